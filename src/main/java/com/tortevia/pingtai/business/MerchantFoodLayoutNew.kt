/*
 * Drives a store's food-ordering tab: a content RecyclerView of header rows, category titles and
 * goods, beside a category list that either scrolls with it (openclassfyindex 0) or loads one
 * category at a time (1). initViewData must run first, after laySettle, titleLayout and
 * commentLayout are set, because it builds dataList, its adapters and most click listeners from
 * them. The cart lives in SHTApp maps keyed by store_id, or by listMapChooseIndex in sub-package
 * mode. getServerData and addGoodToServer store the server's cart there, onResumeNew copies its
 * counts into the shown goods, and refreashPage recomputes the totals and the settle bar. Later
 * steps run through numbered handlerContentLayout messages.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.adapter.RecycleLeftListAdapter
import com.tortevia.pingtai.adapter.RecycleLeftListLianDongAdapter
import com.tortevia.pingtai.adapter.RecycleRecommendListAdapter
import com.tortevia.pingtai.dialog.ShowKefuDialog
import com.tortevia.pingtai.model.KDGoodsFatherModel
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.popupwindow.CouDanPopupWindow
import com.tortevia.pingtai.popupwindow.ManJianPopupWindow
import com.tortevia.pingtai.popupwindow.ShowCarPopupWindow
import com.tortevia.pingtai.popupwindow.ShowGuigePopupWindow
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.store.ParameterStore
import com.tortevia.pingtai.userdefineview.BadgeView
import com.tortevia.pingtai.util.ImageLoader
import java.util.ArrayList
import kotlin.jvm.JvmField
import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.model.RequiredSortModel
import com.tortevia.pingtai.model.ServiceContentModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.model.ServiceGoodsModel
import com.tortevia.pingtai.util.UrlUtil
import android.content.Intent
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.KDZhuanTiActivityNewVersion
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.SJReModel
import com.tortevia.pingtai.model.SJRecommendModel
import com.tortevia.pingtai.model.ShareWXModel
import com.tortevia.pingtai.util.DividerLine
import com.tortevia.pingtai.util.ToastUtils
import com.tortevia.pingtai.util.Utils
import android.app.AlertDialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tortevia.pingtai.activity.WebViewActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tortevia.pingtai.activity.KDSearchActivityNewVersion
import com.tortevia.pingtai.model.HotModel
import java.io.ByteArrayOutputStream
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.tortevia.pingtai.model.ProductContentModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * Exposes vRecycler to ScrollableViewProviderNew through getScrollableView. The per-store lateinit
 * fields below stay unset until initViewData, so reading store_id, product_list or the adapters
 * before it throws on the lateinit access.
 */
class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {


    /**
     * Settle bar at the bottom. It must be assigned from outside before initViewData, which hangs
     * the badge on its llshopimg and wires shopCart, btn_sure, tv_add_money and li_manjian;
     * refreashPage writes most of its texts.
     */
    @JvmField  var laySettle: MerchantShopCarLayout? = null


    /**
     * 标题布局
     */
    @JvmField  var titleLayout: MerchantTitleLayout? = null

    /** 选中的菜单  */
    lateinit var cModelCurrent: cModel


    /**
     * Number of header rows at the top of dataList (subject picture, showcase name, recommended
     * goods), so category rows start at position index. Example: a picture and showcase goods
     * without a name give 2. initViewData only ever increments it.
     */
    var index: Int = 0

    var handlerFood: Handler? = null
    /**
     * Must be assigned before initViewData, which wires its re_search to storeSearch and its
     * img_sys to message 1 on mainHandler.
     */
    @JvmField  var commentLayout: MerchantContentLayout? = null
    var pageLayout: MerchantPage? = null

    var orderString: String? = null
    /**
     * 已点总购物数量
     */
    var sumsOrder: Int = 0                  // 总数量
    /**
     * 已点数量总钱数
     */
    var sumsMoney: Double = 0.toDouble()    // 总价
    /**
     * True when the user chose to pay extra_price instead of reaching the minimum order.
     * initViewData and onResumeNew restore it from ParameterStore under store_id, and refreashPage
     * writes it back. It is reset to false when the cart is empty or the minimum is met.
     */
    var isChooseAddBtn = false

    /**
     * 起送价格
     */
    var start_send_money: Double = 0.toDouble()    // 起送价
    /**
     * 打包费
     */
    var dabao: Double = 0.toDouble()        // 打包费
    /**
     * Sent to the popup as a string, default "0".
     * This is kept as text and parsed with Utils.stringToDouble wherever it is compared or added.
     */
    var extra_price: String? = "0" // 加价购价格
    /**
     * Delivery fee from the store info. It is passed along to the activities opened from this tab
     * and formatted into tv_ps by refreashPage.
     */
    private var delivery_money: Double = 0.toDouble()

    /** 是否营业标识 */
    var is_close: Int = 0
    /** 不营业的原因 */
    lateinit var closeReasonString: String

    /**
     * 是否收藏
     */
    var is_collect: Int? = 0//是否收藏

    /**
     * 店铺名称
     */
    lateinit var storeName: String
    /**
     * 店铺图片
     */
    lateinit var storeImg: String
    /** 商品不足时补齐到的最少条数 */
    private var min_index: Int = 6
    /**
     * 请求状态，为1时同步完成后调用onResumeNew
     */
    var actionIndex: Int = 0

    //  商品加图片添加动画
    /**
     * 根布局
     */
    var rootView: ViewGroup? = null
    /**
     * Full-size layer added to rootView for one add-to-cart animation and removed again when that
     * animation ends.
     */
    private var anim_mask_layout: ViewGroup? = null//动画层
    private var animationScale: Animation? = null

    /**
     * Product to locate on open, set only by the four-argument initViewData. In linked mode its
     * category is selected and its index is sent with message 2.
     */
    var goods_id: String? = null

    /**
     * Content list holding every goods row; bound in the constructor.
     */
    lateinit var vRecycler: RecyclerView
    /**
     * Side category list. Its top margin follows the header heights and its translationY follows
     * the content scroll.
     */
    lateinit var vSide: RecyclerView

    /**
     * 0 is linked mode: every category and its goods go into dataList at once and the side list
     * follows the scroll. 1 is tree mode: the side list holds nested categories and each choice
     * replaces the goods rows. The value comes from the store info in initViewData.
     */
    var openclassfyindex: Int = 0

    private val REQUEST_CODE_ASK_OPENCAMERA = 99

    /**
     * Created on first use in showCouDanDialog and then kept, so its listener and the store name
     * it was given come from that first call.
     */
    var cudanPopupWindow: CouDanPopupWindow? = null
    var manJianPopupWindow: ManJianPopupWindow? = null

    /** 必选类别的id  */
    var requiredSortId: String? = null
    /** 必选类别的名称  */
    var requiredSortName: String? = null

    /**
     * Set to 0 when tv_add_money offers paid delivery and to 1 when it shows the server tip for
     * add-on goods. refreashPage is its only writer.
     */
    var isJJPSOrCouDan: Int = 0

    /**
     * 购物车数量显示框
     */
    var buyNumView: BadgeView? = null
    /**
     * A fresh ImageView is made for each add animation in onItemClickAddOrIncrease.
     */
    lateinit var buyImg: ImageView

    // 购物车弹出页面
    var showCarPopupWindow: ShowCarPopupWindow? = null
    var showGuigePopupWindow: ShowGuigePopupWindow? = null
    /**
     * Created in the constructor. showProgressDialog and hideProgressDialog do nothing while it is
     * null.
     */
    protected var dialog: CustomProgress? = null // 等待进度条

    /**
     * Passed unchanged to the activities opened from this tab.
     */
    private var shop_fitment_color: String? = null//商户装修提交的 颜色模版**

    /**
     * Set together with mToPosition by smoothMoveToPosition when the target lies below the visible
     * rows.
     */
    private var mShouldScroll: Boolean = false
    private var mToPosition: Int = 0

    /**
     * Created on first use. showKeFuDialog refreshes its phone and link on each call.
     */
    private var kefuDialog: ShowKefuDialog? = null

    /** 要加载数据的list  */
    lateinit var dataList: ArrayList<MultiItemEntity>
    /**
     * Top-level categories for tree mode. The field is kept only when the store info has a
     * non-empty list.
     */
    var category_list: ArrayList<cModel>? = null
    /**
     * Goods of the store showcase, or an empty list. onResumeNew also writes cart counts into
     * these goods.
     */
    lateinit var recomment_list: ArrayList<KDGoodsModel>
    /**
     * Linked-mode categories, set only when openclassfyindex is 0. Accesses outside that branch
     * are guarded by a check on openclassfyindex. Three padding entries with cat_id -10 sit at its
     * end.
     */
    lateinit var product_list: ArrayList<KDGoodsFatherModel>

    /**
     * Tree-mode side adapter over the flattened category list.
     */
    lateinit var leftListAdapter: RecycleLeftListAdapter
    /**
     * Linked-mode side adapter over product_list.
     */
    lateinit var leftListLianDongAdapter: RecycleLeftListLianDongAdapter
    lateinit var recommendAdapter: RecycleRecommendListAdapter
    lateinit var foodAdapter: FoodAdapterNew
    /**
     * Pins the title rows of type FoodAdapterNew.TYPE_TITLE. onScrolled reads its pinned position
     * to pick the side category.
     */
    lateinit var pinnedHeaderItemDecoration: PinnedHeaderItemDecoration

    /**
     * Kept for doAction, which reads the discount and hot lists from it for sort ids -888 and
     * -999.
     */
    lateinit var resultModelNew: ShopInFoResultModel

    //记录当前的sortId
    var currentSortId: String? = null
    /**
     * Position of the pinned title last used to select a side category, so onScrolled skips a
     * position it has already handled.
     */
    var headViewIndexOld: Int = 0
    /**
     * 定位
     */
    var isLocation = false

    /**
     * Sort id to open in tree mode, set only by the four-argument initViewData. When it is
     * present, locate schedules message 15 once.
     */
    var sort_id: String? = null

    /**
     * Link used for WeChat web-page shares and copied by the share window's copy item.
     */
    var share_url: String? = null
    private var share_title: String? = null
    private var share_content: String? = null
    private var share_pic: String? = null

    /**
     * Mini-program share data, filled only when share_wx is "wxapp" and share_wx_info is present.
     */
    var titleWX: String? = null
    var imageWX: String? = null
    var pathWX: String? = null
    var userNameWX: String? = null

    /**
     * Per-device store that holds isChooseAddBtn under the store_id key.
     */
    private lateinit var parameterStore: ParameterStore

    /**
     * Loads the share picture into imgview_share and supplies the bitmap for the WeChat thumbnail.
     */
    var loader: ImageLoader = ImageLoader(context.applicationContext, true)         // 图片loader

    /** The shop picture as a small bitmap for the WeChat mini-program card, made once. */
    var bitmapShare: Bitmap? = null

    /**
     * Receives the numbered messages sent throughout this class. onDetachedFromWindow clears its
     * queue.
     */
    var handlerContentLayout: Handler? = null


    // 主布局
    constructor(context: Context) : super(context){

        // Inflates into this FrameLayout itself, which is why findViewById below finds both lists.
        LayoutInflater.from(context).inflate(R.layout.merchant_page_food_layout, this)
        vRecycler = findViewById(R.id.vRecycler)
        vSide = findViewById(R.id.vSide)
        dialog = CustomProgress(context)
        dataList = ArrayList()
        parameterStore = ParameterStore(context)
        // These repeat the initial values of the tag fields.
        SCTAG = "SCTAG"
        ADDGOODTOSERVER = "addGoodToServer"
        TAG2 = "MerchantFoodLayout"
        TAG = "MerchantFoodLayout"
        // The handler binds to the Looper of the thread running the constructor; the worker
        // threads post their view updates to it.
        handlerContentLayout = HandlerContentLayoutHandler(this, context)
    }



    /*
   * 请求商家详情
   * */
    private fun getServerData() {


        //进行数据请求
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST,
                UrlUtil.getServerData(), Response.Listener<String> { response ->

                    if(response!!.contains("DOCTYPE") && response!!.contains("html")){
                        // An HTML page in place of JSON only hides the progress dialog: the cached
                        // cart stays as it was and onResumeNew is not called.
                        hideProgressDialog()
                        return@Listener
                    }

                    // Fetches this store's server cart and stores it in the SHTApp cache. Every
                    // path except the HTML one ends in onResumeNew, which then copies the counts
                    // into the shown goods.
                    val contentModel: ServiceContentModel? =
                        SHTApp.gson.fromJson(
                            response,
                            ServiceContentModel::class.java
                        )
                    // Only errorCode 0 with errorMsg "success" counts. Any other answer caches an
                    // empty ServiceFatherGoodsModel, so readers see an empty cart instead of an
                    // older one.
                    if (contentModel != null && contentModel!!.getErrorCode() == 0 && contentModel!!.getErrorMsg() == "success") {
                        val model: ServiceFatherGoodsModel =
                            contentModel!!.getResult()
                        if (model.getGoods_list() != null && model.getGoods_list()
                                .size != 0
                        ) {
                            //填充数据
                            if(SHTApp.isSubPackage) {
                                // Sub-package mode keys the cart by listMapChooseIndex instead of
                                // store_id. onResumeNew, isServerGoods, refreashPage,
                                // showCouDanDialog and addGoodToServer make the same choice.
                                SHTApp.listMap[SHTApp.listMapChooseIndex] = model

                            } else {
                                SHTApp.serviceGoodsModelMap[store_id] = model
                            }

                            // The required category can change with the cart answer, so it is
                            // refreshed here as well as in initViewData and addGoodToServer.
                            val required_sort: RequiredSortModel? = model.getRequired_sort()
                            if(required_sort != null){
                                requiredSortId = required_sort!!.getSort_id()
                                requiredSortName = required_sort!!.getSort_name()
                            }

                            onResumeNew()

                        }else{
                            // An empty goods list is still cached, as an empty model, rather than
                            // left out.
                            val model = ServiceFatherGoodsModel()
                            if(SHTApp.isSubPackage) {
                                SHTApp.listMap!!.put(SHTApp.listMapChooseIndex, model)
                            } else {
                                SHTApp.serviceGoodsModelMap!!.put(store_id,model)
                            }
                            //没有商品
                            onResumeNew()
                        }
                    }else{
                        val model = ServiceFatherGoodsModel()
                        if(SHTApp.isSubPackage) {
                            SHTApp.listMap!!.put(SHTApp.listMapChooseIndex, model)
                        } else {
                            SHTApp.serviceGoodsModelMap!!.put(store_id,model)
                        }
                        //没有商品
                        onResumeNew()
                    }
                }, Response.ErrorListener { obj -> hideProgressDialog()
                    // On a network error the cache is untouched. onResumeNew works with whatever
                    // cart was stored before, or only sends message 11 if there was none.
                    onResumeNew() }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    // Form fields of the POST. ticket and now_lang are sent only when non-empty,
                    // and sub-package mode adds cartid and index.
                    val map: HashMap<String, String> = HashMap()
                    map["Device-Id"] = SHTApp.deviceUuid
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        map["ticket"] = SHTApp.ticket!!
                    }
                    map["app_type"] = "2"
                    map["app_version"] = SHTApp.versionCode.toString() + ""

                    map["now_city"] = SHTApp.area_id

                    //取出商家ID
                    map["store_id"] = store_id

                    if(SHTApp.isSubPackage) {
                        map["cartid"] = SHTApp.currentCartid
                        map["index"] = SHTApp.listMapChooseIndex
                    }

                    //语言参数
                    if(!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                        map["now_lang"] = SHTApp.now_lang_value!!
                    }

                    return map
                }
            }
        // Added without a tag, so the cancelAll calls for the other tags in this class leave it
        // running.
        SHTApp.getHttpQueue()!!.add(stringRequest)

    }


    /**
     * Set to true by the linked-mode side click before it scrolls the content. onScrolled does
     * nothing while it is true.
     */
    var isClickLeftListView = false
    /**
     * Layout manager of vRecycler. MoveToPosition and the side click scroll through it, so both
     * need initViewData to have run.
     */
    var manager: LinearLayoutManager? = null

    /**
     * First visible position seen by the previous onScrolled call. A larger old value means the
     * list is moving back up.
     */
    var oldSelectIndex: Int = 0

    override fun getScrollableView(): View {
        return vRecycler
    }


    /**
     * Assigned by setMainHandler. Both img_sys buttons send message 1 to it, so it must be set
     * before they are tapped.
     */
    private lateinit var mainHandler: Handler

    /**
     * Tag of the collect request. doSCAction cancels the earlier request before adding a new one.
     */
    var SCTAG = "SCTAG"
    /** http tag */
    var ADDGOODTOSERVER = "addGoodToServer"
    /**
     * TAG2 and TAG hold the same text. doActionForGuGeData cancels by TAG2 and tags by TAG, while
     * doAction cancels and tags by TAG.
     */
    var TAG2 = "MerchantFoodLayout"
    var TAG = "MerchantFoodLayout"

    /**
     * Set by initViewData. It serves as the cache key and as the store_id form field of every
     * request here.
     */
    lateinit var store_id: String           // 店铺的ID







    /**
     * Re-reads the cart from the server through getServerData; without a network it only shows a
     * toast. The add-on pop-up, loadHot_Discunt and loadData call it after changing rows or
     * totals.
     */
    fun onResume() {

        if (!SHTApp.isNetworkConnected()) {
            Toast.makeText(
                context, SHTApp
                    .getForeign(resources.getString(R.string.checkNetWork)), Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        getServerData()

    }


    // 一图多商品视图的高度
    var oneImgHeight: Int = 0
    // 顶部视图的现在高度
    var topHeight: Int = 0
    var hight: Float = 0.toFloat()
    // 推荐视图的高度
    var recommendHeight: Int = 0
    private var isLocateCount = false


    /**
     * Sum of the negative scroll deltas of vRecycler since it was last reset, and the source of
     * vSide's translationY. Example: scrolling down 120 and back up 20 leaves -100.
     */
    var totalDy = 0

    /**
     * Writes the cart counts into the shown goods, then sends message 11. It reads the same cache
     * key that getServerData fills, so it must come after the cart has been stored.
     */
    fun onResumeNew() {

        var model : ServiceFatherGoodsModel? = SHTApp.serviceGoodsModelMap[store_id]

        if(SHTApp.isSubPackage){
            model = SHTApp.listMap[SHTApp.listMapChooseIndex]
        }


        // With no cached cart or no login ticket, counts are left as they are and only message 11
        // is sent.
        if (model == null || TextUtils.isEmpty(SHTApp.ticket)) {
            handlerContentLayout!!.sendEmptyMessage(11)
            return
        }

        val mList = model.goods_list
        //取缓存
        if (!TextUtils.isEmpty(store_id)) {
            // Restores the paid-delivery choice saved for this store. An empty store_id keeps the
            // current value.
            isChooseAddBtn = parameterStore.getBoolean(store_id, false)!!
        }

        // Counts are written on the handler's thread, and message 11 is sent only after every list
        // has been updated.
        val thread_Show = Thread(Runnable {

            // A non-empty cart sets each count from getChooseCount; an empty cart sets the counts
            // to 0.
            if (mList != null && mList.size > 0) {

                // Linked mode walks the goods inside product_list, skipping padding categories and
                // placeholder goods with id -10. Other modes walk the goods rows of dataList.
                if (this.openclassfyindex == 0 && this.product_list.size != 0) {
                    for (list_bean in this.product_list) {
                        //跳过id为-10的条目
                        if (!list_bean.cat_id.equals("-10")) {

                            if (list_bean.product_list != null && list_bean.product_list.size != 0) {
                                for (goods in list_bean.product_list) {
                                    val product_id: String = goods.product_id


                                    if (!product_id.equals("-10")) {

                                        goods.counts = getChooseCount(mList, product_id)

                                    }

                                }
                            }
                        }
                    }
                } else if (this.dataList != null && this.dataList.size != 0) {
                    for (entity in this.dataList) {
                        if (!Integer.valueOf(this.id).equals("-10")) {
                            if (entity is KDGoodsModel) {
                                val product_idtem: String = entity.product_id!!

                                entity.counts = getChooseCount(mList, product_idtem)

                            }
                        }
                    }
                }

                //这里还有推荐的数据进行数量显示
                if (this.recomment_list != null && this.recomment_list.size != 0) {
                    // Showcase goods get their counts in both modes, since they appear in the
                    // recommended row.
                    for (goods in this.recomment_list) {
                        val product_idtem: String = goods.product_id!!

                        goods.counts = getChooseCount(mList, product_idtem)

                    }
                }

            } else {
                if (this.openclassfyindex == 0 && this.product_list.size != 0) {
                    for (list_bean in this.product_list) {
                        //跳过id为-10的条目
                        if (!list_bean.cat_id.equals("-10")) {

                            if (list_bean.product_list != null && list_bean.product_list.size != 0) {
                                for (goods in list_bean.product_list) {
                                    if (!Integer.valueOf(this.id).equals("-10")) {

                                        goods.counts = 0
                                    }

                                }
                            }
                        }
                    }
                } else if (this.dataList != null && this.dataList.size != 0) {
                    for (entity in this.dataList) {
                        if (!Integer.valueOf(this.id).equals("-10")) {
                            if (entity is KDGoodsModel) {
                                entity.counts = 0

                            }
                        }
                    }
                }

                //这里还有推荐的数据进行数量显示
                if (this.recomment_list != null && this.recomment_list.size != 0) {
                    for (goods in this.recomment_list) {


                        goods.counts = 0

                    }
                }
            }





            handlerContentLayout!!.sendEmptyMessage(11)

        })


        // post takes the Thread as a plain Runnable and start is never called, so the loops run on
        // the Looper of handlerContentLayout after the messages already queued.
        handlerContentLayout!!.post(thread_Show)


    }

    /**
     * Adds up num for every cart entry whose goods_id equals id, so variants of one product count
     * together. Example: entries for 7 with num 2 and num 3 give 5 for id 7; an empty list or no
     * match gives 0.
     */
    fun getChooseCount(mList: List<ServiceGoodsModel>, id: String): Int {
        var count = 0
        for (model in mList) {
            if (id.equals(model.goods_id)) {
                count += model.getNum()
            }
        }
        return count
    }

    /**
     * Stores goods_id and sort_id before delegating, because the two-argument form reads them
     * while building the lists.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootViewNew: ViewGroup, goods_idNew: String, sort_idNew: String) {
        this.goods_id = goods_idNew
        this.sort_id = sort_idNew
        initViewData(resultModel, rootViewNew)
    }

    fun setMainHandler(handlerMain: Handler) {
        this.mainHandler = handlerMain
    }

    fun initScollerHeight(hightScooler: Float) {
        this.hight = hightScooler
    }

    fun initViewData(resultModel: ShopInFoResultModel, rootViewNew: ViewGroup) {
        // Copies the store info into fields, then builds the header rows, the content adapter with
        // its scroll listener, the side list for the chosen mode, and finally the click listeners
        // and share data.
        this.resultModelNew = resultModel
        this.is_collect = resultModel.getIs_collect()
        val required_sort: RequiredSortModel? = resultModel.getRequired_sort()
        if (required_sort != null) {
            this.requiredSortId = required_sort.getSort_id()
            this.requiredSortName = required_sort.getSort_name()
        }
        this.shop_fitment_color = resultModel.getShop_fitment_color()
        this.storeName = resultModel.getName()
        this.storeImg = resultModel.getImage()
        this.closeReasonString = resultModel.getClose_reason()
        this.start_send_money = resultModel.getDelivery_price()
        this.delivery_money = resultModel.getDelivery_money()
        this.extra_price = resultModel.getExtra_price().toString()
        // The cart badge hangs on laySettle.llshopimg, so laySettle must already be set.
        val badgeView = BadgeView(getContext(), this.laySettle!!.llshopimg)
        this.buyNumView = badgeView
        badgeView.setTextColor(Color.WHITE)
        this.buyNumView!!.setBackground(getResources().getDrawable(R.drawable.chnum))
        this.buyNumView!!.setTextSize(10.0f)
        this.rootView = rootViewNew
        this.store_id = resultModel.getStore_id()
        this.isChooseAddBtn = this.parameterStore.getBoolean(this.store_id, false)
        this.is_close = resultModel.getIs_close()
        val shop_showcase: SJRecommendModel? = resultModel.getShop_showcase()
        // Rows are rebuilt from scratch, and each header row added below also raises index.
        // Example: subject picture, showcase name and showcase goods give three rows and index 3
        // on a first call.
        this.dataList.clear()
        if (!TextUtils.isEmpty(resultModel.getShop_subject_pic())) {
            this.dataList.add(FoodTopImgNew(resultModel.getShop_subject_pic()))
            this.index++
        }
        if (shop_showcase != null && !TextUtils.isEmpty(shop_showcase.getName())) {
            this.dataList.add(FoodTopTextNew(shop_showcase.getName()))
            this.index++
        }
        // The recommended row is added only when the showcase has goods. Otherwise recomment_list
        // is an empty list, so the count loops in onResumeNew skip it.
        if (shop_showcase == null || shop_showcase.getGood_list() == null || shop_showcase.getGood_list().size == 0) {
            this.recomment_list = ArrayList()
        } else {
            this.recomment_list = shop_showcase.getGood_list()
            this.dataList.add(FoodTopRecommendedNew(this.recomment_list))
            this.index++
        }
        // An empty category list keeps the previous value, which is null on a first call.
        if (!(resultModel.getCategory_list() == null || resultModel.getCategory_list().size == 0)) {
            this.category_list = resultModel.getCategory_list()
        }
        // Goods rows are added to dataList later, by the linked-mode runnable or by loadData and
        // loadHot_Discunt.
        this.foodAdapter = FoodAdapterNew(this.dataList, getContext())
        this.foodAdapter.setGoods_id(this.goods_id.toString())
        this.pinnedHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(FoodAdapterNew.TYPE_TITLE).setDividerId(R.drawable.transparent).create()
        this.vRecycler.addItemDecoration(this.pinnedHeaderItemDecoration)
        this.vRecycler.setAdapter(this.foodAdapter)
        this.foodAdapter.openLoadAnimation()
        // manager is kept in a field because MoveToPosition and the side click need it.
        this.manager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        this.vRecycler.setLayoutManager(this.manager)
        // Moves the side list along with the content and selects the category whose title is pinned.
        this.vRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While a side click drives the scroll, the listener neither moves the side list
                // nor changes the selection.
                if (isClickLeftListView) {
                    return
                }
                val pinnedHeaderPosition = pinnedHeaderItemDecoration.getPinnedHeaderPosition()
                // dy is positive when the content scrolls toward later rows, so totalDy falls as
                // the user scrolls down. Example: two calls with dy 40 and 60 lower it by 100.
                this@MerchantFoodLayoutNew.totalDy = this@MerchantFoodLayoutNew.totalDy - dy
                // headerHeight is the full height of the header rows, and the side list may move up by at
                // most this much. Example: top 200, recommend 300 and image 100 give headerHeight = 600, so
                // totalDy -250 moves the side list by -250 and totalDy -800 is clamped to -600.
                val headerHeight = (topHeight + recommendHeight) + oneImgHeight
                val minSideTranslation = -headerHeight
                var sideTranslation: Int = if (this@MerchantFoodLayoutNew.totalDy > minSideTranslation) this@MerchantFoodLayoutNew.totalDy else minSideTranslation
                // Adapter position of the first child on screen. It is compared with index to tell
                // whether header rows are still visible.
                val childLayoutPosition = vRecycler.getChildLayoutPosition(vRecycler.getChildAt(0))
                // While a header row is still the first visible child, or in tree-category mode,
                // the side list follows totalDy. Once the first category reaches the top, it stays
                // pinned at -headerHeight.
                if (childLayoutPosition < index || openclassfyindex != 0) {
                    // In linked mode, when scrolling back up onto the last header row, totalDy is
                    // reset to -headerRowsHeight if it has gone past that value or above 0. This
                    // lets the side list start from the pinned spot again. Example: header rows of
                    // 600 and totalDy -750 give -600.
                    if (openclassfyindex == 0 && childLayoutPosition == index - 1 && oldSelectIndex > childLayoutPosition) {
                        val headerRowsHeight = (topHeight + recommendHeight) + oneImgHeight
                        if (Math.abs(this@MerchantFoodLayoutNew.totalDy) > headerRowsHeight || this@MerchantFoodLayoutNew.totalDy > 0) {
                            this@MerchantFoodLayoutNew.totalDy = -headerRowsHeight
                        }
                        sideTranslation = if (this@MerchantFoodLayoutNew.totalDy > minSideTranslation) this@MerchantFoodLayoutNew.totalDy else minSideTranslation
                    }
                    vSide.setTranslationY(sideTranslation.toFloat())
                } else {
                    vSide.setTranslationY(minSideTranslation.toFloat())
                }
                oldSelectIndex = childLayoutPosition
                // Tree mode has no title rows to follow, so selection by scrolling stops here.
                if (openclassfyindex == 1) {
                    return
                }
                // Positions inside the header area, the last row and the title already handled are
                // ignored.
                if (pinnedHeaderPosition < index || pinnedHeaderPosition >= dataList.size - 1 || pinnedHeaderPosition == headViewIndexOld) {
                    return
                }
                val multiItemEntity = dataList.get(pinnedHeaderPosition)
                // All categories are cleared first. Only when the pinned row is a title row is its
                // category selected and the side list redrawn.
                for (kDGoodsFatherModel in product_list) {
                    kDGoodsFatherModel.setSelected(false)
                }
                if (multiItemEntity is FoodTitleNew2New) {
                    multiItemEntity.data.setSelected(true)
                    leftListLianDongAdapter.notifyDataSetChanged()
                }
                headViewIndexOld = pinnedHeaderPosition
            }
        })
        // The side list gets its own vertical layout manager and an invisible divider of size 0.
        this.vSide.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
        val dividerLine = DividerLine(DividerLine.VERTICAL)
        dividerLine.setSize(0)
        dividerLine.setColor(getContext().getResources().getColor(R.color.white))
        this.vSide.addItemDecoration(dividerLine)
        this.openclassfyindex = resultModel.getOpenclassfyindex()
        // In tree mode, arrayList is the flat list the side adapter shows: the top categories in
        // order, with the children of an opened category inserted right after it.
        if (this.openclassfyindex == 1) {
            val arrayList: ArrayList<cModel> = ArrayList()
            var currentIndex = 0
            if (this.category_list != null && this.category_list!!.size != 0) {
                val model = this.category_list!!.get(0)
                arrayList.addAll(this.category_list!!)
                // Without sort_id, the first top category is opened down to its first leaf.
                // Example: top A with child A1, whose child is A1a, selects A1a and gives A, A1,
                // A1's children, A's other children, then B onward.
                if (TextUtils.isEmpty(this.sort_id)) {
                    // A first category without children becomes cModelCurrent by itself. Unlike
                    // the deeper cases, it is not marked selected or opened.
                    if (model.getSon_list() == null || model.getSon_list().size == 0) {
                        this.currentSortId = model.getSort_id()
                        this.cModelCurrent = model
                    } else {
                        val model2 = model.getSon_list().get(0)
                        if (model2 == null || model2.getSon_list() == null || model2.getSon_list().size == 0) {
                            this.currentSortId = model2.getSort_id()
                            model2.setSelected(true)
                            model2.setBeingAdd(true)
                            this.cModelCurrent = model2
                            arrayList.addAll(1, model.getSon_list())
                        } else {
                            val model3 = model2.getSon_list().get(0)
                            if (model3 != null) {
                                this.currentSortId = model3.getSort_id()
                            } else {
                                this.currentSortId = model.getSort_id()
                            }
                            model3.setSelected(true)
                            model3.setBeingAdd(true)
                            this.cModelCurrent = model3
                            arrayList.addAll(1, model.getSon_list())
                            arrayList.addAll(2, model2.getSon_list())
                        }
                    }
                } else {
                    // With sort_id, each real top category (cat_id not -10, sort id not -888 or
                    // -999) is searched at three depths. A match marks every level on its path
                    // selected and opened and inserts their children into arrayList.
                    val size = this.category_list!!.size
                    for (i in 0 until size) {
                        val topCategory = this.category_list!!.get(i)
                        if (!TextUtils.isEmpty(topCategory.getCat_id()) && !topCategory.getCat_id().equals("-10") && !TextUtils.isEmpty(topCategory.getSort_id()) && !topCategory.getSort_id().equals("-888") && !topCategory.getSort_id().equals("-999")) {
                            if (topCategory.getSort_id().equals(this.sort_id)) {
                                topCategory.setSelected(true)
                                topCategory.setBeingAdd(true)
                                this.currentSortId = topCategory.getSort_id()
                                this.cModelCurrent = topCategory
                                // currentIndex is the top category's position in category_list.
                                // This is also its row in arrayList, because children are only
                                // inserted after that row.
                                currentIndex = i
                                break
                            }
                            val son_list = topCategory.getSon_list()
                            if (son_list != null && son_list.size != 0) {
                                val size2 = son_list.size
                                for (j in 0 until size2) {
                                    val subCategory = son_list.get(j)
                                    if (!subCategory.getCat_id().equals("-10")) {
                                        if (subCategory.getSort_id().equals(this.sort_id)) {
                                            this.currentSortId = subCategory.getSort_id()
                                            this.cModelCurrent = subCategory
                                            topCategory.setSelected(true)
                                            topCategory.setBeingAdd(true)
                                            subCategory.setSelected(true)
                                            subCategory.setBeingAdd(true)
                                            // Children of the matched top category go right after
                                            // it, at i + 1.
                                            arrayList.addAll(i + 1, topCategory.getSon_list())
                                            currentIndex = i
                                            break
                                        }
                                        val son_list2 = subCategory.getSon_list()
                                        if (son_list2 != null && son_list2.size != 0) {
                                            for (leafCategory in son_list2) {
                                                if (!leafCategory.getCat_id().equals("-10") && leafCategory.getSort_id().equals(this.sort_id)) {
                                                    this.currentSortId = leafCategory.getSort_id()
                                                    this.cModelCurrent = leafCategory
                                                    topCategory.setSelected(true)
                                                    topCategory.setBeingAdd(true)
                                                    subCategory.setSelected(true)
                                                    subCategory.setBeingAdd(true)
                                                    leafCategory.setSelected(true)
                                                    leafCategory.setBeingAdd(true)
                                                    arrayList.addAll(i + 1, topCategory.getSon_list())
                                                    // After the insert above, subCategory sits at i + 1 + j,
                                                    // so its children go at i + 2 + j. Example: i = 0
                                                    // and j = 1 put subCategory at 2 and its children from 3.
                                                    arrayList.addAll(i + 2 + j, subCategory.getSon_list())
                                                    currentIndex = i
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Four padding rows with cat_id -10 end the side list; the same object is added four
            // times.
            val paddingCategory = cModel()
            paddingCategory.setSort_name("")
            paddingCategory.setLevel(1)
            paddingCategory.setCat_id("-10")
            arrayList.add(paddingCategory)
            arrayList.add(paddingCategory)
            arrayList.add(paddingCategory)
            arrayList.add(paddingCategory)
            // The adapter gets both the nested category list and the flat display list, and
            // currentIndex becomes the checked row.
            this.leftListAdapter = RecycleLeftListAdapter(resultModel.getCategory_list(), arrayList, getContext())
            this.leftListAdapter.setCheckPositionNew(currentIndex)
            this.leftListAdapter.setOnItemClickListener(object : RecycleLeftListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // A tap on a side row opens or loads that category through
                    // transfarRightListView.
                    transfarRightListView(position, null)
                }
            })
            this.vSide.setAdapter(this.leftListAdapter)
            val currentSort : String? = this.currentSortId
                // Sort ids -888 and -999 show the discount or hot list already in the store info
                // without a request, then try locate. Any other sort id requests its goods through
                // doAction.
                if (currentSort == "-888") {
                    loadHot_Discunt(resultModel.getCat_discount())
                    locate()
                } else if (currentSort == "-999") {
                    loadHot_Discunt(resultModel.getCat_hot())
                    locate()
                } else {
                    doAction(true)
                }
        } else {
            // Linked mode: all categories and their goods come with the store info.
            if (resultModel.getProduct_list() == null || resultModel.getProduct_list().size == 0) {
                this.product_list = ArrayList()
            } else {
                this.product_list = resultModel.getProduct_list()
            }
            if (!(this.product_list == null || this.product_list.size == 0)) {
                if (TextUtils.isEmpty(this.goods_id)) {
                    // With no goods_id the first category starts selected; otherwise the runnable
                    // selects the category holding goods_id.
                    this.product_list.get(0).setSelected(true)
                }
                // Builds the goods rows, looks up goods_id, pads the list and reports the result
                // through message 2.
                val runnable = object : Runnable {
                    override fun run() {
                        var placeholderCount = 0
                        if (product_list.size != 0) {
                            for (kDGoodsFatherModel in product_list) {
                                // Each real category contributes a FoodTitleNew2New title row
                                // followed by its goods. Padding categories with cat_id -10 are
                                // skipped.
                                if (!kDGoodsFatherModel.getCat_id().equals("-10")) {
                                    dataList.add(FoodTitleNew2New(kDGoodsFatherModel))
                                    dataList.addAll(kDGoodsFatherModel.getProduct_list())
                                }
                            }
                        }
                        // selectedCategoryIndex ends as the product_list index of the last category holding goods_id.
                        // It stays -1 when goods_id is empty or not found, and it is sent as
                        // message.obj with what = 2.
                        var selectedCategoryIndex = -1
                        // When goods_id matches goods in several categories, all of them are
                        // marked selected and the last one's index is reported.
                        if (!TextUtils.isEmpty(goods_id) && product_list.size != 0) {
                            val size = product_list.size
                            selectedCategoryIndex = -1
                            for (categoryIndex in 0 until size) {
                                val category = product_list.get(categoryIndex)
                                if (!category.getCat_id().equals("-10")) {
                                    val product_list = category.getProduct_list()
                                    if (!(product_list == null || product_list.size == 0)) {
                                        for (kDGoodsModel in product_list) {
                                            if (!TextUtils.isEmpty(kDGoodsModel.getProduct_id()) && kDGoodsModel.getProduct_id().equals(goods_id)) {
                                                category.setSelected(true)
                                                selectedCategoryIndex = categoryIndex
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Placeholder rows fill the list up to its minimum length.
                        if (dataList.size < index + min_index + 1) {
                            // Example: index 2, min_index 6 and 5 rows give 2 + 6 + 1 - 5 = 4
                            // placeholders, so the list reaches 9 rows. This local index shadows
                            // the field.
                            val index: Int = ((this@MerchantFoodLayoutNew.index + this@MerchantFoodLayoutNew.min_index) + 1) - this@MerchantFoodLayoutNew.dataList.size
                            while (placeholderCount < index) {
                                val kDGoodsModel = KDGoodsModel()
                                kDGoodsModel.setProduct_id("-10")
                                dataList.add(kDGoodsModel)
                                placeholderCount++
                            }
                        }
                        val message = Message()
                        message.what = 2
                        message.obj = selectedCategoryIndex
                        handlerContentLayout!!.sendMessage(message)
                    }
                }
                // The list is built here on the calling thread, and the result is handed back through
                // handlerContentLayout. With an empty product_list nothing runs and no message 2
                // is sent.
                runnable.run()
            }
            // Three padding categories are appended after the rows are built. They only lengthen
            // the side list and have no title rows.
            val paddingCategory = KDGoodsFatherModel()
            paddingCategory.setCat_name("")
            paddingCategory.setLevel(1)
            paddingCategory.setCat_id("-10")
            this.product_list.add(paddingCategory)
            this.product_list.add(paddingCategory)
            this.product_list.add(paddingCategory)
            this.leftListLianDongAdapter = RecycleLeftListLianDongAdapter(this.product_list, getContext())
            // The check position starts at 0 whatever category the runnable selects.
            this.leftListLianDongAdapter.setCheckPositionNew(0)
            this.vSide.setAdapter(this.leftListLianDongAdapter)
            this.vSide.setVisibility(View.VISIBLE)
            this.leftListLianDongAdapter.setOnItemClickListener(LianDongItemClickListener(this))
            // Fetches the cart so counts and totals match the server.
            onResume()
            // Message 12 is sent one second after setup, as loadData, loadHot_Discunt and a failed
            // doAction also do.
            this.handlerContentLayout!!.sendEmptyMessageDelayed(12, 1000L)
        }
        this.vSide.setNestedScrollingEnabled(false)
        this.foodAdapter.setFoodClickListener(object : InterFaces.OnFoodItemClickListener {
            // Opens the topic page with the current totals and store data. Here _dabao carries the
            // total packing fee, while the detail pages get the product's own charge.
            override fun onItemZhuanTiPage() {
                val intent = Intent(getContext(), KDZhuanTiActivityNewVersion::class.java)
                intent.putExtra("sumsMoney", sumsMoney);
                intent.putExtra("start_send_money", start_send_money);
                intent.putExtra("sumsOrder", sumsOrder);
                intent.putExtra("dabao", dabao);
                intent.putExtra("store_id", store_id);
                intent.putExtra("_dabao", dabao);
                intent.putExtra("is_close", is_close);
                intent.putExtra("store_img", storeImg);
                intent.putExtra("store_name", storeName);
                intent.putExtra("extra_price", extra_price);
                intent.putExtra("delivery_money", delivery_money);
                intent.putExtra("shop_fitment_color", shop_fitment_color);
                intent.putExtra("closeReasonString", closeReasonString);
                intent.putExtra("deliverExtraPrice", isChooseAddBtn);
                getContext().startActivity(intent)
            }

            // Handles a tap on a goods row's main button. Without a ticket it opens login, goods
            // with specs go to the spec request, and plain goods are added the same way the add
            // button adds them.
            override fun onItemClickMainList(type: Int, cars: KDGoodsModel) {
                val isFormat = cars.isHas_format()
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    getContext().startActivity(intent)
                    Toast.makeText(getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                } else if (isFormat) {
                    doActionForGuGeData(cars)
                } else {
                    if (is_close == 1) {
                        Toast.makeText(getContext(), SHTApp.getForeign("店铺休息中"), Toast.LENGTH_SHORT).show()
                        return
                    }
                    var product_price: Double = cars.getProduct_price()
                    // A stock of -1 skips both stock checks. Otherwise adding stops once counts
                    // has reached the stock, or when min_num alone exceeds it.
                    if (cars.getStock() != -1) {
                        if (cars.counts >= cars.getStock()) {
                            Toast.makeText(getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        } else if (cars.getMin_num() > 0 && cars.getMin_num() > cars.getStock()) {
                            Toast.makeText(getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    // Seckill goods not of limit_type 1 keep being added past max_num, but each
                    // further unit is charged o_price and a notice is shown. Other goods stop at
                    // max_num with a per-order or per-user notice, depending on limit_type.
                    if (cars.isIs_seckill_price() && cars.getLimit_type() != 1) {
                        if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每单可享受") + cars.getMax_num().toString() + cars.getUnit() + SHTApp.getForeign("限时优惠价，超出恢复原价"))
                            product_price = cars.getO_price()
                        }
                    } else if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                        if (cars.getLimit_type() == 0) {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每单限购") + cars.getMax_num().toString() + cars.getUnit())
                        } else {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每个用户限购") + cars.getMax_num().toString() + cars.getUnit())
                        }
                        return
                    }
                    // The first add of goods with a min_num jumps straight to it. Example: min_num
                    // 3, counts 0, price 10 and packing 1 give counts 3, sumsOrder +3, dabao +3
                    // and sumsMoney +33.
                    if (cars.getMin_num() > 0 && cars.counts < cars.getMin_num()) {
                        cars.counts += cars.getMin_num()
                        sumsOrder = sumsOrder + cars.getMin_num()
                        dabao = Utils.sum(dabao, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                        sumsMoney = Utils.sum(sumsMoney, Utils.mul(product_price, cars.counts.toDouble()))
                        sumsMoney = Utils.sum(sumsMoney, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                    } else {
                        // Otherwise one unit adds its price and its packing charge, so sumsMoney
                        // includes packing fees.
                        cars.counts++
                        sumsOrder = sumsOrder + 1
                        dabao = Utils.sum(dabao, cars.getPacking_charge())
                        sumsMoney = Utils.sum(sumsMoney, product_price)
                        sumsMoney = Utils.sum(sumsMoney, cars.getPacking_charge())
                    }
                    // actionIndex 1 makes the sync answer call onResumeNew, which refreshes counts
                    // from the server.
                    addAllList(cars, 1)
                }
            }

            // type 1 opens the detail page only for subsidiary goods (is_subsidiary_goods 1) and
            // otherwise requests spec data. Any other type opens the detail page.
            override fun onItemClickItem(jumpModel: KDGoodsModel, type: Int) {
                if (type == 1) {
                    if (jumpModel.getIs_subsidiary_goods() == 1) {
                        val intent = Intent(getContext(), OrderDetailActivityNewVersion::class.java)
                        intent.putExtra("id", jumpModel.getProduct_id())
                        intent.putExtra("sumsMoney", sumsMoney)
                        intent.putExtra("start_send_money", start_send_money)
                        intent.putExtra("sumsOrder", sumsOrder)
                        intent.putExtra("dabao", dabao)
                        intent.putExtra("store_id", store_id)
                        intent.putExtra("_dabao", jumpModel.getPacking_charge())
                        intent.putExtra("isFormat", jumpModel.isHas_format())
                        intent.putExtra("is_close", is_close)
                        intent.putExtra("store_img", storeImg)
                        intent.putExtra("extra_price", extra_price)
                        intent.putExtra("delivery_money", delivery_money)
                        intent.putExtra("shop_fitment_color", shop_fitment_color)
                        intent.putExtra("closeReasonString", closeReasonString)
                        intent.putExtra("deliverExtraPrice", isChooseAddBtn)
                        getContext().startActivity(intent)
                    } else {
                        doActionForGuGeData(jumpModel)
                    }
                } else {
                    val intent = Intent(getContext(), OrderDetailActivityNewVersion::class.java)
                    intent.putExtra("id", jumpModel.getProduct_id())
                    intent.putExtra("sumsMoney", sumsMoney)
                    intent.putExtra("start_send_money", start_send_money)
                    intent.putExtra("sumsOrder", sumsOrder)
                    intent.putExtra("dabao", dabao)
                    intent.putExtra("store_id", store_id)
                    intent.putExtra("_dabao", jumpModel.getPacking_charge())
                    intent.putExtra("isFormat", jumpModel.isHas_format())
                    intent.putExtra("is_close", is_close)
                    intent.putExtra("store_img", storeImg)
                    intent.putExtra("extra_price", extra_price)
                    intent.putExtra("delivery_money", delivery_money)
                    intent.putExtra("shop_fitment_color", shop_fitment_color)
                    intent.putExtra("closeReasonString", closeReasonString)
                    intent.putExtra("deliverExtraPrice", isChooseAddBtn)
                    getContext().startActivity(intent)
                }
            }

            // Plus and minus buttons. Nothing changes while the store is closed; otherwise totals
            // change locally first and addAllList then syncs the cart.
            override fun onItemClickAddOrIncrease(isadd: Boolean, cars: KDGoodsModel, v: View) {
                if (is_close == 1) {
                    Toast.makeText(getContext(), SHTApp.getForeign("店铺休息中"), Toast.LENGTH_SHORT).show()
                    return
                }
                var product_price: Double = cars.getProduct_price()
                if (isadd) {
                    if (cars.getStock() != -1) {
                        if (cars.counts >= cars.getStock()) {
                            Toast.makeText(getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        } else if (cars.getMin_num() > 0 && cars.getMin_num() > cars.getStock()) {
                            Toast.makeText(getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    if (cars.isIs_seckill_price() && cars.getLimit_type() != 1) {
                        if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每单可享受") + cars.getMax_num().toString() + cars.getUnit() + SHTApp.getForeign("限时优惠价，超出恢复原价"))
                            product_price = cars.getO_price()
                        }
                    } else if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                        if (cars.getLimit_type() == 0) {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每单限购") + cars.getMax_num().toString() + cars.getUnit())
                        } else {
                            ToastUtils.showToast(getContext(), SHTApp.getForeign("每个用户限购") + cars.getMax_num().toString() + cars.getUnit())
                        }
                        return
                    }
                    if (cars.getMin_num() > 0 && cars.counts < cars.getMin_num()) {
                        cars.counts += cars.getMin_num()
                        sumsOrder = sumsOrder + cars.getMin_num()
                        dabao = Utils.sum(dabao, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                        sumsMoney = Utils.sum(sumsMoney, Utils.mul(product_price, cars.counts.toDouble()))
                        sumsMoney = Utils.sum(sumsMoney, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                    } else {
                        cars.counts++
                        sumsOrder = sumsOrder + 1
                        dabao = Utils.sum(dabao, cars.getPacking_charge())
                        sumsMoney = Utils.sum(sumsMoney, product_price)
                        sumsMoney = Utils.sum(sumsMoney, cars.getPacking_charge())
                    }
                    // The tapped view's window position is where the flying icon starts; setAnim
                    // moves it to the cart.
                    val iArr = IntArray(2)
                    v.getLocationInWindow(iArr)
                    buyImg = ImageView(SHTApp.applicationContext)
                    buyImg.setImageResource(R.drawable.mysign)
                    setAnim(buyImg, iArr)
                } else {
                    // Removing seckill goods past max_num subtracts o_price, matching the units
                    // that were added at that price.
                    if (cars.isIs_seckill_price() && cars.getMax_num() > 0 && cars.counts > cars.getMax_num()) {
                        product_price = cars.getO_price()
                    }
                    // At or below min_num, the whole min_num is removed at once. Example: min_num
                    // 3 and counts 3 give counts 0 and sumsOrder -3.
                    if (cars.getMin_num() > 0 && cars.counts <= cars.getMin_num()) {
                        cars.counts -= cars.getMin_num()
                        sumsOrder = sumsOrder - cars.getMin_num()
                        sumsMoney = Utils.sub(sumsMoney, Utils.mul(product_price, cars.getMin_num().toDouble()))
                        dabao = Utils.sub(dabao, Utils.mul(cars.getPacking_charge(), cars.getMin_num().toDouble()))
                        sumsMoney = Utils.sub(sumsMoney, Utils.mul(cars.getPacking_charge(), cars.getMin_num().toDouble()))
                    } else {
                        cars.counts--
                        sumsOrder = sumsOrder - 1
                        sumsMoney = Utils.sub(sumsMoney, product_price)
                        dabao = Utils.sub(dabao, cars.getPacking_charge())
                        sumsMoney = Utils.sub(sumsMoney, cars.getPacking_charge())
                    }
                    text(buyNumView, sumsOrder.toString())
                }
                // Both directions pass 2, so the sync answer sends message 11 instead of calling
                // onResumeNew.
                addAllList(cars, 2)
            }

            override fun onItemClickRecommendList(sjReModel: SJReModel) {
            }
        })
        // Draws the settle bar from whatever cart is already cached for this store.
        refreashPage()
        this.laySettle!!.shopCart.setOnClickListener(OpenCartClickListener(this))
        this.laySettle!!.btn_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checkout needs a ticket, then a bound phone. Only after both does ChooseOk run.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Toast.makeText(getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                    getContext().startActivity(Intent(getContext(), LoginActivity::class.java))
                } else if (TextUtils.isEmpty(SHTApp.phone)) {
                    Toast.makeText(getContext(), SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                    getContext().startActivity(Intent(getContext(), BindPhoneActivity::class.java))
                } else {
                    ChooseOk()
                }
            }
        })
        this.laySettle!!.tv_add_money.setOnClickListener(AddGoodClickListener(this))
        this.share_url = resultModel.getShare_url()
        this.share_pic = resultModel.getShare_image()
        this.share_title = resultModel.getShare_title()
        this.share_content = resultModel.getShare_content()
        // Mini-program data is read only when share_wx equals "wxapp"; otherwise the WX fields
        // keep their values.
        if (!TextUtils.isEmpty(resultModel.getShare_wx()) && resultModel.getShare_wx().equals("wxapp")) {
            val share_wx_info: ShareWXModel? = resultModel.getShare_wx_info()
            if (share_wx_info != null) {
                this.userNameWX = share_wx_info.getUserName()
                this.pathWX = share_wx_info.getPath()
                this.imageWX = share_wx_info.getImage()
                this.titleWX = share_wx_info.getTitle()
            }
        }
        this.loader.DisplayImage(this.share_pic, findViewById<View>(R.id.imgview_share) as ImageView)
        this.commentLayout!!.re_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                storeSearch()
            }
        })
        this.titleLayout!!.vSearchHint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The title search hint reacts only once it is more than half opaque.
                if (titleLayout!!.vSearchHint.getAlpha() > 0.5) {
                    storeSearch()
                }
            }
        })
        this.laySettle!!.li_manjian.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showManJianDialog()
            }
        })
        this.titleLayout!!.img_kefu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Phone and customer-service link are taken from this store info on each tap.
                showKeFuDialog(resultModel.getPhone(), resultModel.getKefu_url())
            }
        })
        this.titleLayout!!.img_shoucang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Collecting requires login; doSCAction then toggles the state on the server.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    getContext().startActivity(Intent(getContext(), LoginActivity::class.java))
                    Toast.makeText(getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                    return
                }
                doSCAction()
            }
        })
        this.titleLayout!!.img_sys.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both img_sys buttons only send message 1 to mainHandler.
                mainHandler.sendEmptyMessage(1)
            }
        })
        this.commentLayout!!.img_sys.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mainHandler.sendEmptyMessage(1)
            }
        })
    }

    /**
     * Handles a side-list click in linked mode. After 500 ms it selects the category, pins and
     * scrolls to content position index + position, and sends message 4 after a further 400 ms.
     */
    inner class LianDongItemClickListener : RecycleLeftListLianDongAdapter.OnItemClickListener {
        val layout: MerchantFoodLayoutNew

        override fun onItemClick(view: View?, position: Int) {
            // Handler() binds to the Looper of the thread handling the click.
            val uIHandler = Handler()
            val runnable = object : Runnable {
                override fun run() {
                    // Set before scrolling, so onScrolled neither moves vSide nor reselects a
                    // category during the jump.
                    layout.isClickLeftListView = true
                    // The category to select comes from the adapter's current item, not from
                    // position.
                    val kDGoodsFatherModel = layout.leftListLianDongAdapter.getCurrentItem()
                    for (kDGoodsFatherModel2 in layout.product_list) {
                        kDGoodsFatherModel2.setSelected(false)
                    }
                    kDGoodsFatherModel!!.setSelected(true)
                    // Side position p maps to content position index + p for headViewIndexOld, the
                    // pinned header and the scroll. Example: index 2 and p 3 give 5.
                    layout.headViewIndexOld = layout.index + position
                    layout.leftListLianDongAdapter.notifyDataSetChanged()
                    layout.pinnedHeaderItemDecoration.setPinnedHeaderPosition(layout.index + position)
                    // totalDy is set to minus the full header height, so the side list stays
                    // pinned right under the headers after the jump.
                    layout.totalDy = ((-layout.topHeight) - layout.recommendHeight) - layout.oneImgHeight
                    layout.manager!!.scrollToPositionWithOffset(layout.index + position, 0)
                    layout.handlerContentLayout!!.sendEmptyMessageDelayed(4, 400)
                }
            }
            uIHandler.postDelayed(runnable, 500L)
        }

        constructor(layout: MerchantFoodLayoutNew) {
            this.layout = layout
        }
    }

    private fun showManJianDialog() {
        val load_text = SHTApp.getForeign("加载中...")
        // ManJianResponseListener opens the full-reduction pop-up from the answer (or says there is
        // none) and hides the progress dialog; an error hides it here.
        showProgressDialog(load_text, true)

        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.full_reduction(),
                ManJianResponseListener(this@MerchantFoodLayoutNew),
                Response.ErrorListener { hideProgressDialog() })         // 在这里设置需要post的参数
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()
                param["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param["ticket"] = SHTApp.ticket
                }
                param["app_type"] = "2"
                param["app_version"] = "" + SHTApp.versionCode
                param["store_id"] = store_id
                param["now_city"] = SHTApp.area_id
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    param["now_lang"] = SHTApp.now_lang_value
                }
                // Lat and Log_2 are sent as lat and long, next to the store as collect_id and type
                // shop.
                param["lat"] = "" + SHTApp.Lat
                param["long"] = "" + SHTApp.Log_2
                param["collect_id"] = store_id
                param["type"] = "shop"
                return param
            }
        }
        SHTApp.getHttpQueue()!!.add(stringRequest)
    }

    private fun doSCAction() {
        // Any pending collect request is cancelled first, so quick repeated taps send only the
        // last one.
        SHTApp.getHttpQueue()!!.cancelAll(SCTAG)
        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.shopShouCang(),
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        if (obj.optInt("errorCode") == 0) {
                            Toast.makeText(context, obj
                                    .optString("result"), Toast.LENGTH_SHORT).show()
                            // The local state flips only on errorCode 0. The icon then shows
                            // shoucang1 when collected and shoucang2 otherwise. A body that is not
                            // JSON is only logged.
                            if (is_collect==1) {
                                is_collect = 0
                            } else {
                                is_collect = 1
                            }
                            if (is_collect!=1) {
                                titleLayout!!.img_shoucang.setBackgroundResource(R.drawable.shoucang2)
                            } else {
                                titleLayout!!.img_shoucang.setBackgroundResource(R.drawable.shoucang1)
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { hideProgressDialog() })         // 在这里设置需要post的参数
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()
                param["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param["ticket"] = SHTApp.ticket
                }
                param["app_type"] = "2"
                param["app_version"] = "" + SHTApp.versionCode
                param["store_id"] = store_id
                param["now_city"] = SHTApp.area_id
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    param["now_lang"] = SHTApp.now_lang_value
                }
                param["lat"] = "" + SHTApp.Lat
                param["long"] = "" + SHTApp.Log_2
                param["collect_id"] = store_id
                param["type"] = "shop"
                return param
            }
        }
        stringRequest.tag = SCTAG
        SHTApp.getHttpQueue()!!.add(stringRequest)
    }

    internal fun showCouDanDialog() {
        // The pop-up and its listener are created once. Each callback changes the local totals and
        // then calls onResume to re-read the cart from the server.
        if (cudanPopupWindow == null) {
            cudanPopupWindow = CouDanPopupWindow(context, storeName)
            cudanPopupWindow!!.setExtra_price(extra_price)
            cudanPopupWindow!!.setClick(object : CouDanPopupWindow.myClick {
                override fun gofenbao() {
                }

                override fun gopay() {
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Toast.makeText(context, SHTApp.getForeign("请先登录") + "！",
                                Toast.LENGTH_SHORT).show()
                        val intent = Intent(context, LoginActivity::class.java)
                        context.startActivity(intent)
                        return
                    } else if (TextUtils.isEmpty(SHTApp.phone)) {
                        Toast.makeText(context, SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT)
                                .show()
                        val intent = Intent(context, BindPhoneActivity::class.java)
                        context.startActivity(intent)
                        return
                    }
                    ChooseOk()
                }

                override fun add(price: Double, tools: Double,
                                 isTools_Free: Boolean, id: String, tools_title: String?,
                                 isChooseSc: Int) {
                    // Adds one unit: price and tools (the packing charge) go into sumsMoney, and
                    // tools also goes into dabao.
                    sumsOrder++
                    buyNumView!!.text = "" + sumsOrder
                    sumsMoney = Utils.sum(sumsMoney, price)
                    sumsMoney = Utils.sum(sumsMoney, tools)
                    dabao = Utils.sum(dabao, tools)
                    onResume()
                }

                // Clears the totals, the paid-delivery choice and SHTApp.getKDList before
                // re-reading the cart.
                override fun clear() {
                    sumsOrder = 0
                    sumsMoney = 0.0
                    dabao = 0.0
                    isChooseAddBtn = false
                    if (SHTApp.getKDList() != null) {
                        SHTApp.getKDList().clear()
                    }
                    onResume()
                }

                override fun jian(price: Double, tools: Double,
                                  isTools_Free: Boolean, id: String, tools_title: String?,
                                  isChooseSc: Int,
                                  isChooseAddBtn: Boolean, amt: Int) {
                    // The isChooseAddBtn parameter shadows the field. When it is true, amt units
                    // leave at once: price 5, amt 3 and tools 1 lower sumsMoney by 16 and
                    // sumsOrder by 3. Otherwise one unit leaves.
                    if (isChooseAddBtn) {
                        sumsOrder -= amt
                        sumsMoney = Utils.sub(sumsMoney, Utils.mul(
                                price, amt.toDouble()))
                        sumsMoney = Utils.sub(sumsMoney, tools)
                        buyNumView!!.text = "" + sumsOrder
                        dabao = Utils.sub(dabao, tools)
                    } else {
                        sumsOrder--
                        sumsMoney = Utils.sub(sumsMoney, price)
                        sumsMoney = Utils.sub(sumsMoney, tools)
                        buyNumView!!.text = "" + sumsOrder
                        dabao = Utils.sub(dabao, tools)
                    }
                    onResume()
                }

                override fun addMoney() {
                    // Choosing paid delivery sets the flag and redraws the settle bar, which then
                    // shows the price plus extra_price.
                    isChooseAddBtn = true
                    refreashPage()
                }
            })
        }
        // Runs only while the pop-up is hidden: the current choice, the required category and the
        // totals are pushed before it shows.
        if (!cudanPopupWindow!!.isShowing) {
            cudanPopupWindow!!.setChooseAddBtn(isChooseAddBtn)
            cudanPopupWindow!!.setRequestChoose(requiredSortId, requiredSortName)
            cudanPopupWindow!!.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            val serviceGoodsModelMap = SHTApp.serviceGoodsModelMap
            var sid: ServiceFatherGoodsModel? = serviceGoodsModelMap[store_id]
            if (SHTApp.isSubPackage) {
                sid = SHTApp.listMap[SHTApp.listMapChooseIndex]
            }
            // Add-on goods come from collect_goods of the cached cart. Without them a toast says
            // the list is empty, but the pop-up stays open.
            if (sid != null && sid.collect_goods != null && sid.collect_goods.size != 0) {
                cudanPopupWindow!!
                        .setStore_id(store_id)
                cudanPopupWindow!!.setData(sid.collect_goods,
                        sumsOrder, dabao, sumsMoney, start_send_money)
            } else {
                Toast.makeText(context, SHTApp.getForeign("凑单列表为空~"), Toast.LENGTH_SHORT).show()
            }
            cudanPopupWindow!!.showAdd(isChooseAddBtn)
        }
    }

    fun locate() {
        // Runs once per instance and only when sort_id is set; message 15 follows after 500 ms.
        if (!TextUtils.isEmpty(sort_id) && !isLocation) {
            isLocation = true
            handlerContentLayout!!.sendEmptyMessageDelayed(
                    15, 500)
        }
    }

    fun openShareWindow() {
        // The dialog is shown before its window content is replaced with the share layout, and it
        // is anchored at the bottom.
        val shareDialog = AlertDialog.Builder(
                context).create()
        shareDialog.setCancelable(true)
        shareDialog.show()
        val shareWindow = shareDialog.window!!
        shareWindow.setContentView(R.layout.share)
        shareWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        shareWindow.setWindowAnimations(R.style.mystyle) // 添加动画
        shareWindow.setGravity(Gravity.BOTTOM)
        val share = shareWindow.findViewById<View>(R.id.weixin) as LinearLayout
        val pyj = shareWindow.findViewById<View>(R.id.pyj) as LinearLayout
        // The discover item appears only when find_msg is not 0. It opens a found-page URL for
        // this store.
        if (SHTApp.find_msg != 0) {
            val li_faxian = shareWindow.findViewById<View>(R.id.li_faxian) as LinearLayout
            li_faxian.visibility = View.VISIBLE
            li_faxian.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    shareDialog.dismiss()
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", Utils.getFoundUrl(1, store_id))
                    context.startActivity(intent)
                }
            })
        }
        val quit = shareWindow.findViewById<View>(R.id.quxiao) as RelativeLayout
        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                shareDialog.dismiss()
                // 0 sends to a WeChat chat and 1 to the timeline, as chosen in doShare.
                doShare(0)
            }
        })
        pyj.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                shareDialog.dismiss()
                doShare(1)
            }
        })
        val li_copy = shareWindow.findViewById<View>(R.id.li_copy)
        li_copy.setOnClickListener(View.OnClickListener {
            Utils.copy(share_url, context)
            shareDialog.dismiss()
        })
        quit.setOnClickListener(View.OnClickListener {
            shareDialog.dismiss()
        })
    }

    fun doShare(flag: Int) {
        // A missing api or a device without WeChat stops with a toast.
        if (SHTApp.api != null) {
            if (!SHTApp.api!!.isWXAppInstalled) {
                Toast.makeText(context, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show()
                return
            }
            val webpage = WXWebpageObject()
            webpage.webpageUrl = share_url
            val msg = WXMediaMessage(webpage)
            msg.title = share_title
            msg.description = share_content
            // The bitmap loader returns for share_pic is shrunk to a 99 by 99 thumbnail;
            // createBitmapThumbnail returns null when there is none.
            val thumb = loader.getBitMapByImageUrl(share_pic)
            val thumbBmp = createBitmapThumbnail(thumb)
            msg.setThumbImage(thumbBmp)
            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction id.
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            SHTApp.api!!.sendReq(req)
        } else {
            Toast.makeText(context, SHTApp.getForeign("微信初始化失败，请查看网络连接是否正常！"), Toast.LENGTH_SHORT).show()
        }
    }

    fun createBitmapThumbnail(bitMap: Bitmap?): Bitmap? {
        val width: Int
        val height: Int
        // Scales to exactly 99 by 99, whatever the aspect ratio. Example: a 198 by 396 source uses
        // factors 0.5 and 0.25.
        val newWidth = 99
        val newHeigth = 99
        var newHeight = 0f
        var newWith = 0f

        if (bitMap == null) {
            return null
        }

        width = bitMap.width
        height = bitMap.height
        // 计算缩放比例
        newWith = newWidth / width.toFloat()
        newHeight = newHeigth / height.toFloat()

        val matrix = Matrix()
        matrix.postScale(newWith, newHeight)

        val newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true)
        // The source bitmap is recycled, so callers must not use it afterwards. A null input
        // returns null.
        bitMap.recycle()

        return newBitMap
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so quality 100 has no effect. The bytes are already in the stream after
        // compress, so recycling first does not lose them.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    private fun showKeFuDialog(phone: String, kefuUrl: String?) {
        // Created once. setData runs on every call, so the dialog always shows the latest phone
        // and link.
        if (kefuDialog == null) {
            kefuDialog = ShowKefuDialog(context)
            kefuDialog!!.setOnDialogClickListener(object : InterFaces.OnDialogClickListenerKeFu {
                override fun onPhone(phone: String) {
                    // Dashes are removed before building the tel: URI. Example: 12-34 dials 1234.
                    val uri = Uri.parse("tel:" + phone.replace("-".toRegex(), ""))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }

                override fun jumpWeb(url: String) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }

                override fun onCancel() {

                }
            })
        }
        kefuDialog!!.setData(phone, kefuUrl)
        if (!kefuDialog!!.isShowing) {
            kefuDialog!!.show()
        }
    }

    /**
     * 店铺内搜索
     */
    fun storeSearch() {
        // Opens in-store search with the same totals and store extras as the topic page.
        val intent = Intent(context, KDSearchActivityNewVersion::class.java)
        intent.putExtra("sumsMoney", sumsMoney)
        intent.putExtra("start_send_money", start_send_money)
        intent.putExtra("sumsOrder", sumsOrder)
        intent.putExtra("dabao", dabao)
        intent.putExtra("store_id", store_id)
        intent.putExtra("_dabao", dabao)
        intent.putExtra("is_close", is_close)
        intent.putExtra("store_img", storeImg)
        intent.putExtra("store_name", storeName)
        intent.putExtra("extra_price", extra_price)
        intent.putExtra("delivery_money", delivery_money)
        intent.putExtra("shop_fitment_color", shop_fitment_color)
        intent.putExtra("closeReasonString", closeReasonString)
        intent.putExtra("deliverExtraPrice", isChooseAddBtn)
        context.startActivity(intent)
    }

    /**
     * 点击结算的回调
     */
    fun ChooseOk() {
        // Outside sub-package mode, checkout stops with a notice until goods of the required
        // category are in the cart.
        if (!SHTApp.isSubPackage) {
            val flag = Utils.checkRequestSortId(requiredSortId, store_id)
            if (!flag) {
                Toast.makeText(context, SHTApp.getForeign("需要选择") + "【" + requiredSortName + "】" + SHTApp.getForeign("下的商品才能下单哦~"), Toast.LENGTH_SHORT).show()
                return
            }
        }

        showProgressDialog("提交中...", true)
        // The progress dialog stays up while message 13 is handled.
        handlerContentLayout!!.sendEmptyMessage(13)
    }

    /**
     * 加载热销、折扣商品的数据
     */
    fun loadHot_Discunt(model: HotModel) {
        // Shows a prepared discount or hot list. The dialog is hidden and message 12 scheduled
        // even when the list is empty, in which case the current rows stay.
        hideProgressDialog()
        handlerContentLayout!!.sendEmptyMessageDelayed(12, 1000)
        val goodsList = model.getGood_list()
        if (goodsList == null || goodsList.size == 0) {
            return
        }
        var entity: MultiItemEntity
        // Removes title and goods rows from the end backwards; header rows stay.
        var i = dataList.size - 1
        while (i >= 0) {
            entity = dataList[i]
            if (entity is FoodTitleNew2 || entity is KDGoodsModel) {
                dataList.remove(entity)
            }
            i--
        }

        dataList.add(FoodTitleNew2(cModelCurrent))
        dataList.addAll(goodsList)
        val listSize = goodsList.size
        // Short lists are padded to min_index. Example: 4 goods add 2 placeholders.
        if (listSize < min_index) {
            val value = min_index - goodsList.size
            for (j in 0 until value) {
                val fillerGoods = KDGoodsModel()
                fillerGoods.setProduct_id("-10")
                dataList.add(fillerGoods)
            }
        }

        // onResume re-reads the cart so the new rows get their counts.
        onResume()
    }

    /**
     * 添加商品并同步到服务器
     */
    fun addAllList(kdGoodsModel: KDGoodsModel, index: Int) {
        // actionIndex is recorded before the network check; with no network nothing is sent.
        // isServerGoods matches the uid from SHTApp.getUid against the cart, and its answer tells
        // addGoodToServer whether the server already has this line.
        actionIndex = index
        if (!SHTApp.isNetworkConnected()) {
            Toast.makeText(context, SHTApp.getForeign(resources.getString(R.string.checkNetWork)), Toast.LENGTH_SHORT).show()
            return
        }

        val uid = SHTApp.getUid(kdGoodsModel)
        val isServerGoods = isServerGoods(uid)
        addGoodToServer(kdGoodsModel, isServerGoods, uid)
    }

    /**
     * 判断该商品是否在服务器端的商品列表中
     */
    fun isServerGoods(uid: String): Boolean {
        // Returns false when there is no cached cart, the goods list is empty, or the user is not
        // logged in. Otherwise it returns true when any entry's uniqueness_number equals uid.
        val map = SHTApp.serviceGoodsModelMap

        var model = map.get(store_id)
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap.get(SHTApp.listMapChooseIndex)
        }

        if (model == null || model.getGoods_list() == null || model.getGoods_list().size == 0) {
            return false
        }
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            return false
        }

        val goods = model.getGoods_list()

        for (tmp in goods) {
            if (tmp.getUniqueness_number() == uid) {
                return true
            }
        }

        return false
    }

    /**
     * 同步商品到服务器
     */
    private fun addGoodToServer(kdGoodsModel: KDGoodsModel, isServiceGoods: Boolean, uid: String) {
        // Cancels any pending sync by its tag, so only the answer to the latest change is applied.
        val loadingText = SHTApp.getForeign("加载中...")
        showProgressDialog(loadingText, false)
        SHTApp.getHttpQueue()!!.cancelAll(ADDGOODTOSERVER)
        val request = AddGoodToServerRequest(this, kdGoodsModel, isServiceGoods, uid, Request.Method.POST, UrlUtil.addGoodToServer(), Response.Listener<String> { s ->
            val result = SHTApp.gson.fromJson(s, ServiceContentModel::class.java)
            hideProgressDialog()
            // A failed answer caches an empty cart. Every answer then ends in onResumeNew when
            // actionIndex is 1, or in message 11 otherwise.
            if (result == null || result.errorCode != 0 || result.errorMsg != "success") {
                val serviceFatherGoodsModel = ServiceFatherGoodsModel()
                if (SHTApp.isSubPackage) {
                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel)
                } else {
                    SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel)
                }

                if (actionIndex == 1) {
                    onResumeNew()
                } else {
                    handlerContentLayout!!.sendEmptyMessage(11)
                }
                return@Listener
            }
            val serviceFatherGoodsModel = result.result

            // An answer with no goods also caches an empty cart.
            if (serviceFatherGoodsModel.getGoods_list() == null || serviceFatherGoodsModel.getGoods_list().size == 0) {
                val serviceFatherGoodsModel1 = ServiceFatherGoodsModel()
                if (SHTApp.isSubPackage) {
                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel1)
                } else {
                    SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel1)
                }
                if (actionIndex == 1) {
                    onResumeNew()
                } else {
                    handlerContentLayout!!.sendEmptyMessage(11)
                }
                return@Listener
            }

            // A full answer replaces the cached cart and refreshes the required category.
            if (SHTApp.isSubPackage) {
                SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel)
            } else {
                SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel)
            }

            val required_sort = serviceFatherGoodsModel.required_sort
            if (required_sort != null) {
                requiredSortId = required_sort.getSort_id()
                requiredSortName = required_sort.getSort_name()
            }


            if (actionIndex == 1) {
                onResumeNew()
            } else {
                handlerContentLayout!!.sendEmptyMessage(11)
            }
        }, Response.ErrorListener { error -> hideProgressDialog() })
        request.setTag(ADDGOODTOSERVER)
        SHTApp.getHttpQueue()!!.add(request)
    }

    /**
     * 改变右侧listView的定位
     */
    fun transfarRightListView(position: Int, sortId: String?) {
        // position indexes the adapter's flat display list. An already opened top-level category
        // is ignored.
        val model = leftListAdapter.getDataShowList().get(position) // 获取到选择的model
        if (model.isBeingAdd() && model.getLevel() == 1) {
            return
        }
        // Level 3 rows and rows without children load their goods. A row with children loads
        // nothing; only the adapter's check state changes below.
        if (model.getLevel() == 3) {
            cModelCurrent = model
            currentSortId = model.getSort_id()
            val loadingText = SHTApp.getForeign("加载中...")
            showProgressDialog(loadingText, false)
            doAction(false)
        } else {
            if (model.getSon_list() == null || model.getSon_list().size == 0) {
                cModelCurrent = model
                currentSortId = model.getSort_id()
                val loadingText = SHTApp.getForeign("加载中...")
                showProgressDialog(loadingText, false)
                doAction(false)
            }
        }

        // 改变状态
        leftListAdapter.setCheckPositionForClassfy(position, sortId)
    }

    /**
     * Flies a copy of the cart icon from startLocation to the cart inside a new layer over
     * rootView, then pulses the cart image.
     */
    private fun setAnim(v: View, startLocation: IntArray) {
        anim_mask_layout = null
        anim_mask_layout = createAnimLayout()
        anim_mask_layout!!.addView(v)
        //把动画小球添加到动画层
        val view = addViewToAnimLayout(anim_mask_layout!!, v, startLocation)
        val endLocation = IntArray(2)
        laySettle!!.shopCart.getLocationInWindow(endLocation) // shopCart是那个购物车
        // 计算位移
        val endX = 0 - startLocation[0] + SHTApp.screenWidth*100/720
        // Vertical distance from the tap to the cart. The linear X track and the accelerating Y
        // track together make a curved path over 800 ms.
        val endY = endLocation[1] - startLocation[1]
        val translateAnimationX = TranslateAnimation(0f, endX.toFloat(), 0f, 0f)
        translateAnimationX.interpolator = LinearInterpolator()
        translateAnimationX.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        val translateAnimationY = TranslateAnimation(0f, 0f, 0f, endY.toFloat())
        translateAnimationY.interpolator = AccelerateInterpolator()
        translateAnimationY.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        val set = AnimationSet(false)
        set.fillAfter = false
        set.addAnimation(translateAnimationY)
        set.addAnimation(translateAnimationX)
        set.duration = 800  // 动画的执行时间
        view.startAnimation(set)
        //动画监听事件
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                v.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                v.visibility = View.GONE
                val layer = v.parent as? ViewGroup
                // Removal of the layer is posted to rootView, so the hierarchy is not changed
                // inside the animation callback.
                rootView!!.post { if (layer != null) rootView!!.removeView(layer) }

                // setAnimScale(1.2f, 1.2f) grows the cart image by a fifth for 400 ms and does not
                // keep the scale.
                laySettle!!.llshopimg.startAnimation(setAnimScale(1.2f, 1.2f))
            }
        })


    }

    protected fun setAnimScale(toX: Float, toY: Float): Animation {
        // Pivot at the horizontal middle and 45 percent of the height.
        animationScale = ScaleAnimation(1f, toX, 1f, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f)
        animationScale!!.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator)
        animationScale!!.duration = 400L
        animationScale!!.fillAfter = false
        return animationScale as ScaleAnimation
    }

    private fun addViewToAnimLayout(vg: ViewGroup, view: View, location: IntArray): View {
        val x = location[0]
        val y = location[1]
        // Margins place the view at its window coordinates inside the full-size layer.
        val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = x
        lp.topMargin = y
        view.layoutParams = lp
        return view
    }

    private fun createAnimLayout(): ViewGroup {

        val rl = LinearLayout(context)
        rl.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rl.id = Integer.MAX_VALUE
        rl.setBackgroundResource(android.R.color.transparent)
        // Each call adds a new layer to rootView, so setAnim needs rootView set by initViewData.
        rootView!!.addView(rl)
        return rl
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers for bus events only while attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        // Pending handler messages are dropped on detach, so none of them reaches a detached view.
        handlerContentLayout!!.removeCallbacksAndMessages(null)
    }

    // 接收事件
    @Subscribe
    fun onEventMainThread(event: BusEvent) {
        // @Subscribe without a thread mode runs on the posting thread. Each height is taken only
        // the first time, while it is still 0, and each arrival re-lays out vSide. FOOD_REFRESH
        // redraws the settle bar.
        val act = event.act
        if (act == Bus.FOOD_TOP_HEIGHT) {// 得到现在顶部视图的高度
            if (topHeight != 0) {
                return
            }
            topHeight = event.obj as Int
            adjustSideLayoutPosition()
        } else if (act == Bus.FOOD_RECOMMEND_HEIGHT) {
            // 设置顶部视图的位置
            if (recommendHeight != 0) {
                return
            }
            recommendHeight = event.obj as Int
            adjustSideLayoutPosition()
        } else if (act == Bus.FOOD_ONEIMG_HEIGHT) {
            // 设置顶部视图的位置
            if (oneImgHeight != 0) {
                return
            }
            oneImgHeight = event.obj as Int
            adjustSideLayoutPosition()
        } else if (act == Bus.FOOD_REFRESH) {
            // 部分数据变化
            refreashPage()
        }
    }

    private fun adjustSideLayoutPosition() {

        // vSide's top margin equals the summed header heights, so it starts below them. Example:
        // 200, 300 and 100 give 600. Layout params are rewritten only when the margin changes.
        val sideMlp = vSide.layoutParams as ViewGroup.MarginLayoutParams
        val sideTopMargin = sideMlp.topMargin
        val needTopMargin = topHeight + recommendHeight + oneImgHeight

        if (sideTopMargin != needTopMargin) {
            sideMlp.topMargin = needTopMargin
            sideMlp.bottomMargin = resDimension(this@MerchantFoodLayoutNew, R.dimen.merchant_tab_heightnew)
            // Height is screenHeight(this) less the title_height dimension, and the bottom margin
            // is the merchant_tab_heightnew dimension, both read through resDimension.
            sideMlp.height = screenHeight(this) - resDimension(this@MerchantFoodLayoutNew, R.dimen.title_height)
            resDimension(this@MerchantFoodLayoutNew, R.dimen.merchant_tab_height)
            vSide.layoutParams = sideMlp
            // anim is called with the fade_in animation after each change.
            anim(vSide, android.R.anim.fade_in, 0)
        }
    }

    private fun doActionForGuGeData(jumpModel: KDGoodsModel) {
        // Requests spec data for goods with formats, after cancelling pending requests under this
        // class's tag.
        val foreign = SHTApp.getForeign("加载中...")
        showProgressDialog(foreign, false)
        SHTApp.getHttpQueue()!!.cancelAll(TAG2)
        val req = DoActionForGuGeDataRequest(this@MerchantFoodLayoutNew,
                jumpModel,
                1, UrlUtil.new_KDinfo(), DoActionForGuGeDataResponseListener(this@MerchantFoodLayoutNew,jumpModel),
                Response.ErrorListener { _ -> hideProgressDialog() })
        req.setTag(TAG)
        SHTApp.getHttpQueue()!!.add(req)

    }

    internal fun doAction(isFirstLoad: Boolean) {
        // Special sort ids skip the request and show the list already in the store info.
        if (currentSortId == "-888") {
            val cat_discunt = resultModelNew.cat_discount
            loadHot_Discunt(cat_discunt)
            hideProgressDialog()
            return
        } else if (currentSortId == "-999") {
            loadHot_Discunt(resultModelNew.cat_hot)
            hideProgressDialog()
            return
        }
        // A newer category request replaces a pending one. Success goes to loadData; an error
        // hides the dialog and schedules message 12.
        SHTApp.getHttpQueue()!!.cancelAll(TAG)
        val req = DoActionRequest(this@MerchantFoodLayoutNew, isFirstLoad, 1,
                UrlUtil.new_KD9(),
                Response.Listener<String> { loadData(it!!, isFirstLoad) },
                Response.ErrorListener {
                    hideProgressDialog()
                    handlerContentLayout!!.sendEmptyMessageDelayed(12, 1000)
                })
        req.setTag(TAG)
        SHTApp.getHttpQueue()!!.add(req)

    }

    fun loadData(response: String, isFirstLoad: Boolean) {
        // Every answer hides the dialog and schedules message 12. A null handler returns at once.
        hideProgressDialog()
        val handler = handlerContentLayout ?: return
        handler.sendEmptyMessageDelayed(12, 1000)


        // A literal "result":null in the raw text marks an empty category and is checked before
        // parsing.
        if (response.contains("\"result\":null")) {// 不返回有商品的

            for (j in dataList.indices.reversed()) {
                val item = dataList[j]
                if (item is FoodTitleNew2 || item is KDGoodsModel) {
                    dataList.remove(item)
                }
            }
            //当返回result为空的时候，也应该显示标题布局
            dataList.add(FoodTitleNew2(cModelCurrent))

            // One row with isNullResult 1 marks the empty category, followed by the same
            // placeholder object five times.
            val kdGoodsModel = KDGoodsModel()
            kdGoodsModel.isNullResult = 1// 用于判断是不是没有商品，回去加载图片
            kdGoodsModel.product_id = "-10"
            dataList.add(kdGoodsModel)

            val placeholderGoods = KDGoodsModel()
            placeholderGoods.product_id = "-10"
            dataList.add(placeholderGoods)
            dataList.add(placeholderGoods)
            dataList.add(placeholderGoods)
            dataList.add(placeholderGoods)
            dataList.add(placeholderGoods)

            // 移动选中项
            if (!isFirstLoad) {
                // After a user choice, the list scrolls to the first category row at index, and
                // message 1 follows after 200 ms.
                MoveToPosition(vRecycler, index)
                handlerContentLayout!!.sendEmptyMessageDelayed(1, 200)
            }
            // This empty branch notifies the adapter directly; the success path below ends in
            // onResume instead.
            foodAdapter.notifyDataSetChanged()
            locate()
            return
        }
        val result = SHTApp.gson.fromJson(response, ProductContentModel::class.java)
        if (null != result) {
            // Only errorCode 0, errorMsg "success" and a non-empty list replace the rows; anything
            // else leaves them as they are.
            if (result.errorCode == 0 && result.errorMsg == "success") {// 判断接口返回状态码，为0才可以正常显示。
                val resultList = result.result
                if (null != resultList && 0 != resultList.size) {
                    for (j in dataList.indices.reversed()) {
                        val item = dataList[j]
                        if (item is FoodTitleNew2 || item is KDGoodsModel) {
                            dataList.remove(item)
                        }
                    }

                    dataList.add(FoodTitleNew2(cModelCurrent))
                    dataList.addAll(resultList)
                    // Example: 3 goods add 3 placeholders to reach min_index 6.
                    if (resultList.size < min_index) {
                        val size = min_index - resultList.size
                        for (i in 0 until size) {
                            val kdGoodsModel = KDGoodsModel()
                            kdGoodsModel.product_id = "-10"
                            dataList.add(kdGoodsModel)
                        }
                    }
                    // 移动选中项
                    if (!isFirstLoad) {
                        MoveToPosition(vRecycler, index)
                        handlerContentLayout!!.sendEmptyMessageDelayed(1, 200)
                    }
                    locate()
                    onResume()

                }
            }
        }
    }

    fun refreashPage() {


        // Recomputes sumsOrder, dabao and sumsMoney from the cached cart and redraws the settle
        // bar for the empty, below-minimum and minimum-reached cases.
        if (delivery_money >= 0.0) {

            laySettle!!.tv_ps.visibility = View.GONE
            laySettle!!.tv_ps.text = "另需配送费" + SHTApp.urrency_symbol + Utils.doubleTrans(delivery_money)

        } else {
            laySettle!!.tv_ps.visibility = View.GONE
        }

        var serviceGoodsModel : ServiceFatherGoodsModel? = SHTApp.serviceGoodsModelMap.get(store_id)

        if (SHTApp.isSubPackage){

            serviceGoodsModel = SHTApp.listMap[SHTApp.listMapChooseIndex]
        }


        // Totals start from zero, so local changes made by the click handlers are replaced by the
        // server's figures.
        sumsOrder = 0
        dabao = 0.0
        sumsMoney = 0.0




        // No cart or no login counts as empty and clears the saved paid-delivery choice.
        if (serviceGoodsModel == null || serviceGoodsModel.getGoods_list() == null ||serviceGoodsModel.getGoods_list().size == 0 || TextUtils.isEmpty(SHTApp.ticket)){
            sumsOrder = 0
            isChooseAddBtn = false
            parameterStore.putBoolean(store_id,false)
            parameterStore.commit()
        }else{
            // dabao is the cart's pack_price, sumsOrder its total_num, and sumsMoney the sum of
            // every entry's price, to which dabao is added below. Example: prices 12.5 and 8 with
            // pack_price 2 give 22.5.
            dabao = serviceGoodsModel.getPack_price()
            sumsOrder = serviceGoodsModel.getTotal_num()
            for (goods_list_model in serviceGoodsModel.getGoods_list()) {
                sumsMoney = Utils.sum(sumsMoney, Utils.mul(goods_list_model.price, 1.0))
            }
        }

        // A non-empty cart enables the cart button and shows the badge and the price.
        if (sumsOrder > 0) {
            sumsMoney = Utils.sum(sumsMoney, dabao)
            buyNumView!!.text = "" + sumsOrder.toString()
            buyNumView!!.setGravity(Gravity.CENTER)
            buyNumView!!.setBadgePosition(BadgeView.POSITION_TOP_RIGHT)
            buyNumView!!.show()
            laySettle!!.re_img_car.background = Utils.getRoundRectDrawable(100, SHTApp.mobile_head_color, true, 10)
            laySettle!!.shopCart.isEnabled = true
            laySettle!!.price.visibility = View.VISIBLE

            if (dabao > 0) {
                if (!(laySettle!!.te_dabao.visibility == View.VISIBLE)) {
                    laySettle!!.te_dabao.visibility = View.VISIBLE
                }
                laySettle!!.price.text = SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney)
            } else {
                if (!(laySettle!!.te_dabao.visibility == View.GONE)) {
                    laySettle!!.te_dabao.visibility = View.GONE
                }
                laySettle!!.price.text = SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney)
            }

            laySettle!!.te_dabao.text = "(" + SHTApp.getForeign("打包费") + ":" + SHTApp.urrency_symbol + Utils.doubleTrans(dabao) + ")"

            // The choice is saved before the branches below, some of which set it back to false.
            parameterStore.putBoolean(store_id,isChooseAddBtn)
            parameterStore.commit()

            // Below the minimum with paid delivery chosen, checkout is allowed and the price shown
            // adds extra_price. Example: sumsMoney 15 and extra_price 3 show 18.
            if (start_send_money > sumsMoney) {
                if (isChooseAddBtn) {
                    laySettle!!.tv_request_sort.visibility = View.GONE

                    laySettle!!.btn_sure.visibility = View.VISIBLE
                    laySettle!!.btn_sure.isEnabled = true
                    laySettle!!.tv_cha_how_buy.visibility = View.GONE
                    laySettle!!.tv_add_money.visibility = View.GONE
                    laySettle!!.price.text =
                        SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sum(sumsMoney, Utils.stringToDouble(extra_price)))
                    // The button offers checkout only when the required category is covered;
                    // otherwise it says the required item is missing.
                    if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                        laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
                    } else {
                        laySettle!!.btn_sure.text = SHTApp.getForeign("未点必选品")
                    }


                    var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()


                    // A server tip fills tv_add_money, with a link to add-on goods when
                    // collect_goods is not empty.
                    if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                        laySettle!!.tv_add_money.visibility = View.VISIBLE
                        isJJPSOrCouDan = 1
                        if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                            laySettle!!.tv_add_money.text =
                                serviceGoodsModel!!.getTip()
                        } else {
                            laySettle!!.tv_add_money.text =
                                serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                        }
                    }

                } else {

                    // Below the minimum without paid delivery, checkout is hidden and the
                    // shortfall is shown. Example: a minimum of 20 and sumsMoney 15 give 5.
                    laySettle!!.btn_sure.visibility = View.GONE
                    laySettle!!.btn_sure.isEnabled = false
                    laySettle!!.tv_cha_how_buy.visibility = View.VISIBLE
                    laySettle!!.tv_cha_how_buy.text = SHTApp.getForeign("差") + SHTApp.urrency_symbol + Utils.doubleTrans(
                        Utils.sub(
                            start_send_money,
                            sumsMoney
                        )
                    ) + SHTApp.getForeign("起送")
                    if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                        laySettle!!.tv_request_sort.visibility = View.GONE
                    } else {
                        laySettle!!.tv_request_sort.visibility = View.VISIBLE
                    }
                    // A positive extra_price outside sub-package mode offers paid delivery;
                    // otherwise the server tip is shown.
                    if (Utils.stringToDouble(extra_price) > 0 && !SHTApp.isSubPackage) {
                        laySettle!!.tv_add_money.visibility = View.VISIBLE
                        isChooseAddBtn = false
                        isJJPSOrCouDan = 0
                        laySettle!!.tv_add_money.text =
                            resources.getString(
                                R.string.addmoney,
                                extra_price
                            )

                    } else {

                        var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()

                        if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                            laySettle!!.tv_add_money.visibility = View.VISIBLE
                            isJJPSOrCouDan = 1
                            if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                                laySettle!!.tv_add_money.text =
                                    serviceGoodsModel!!.getTip()
                            } else {
                                laySettle!!.tv_add_money.text =
                                    serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                            }
                        }
                    }
                }
            } else {

                // Minimum reached: checkout is shown, the paid-delivery choice is dropped, and
                // only a server tip may appear in tv_add_money.
                laySettle!!.btn_sure.visibility = View.VISIBLE
                laySettle!!.btn_sure.isEnabled = true



                if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                    laySettle!!.tv_request_sort.visibility = View.GONE
                } else {
                    laySettle!!.tv_request_sort.visibility = View.VISIBLE
                }


                laySettle!!.tv_cha_how_buy.visibility = View.GONE

                if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                    laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
                } else {
                    laySettle!!.btn_sure.text = SHTApp.getForeign("未点必选品")
                }

                isChooseAddBtn = false

                if (laySettle!!.tv_add_money.visibility != View.GONE) {
                    laySettle!!.tv_add_money.visibility = View.GONE
                }



                var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()

                if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                    laySettle!!.tv_add_money.visibility = View.VISIBLE
                    isJJPSOrCouDan = 1
                    if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                        laySettle!!.tv_add_money.text =
                            serviceGoodsModel!!.getTip()
                    } else {
                        laySettle!!.tv_add_money.text =
                            serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                    }
                }
            }

            // Sub-package mode allows checkout whatever the minimum or the required category.
            if (SHTApp.isSubPackage){
                laySettle!!.btn_sure.visibility = View.VISIBLE
                laySettle!!.btn_sure.isEnabled = true

                laySettle!!.tv_request_sort.visibility = View.GONE
                laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
            }

        } else {
            // Empty cart: the cart and checkout are disabled, and the minimum is shown on its own
            // when it is not negative.
            if (laySettle!!.tv_add_money.visibility != View.GONE) {
                laySettle!!.tv_add_money.visibility = View.GONE
            }
            isChooseAddBtn = false
            sumsMoney = 0.0
            dabao = 0.0
            laySettle!!.shopCart.isEnabled = false

            laySettle!!.btn_sure.isEnabled = false
            laySettle!!.btn_sure.visibility = View.GONE
            if (start_send_money >= 0) {
                laySettle!!.tv_cha_how_buy.visibility = View.VISIBLE
                laySettle!!.tv_cha_how_buy.text =
                    SHTApp.urrency_symbol + Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送")
            } else {
                laySettle!!.tv_cha_how_buy.visibility = View.GONE
            }

            if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                laySettle!!.tv_request_sort.visibility = View.GONE
            } else {
                laySettle!!.tv_request_sort.visibility = View.VISIBLE
            }
            buyNumView!!.visibility = View.GONE
            laySettle!!.re_img_car.background = Utils.getRoundRectDrawable(100, Color.parseColor("#202020"), true, 10)
            laySettle!!.price.visibility = View.GONE
            laySettle!!.te_dabao.visibility = View.GONE
        }

        // The count is published per store in SHTApp.storeGoodsCount.
        SHTApp.storeGoodsCount.put(store_id,sumsOrder)

    }

    /**
     *RecyclerView移动到当前位置，
     * @param mRecyclerView
     * @param n
     */
    fun MoveToPosition(mRecyclerView: RecyclerView, n: Int) {
        // Brings row n toward the top. Rows above the screen use scrollToPosition, a visible row
        // is scrolled up by its child's top, and rows below fall back to scrollToPosition.
        // Example: first visible 3 and n 5 use child 2.
        val firstItem: Int = manager!!.findFirstVisibleItemPosition()
        val lastItem: Int = manager!!.findLastVisibleItemPosition()
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastItem) {
            val top: View = mRecyclerView.getChildAt(n - firstItem)
            mRecyclerView.scrollBy(0, top.getTop())
        } else {
            mRecyclerView.scrollToPosition(n)
        }
    }

    /** 实现RecyclerView平滑滚动到指定位置 */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // Same three cases with smooth scrolling. For a row below the screen,
        // smoothScrollToPosition only brings it into view, and mToPosition and mShouldScroll
        // record the target.
        val itemWhichOnStart: Int =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val itemWhichOnEnd: Int =
            mRecyclerView
                .getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))

        if (position < itemWhichOnStart) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= itemWhichOnEnd) {
            val index: Int = position - itemWhichOnStart
            // 说明需要移动的位置item已经可见
            if (index >= 0 && index < mRecyclerView.getChildCount()) {
                val view: View = mRecyclerView.getChildAt(index)
                mRecyclerView.smoothScrollBy(0, view.getTop())
            }

        } else {
            // 说明需要移动的位置item还不可见
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    fun showProgressDialog(content: String, isCancelable: Boolean) {
        // Does nothing without a dialog. Otherwise it updates the text and the cancelable flag and
        // shows the dialog.
        if (dialog == null) {
            return
        }
        dialog!!.setMessage(content)
        dialog!!.setCancelable(isCancelable)
        dialog!!.show()
    }

    fun updateProgressContent(content: String) {
        if (dialog != null) {
            dialog!!.setMessage(content)
        }
    }

    fun showProgressDialog(content: String) {
        // Cancelable by default.
        showProgressDialog(content, true)
    }

    fun hideProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
