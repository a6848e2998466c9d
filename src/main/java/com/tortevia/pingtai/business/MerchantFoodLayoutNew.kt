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

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {


    @JvmField  var laySettle: MerchantShopCarLayout? = null


    @JvmField  var titleLayout: MerchantTitleLayout? = null

    lateinit var cModelCurrent: cModel


    var index: Int = 0

    var handlerFood: Handler? = null
    @JvmField  var commentLayout: MerchantContentLayout? = null
    var pageLayout: MerchantPageLayoutNew? = null

    private var orderString: String? = null
    private var sumsOrder: Int = 0
    private var sumsMoney: Double = 0.toDouble()
    private var isChooseAddBtn = false

    private var start_send_money: Double = 0.toDouble()
    private var dabao: Double = 0.toDouble()
    private var extra_price: String? = "0"
    private var delivery_money: Double = 0.toDouble()

    private var is_close: Int = 0
    private lateinit var closeReasonString: String

    var is_collect: Int? = 0//是否收藏

    private lateinit var storeName: String
    private lateinit var storeImg: String
    private var min_index: Int = 6
    private var actionIndex: Int = 0

    private var rootView: ViewGroup? = null
    private var anim_mask_layout: ViewGroup? = null//动画层
    private lateinit var animationScale: Animation

    private var goods_id: String? = null

    lateinit var vRecycler: RecyclerView
    lateinit var vSide: RecyclerView

    var openclassfyindex: Int = 0

    private val REQUEST_CODE_ASK_OPENCAMERA = 99

    private var cudanPopupWindow: CouDanPopupWindow? = null
    private var manJianPopupWindow: ManJianPopupWindow? = null

    private var requiredSortId: String? = null
    private var requiredSortName: String? = null

    var isJJPSOrCouDan: Int = 0

    private var buyNumView: BadgeView? = null
    lateinit var buyImg: ImageView

    // 购物车弹出页面
    private var showCarPopupWindow: ShowCarPopupWindow? = null
    private var showGuigePopupWindow: ShowGuigePopupWindow? = null
    protected var dialog: CustomProgress? = null

    private var shop_fitment_color: String? = null//商户装修提交的 颜色模版**

    private var mShouldScroll: Boolean = false
    private var mToPosition: Int = 0

    private var kefuDialog: ShowKefuDialog? = null

    lateinit var dataList: ArrayList<MultiItemEntity>
    var category_list: ArrayList<cModel>? = null
    /**
     * Unlike dataList, these are not assigned in the constructor. Reading one before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recomment_list: ArrayList<KDGoodsModel>
    lateinit var product_list: ArrayList<KDGoodsFatherModel>

    lateinit var leftListAdapter: RecycleLeftListAdapter
    lateinit var leftListLianDongAdapter: RecycleLeftListLianDongAdapter
    lateinit var recommendAdapter: RecycleRecommendListAdapter
    lateinit var foodAdapter: FoodAdapterNew
    lateinit var pinnedHeaderItemDecoration: PinnedHeaderItemDecoration

    lateinit var resultModelNew: ShopInFoResultModel

    var currentSortId: String? = null
    var headViewIndexOld: Int = 0
    var isLocation = false

    private lateinit var sort_id: String

    private lateinit var share_url: String
    private lateinit var share_title: String
    private lateinit var share_content: String
    private lateinit var share_pic: String

    private lateinit var titleWX: String
    private lateinit var imageWX: String
    private lateinit var pathWX: String
    private lateinit var userNameWX: String

    private lateinit var parameterStore: ParameterStore

    /**
     * Property initializers run after super(context), so context is already set here. The loader
     * is given the application context rather than the view's own context.
     */
    var loader: ImageLoader = ImageLoader(context.applicationContext, true)

    private var handlerContentLayout: Handler? = null


    // 主布局
    constructor(context: Context) : super(context){

        // Inflating with this as root attaches the layout directly to this FrameLayout. The layout
        // must contain both vRecycler and vSide, because the fields are non-null and a missing id
        // fails right here.
        LayoutInflater.from(context).inflate(R.layout.merchant_page_food_layout, this)
        vRecycler = findViewById(R.id.vRecycler)
        vSide = findViewById(R.id.vSide)
        dialog = CustomProgress(context)
        dataList = ArrayList()
        parameterStore = ParameterStore(context)
        // The declarations of these four tags further down are initialized before this constructor
        // body runs, so these lines store the same values again.
        SCTAG = "SCTAG"
        ADDGOODTOSERVER = "addGoodToServer"
        TAG2 = "MerchantFoodLayout"
        TAG = "MerchantFoodLayout"
        // A Handler made with no Looper argument binds to the Looper of the thread running the
        // constructor. handleMessage only calls super, so any message posted to it has no effect.
        handlerContentLayout = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }
    }



    /*
   * 请求商家详情
   * */
    private fun getServerData() {
    }


    var isClickLeftListView = false
    var manager: LinearLayoutManager? = null

    var oldSelectIndex: Int = 0

    /**
     * The food list, not the side list, is the view handed to the scroll coordinator.
     */
    override fun getScrollableView(): View {
        return vRecycler
    }


    private lateinit var mainHandler: Handler

    private var SCTAG = "SCTAG"
    private var ADDGOODTOSERVER = "addGoodToServer"
    private var TAG2 = "MerchantFoodLayout"
    private var TAG = "MerchantFoodLayout"

    lateinit var store_id: String







    fun onResume() {

        // With no network, a toast is shown and the request is skipped. Nothing retries until
        // onResume is called again.
        if (!SHTApp.isNetworkConnected()) {
            Toast.makeText(
                context, SHTApp
                    .getForeign(resources.getString(R.string.checkNetWork)), Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        // This is the only call to getServerData in this class, so data is requested only on
        // resume.
        getServerData()

    }


    var oneImgHeight: Int = 0
    var topHeight: Int = 0
    var hight: Float = 0.toFloat()
    var recommendHeight: Int = 0
    private var isLocateCount = false


    var totalDy = 0
}
