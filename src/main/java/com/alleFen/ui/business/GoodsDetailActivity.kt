/*
 * Shows one store item's detail screen and lets the user share it, pick a specification, add it to
 * the cart or buy it at once. Loading starts in initView, where the presenter is asked for the
 * item detail and the store's cart count. The presenter answers through the GoodsDetailView
 * callbacks, and getGoodsDetailResult fills the price, labels, media banner, buyer avatars and
 * detail videos. Buying passes through a chain: the spec popup confirms, then addCar sends the
 * request, businessAddCarResult follows with type 2, the presenter selects the cart entry, and
 * businessCarChoose opens order submission. The progress dialog stays up across that whole chain.
 */
package com.alleFen.ui.business

import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.ui.business.adapter.MultiAvatarAdapter
import com.alleFen.ui.business.adapter.MultiDetailAdapter
import com.alleFen.ui.business.bean.AddCarBean
import com.alleFen.ui.business.bean.GoodsDetailBean
import com.alleFen.ui.business.bean.MultiAvatarBean
import com.alleFen.ui.business.presenter.GoodsDetailPresenter
import com.alleFen.ui.business.view.GoodsDetailView
import com.alleFen.utils.ListUtil
import com.alleFen.utils.RichHtmlUtil
import com.alleFen.wighet.banner.adapter.MultipleTypesAdapter
import com.alleFen.wighet.banner.bean.MultiBannerBean
import com.alleFen.wighet.banner.viewholder.VideoHolder
import com.alleFen.wighet.popup.BottomGoodsSpecifiPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tortevia.pingtai.AppManager
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.AllShopCarActivity
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.ImagePagerActivity
import com.tortevia.pingtai.activity.KDSubmitActivityNewVersion
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.WebViewActivity
import com.tortevia.pingtai.dialog.ShowKefuDialog
import com.tortevia.pingtai.events.MainSwitchShop
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.model.ServiceGoodsModel
import com.tortevia.pingtai.model.ShareModel
import com.tortevia.pingtai.model.ShareWXModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.JsonUtil
import com.tortevia.pingtai.util.ServerConfig
import com.tortevia.pingtai.util.ShareComUtils
import com.tortevia.pingtai.util.Utils
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import java.util.ArrayList
import java.util.HashMap
import kotlin.text.Regex
import kotlinx.android.synthetic.main.activity_goods_detail.*
import org.greenrobot.eventbus.EventBus
import com.alleFen.mvp.activity.BaseMvpActivity

class GoodsDetailActivity : BaseMvpActivity(), GoodsDetailView, View.OnClickListener {

    /**
     * Resolved through PresenterProviders with this activity, and every network call on this
     * screen goes through it.
     */
    private val presenter: GoodsDetailPresenter = PresenterProviders.of(this, GoodsDetailPresenter::class.java)
    private var goodsId: String = ""
    private var storeId: String = ""
    private var phone: String = ""
    private var kefuUrl: String = ""
    /**
     * Created lazily on the first customer-service request and reused afterwards, so its listener
     * is attached once.
     */
    private var kefuDialog: ShowKefuDialog? = null
    /**
     * Built in initData, so the progress-dialog helpers below must not run before initData.
     */
    private lateinit var dialog: CustomProgress
    /**
     * Filled only once the banner's current holder is a VideoHolder, and stays null for an item
     * with no video. The lifecycle overrides pause, resume and detach it through this field.
     */
    private var player: NormalGSYVideoPlayer? = null
    /**
     * Shared by reference with the banner adapter, so it is refilled in place before the adapter
     * is rebuilt.
     */
    private val bannerList: ArrayList<MultiBannerBean> = ArrayList()
    /**
     * Set only in getGoodsDetailResult. Handlers that read it need the detail response to have
     * arrived, and only the share branch checks isInitialized first.
     */
    private lateinit var goodsDetailBean: GoodsDetailBean
    /**
     * With reverseLayout true, position 0 sits at the right end, so the reversed avatar list reads
     * left to right in its original order.
     */
    private val avatarLayoutManager: LinearLayoutManager = LinearLayoutManager(
        this, LinearLayoutManager.HORIZONTAL, true
    )
    private val detailLayoutManager: LinearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
    private val goodsDetailList: ArrayList<MultiBannerBean> = ArrayList()
    /**
     * Shared with both buyAvatarAdapter and the item decoration, which reads its size to find the
     * last position.
     */
    private val buyAvatarList: ArrayList<MultiAvatarBean> = ArrayList()
    private val buyAvatarAdapter: MultiAvatarAdapter = MultiAvatarAdapter(buyAvatarList)
    private val goodsDetailAdapter: MultiDetailAdapter = MultiDetailAdapter(goodsDetailList)
    /**
     * Written by the popup's confirm callback without the suffix, and read again by
     * businessAddCarResult for the buy-now path.
     */
    private lateinit var uniqueness_number: String
    private var store_img = ""
    private var store_name = ""
    private var extra_price = ""
    private var isFormat = false
    private var _daobao: Double = 0.0
    private var start_send_money = 0.0
    private var delivery_money = 0.0
    private var bottomGoodsSpecifiPopup: BottomGoodsSpecifiPopup? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_goods_detail
    }

    /**
     * Reads the launch extras. The three numeric values default to 0.0 when absent, and isFormat
     * defaults to false.
     */
    override fun initData() {
        goodsId = intent.getStringExtra("id")
        storeId = intent.getStringExtra("store_id")
        phone = intent.getStringExtra("phone")
        kefuUrl = intent.getStringExtra("kefu_url")
        store_img = intent.getStringExtra("store_img")
        store_name = intent.getStringExtra("store_name")
        extra_price = intent.getStringExtra("extra_price")
        start_send_money = intent.getDoubleExtra("start_send_money", 0.0)
        delivery_money = intent.getDoubleExtra("delivery_money", 0.0)
        _daobao = intent.getDoubleExtra("_dabao", 0.0)
        isFormat = intent.getBooleanExtra("isFormat", false)
        dialog = CustomProgress(this)
    }

    override fun getTitleContent(): String {
        return SHTApp.getForeign("商品详情")
    }

    /**
     * Sets localized labels and click targets, then starts both presenter requests. The results
     * arrive later through getGoodsDetailResult and businessCarDetail.
     */
    override fun initView() {
        tv_symbol.text = SHTApp.urrency_symbol
        tv_share.text = SHTApp.getForeign("分享")
        tv_text_selected.text = SHTApp.getForeign("已选")
        tv_text_goods_detail.text = SHTApp.getForeign("商品详情")
        tv_to_home.text = SHTApp.getForeign("首页")
        tv_to_kefu.text = SHTApp.getForeign("客服")
        tv_to_car.text = SHTApp.getForeign("购物车")
        tv_add_car.text = SHTApp.getForeign("加入购物车")
        tv_buy.text = SHTApp.getForeign("马上购买")
        tv_share.setOnClickListener(this)
        ll_select_specifi.setOnClickListener(this)
        tv_add_car.setOnClickListener(this)
        tv_buy.setOnClickListener(this)
        tv_to_home.setOnClickListener(this)
        tv_to_kefu.setOnClickListener(this)
        tv_to_car.setOnClickListener(this)
        initRecycler()
        presenter.getGoodsDetail(goodsId)
        presenter.businessCarDetail(storeId)
    }

    private fun initRecycler() {
        rv_look_user.apply {
            layoutManager = avatarLayoutManager
            adapter = buyAvatarAdapter
            // Pulls every avatar except the one at the last adapter position 15 px to the left, so
            // neighbours overlap. With the reversed layout, the last position is the leftmost
            // avatar, so it alone keeps its full slot.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 位置不是最末一个，就往左偏移
                    if (parent.getChildLayoutPosition(view) != buyAvatarList.size - 1) {
                        outRect.left = -15
                    }
                }
            })
        }
        rv_detail.apply {
            layoutManager = detailLayoutManager
            adapter = goodsDetailAdapter
        }
    }

    /**
     * Runs each time a detail result with media arrives, and wraps bannerList in a new adapter.
     */
    private fun initBanner() {
        val adapter = MultipleTypesAdapter(this, bannerList).apply {
            setOnStartClickListener(object : MultipleTypesAdapter.OnStartClickListener {
                override fun start() {
                    // Pressing play on the video item stops auto-looping, so the banner does not
                    // slide away while the video plays.
                    banner.isAutoLoop(false)
                }
            })
        }
        banner.addBannerLifecycleObserver(this)
            .setAdapter(adapter)
            .setIndicator(CircleIndicator(this))
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .setOnBannerListener(object : OnBannerListener<Any?> {
                override fun OnBannerClick(data: Any?, position: Int) {
                    val bean = data as MultiBannerBean
                    // 1 为图片类型
                    if (bean.viewType == 1) {
                        val list: ArrayList<String> = ArrayList()
                        list.add(bean.imageUrl)
                        val intent = Intent(
                            this@GoodsDetailActivity,
                            ImagePagerActivity::class.java
                        )
                        intent.putExtra("image_urls", list)
                        intent.putExtra("image_index", 0)
                        intent.putExtra("name", "图片预览")
                        startActivity(intent)
                    }
                }
            })
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    Log.e("--", "position:$position")
                    // The player is captured lazily from whichever holder is current the first
                    // time a page is selected. After that, any page other than 0 resets the video,
                    // since the video is always inserted first in bannerList.
                    if (player == null) {
                        val viewHolder = banner.adapter.viewHolder
                        if (viewHolder is VideoHolder) {
                            player = viewHolder.player
                        }
                    } else {
                        if (position != 0) {
                            player?.onVideoReset()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    /**
     * Builds the add-to-cart request; type is 1 for add-to-cart and 2 for buy-now and comes back
     * unchanged in businessAddCarResult. An item not yet in the cart is sent as the full product
     * parameter string. An item already there is sent by its number and count.
     */
    private fun addCar(
        uniqueness_number: String,
        number: String,
        model: KDGoodsModel,
        type: Int
    ) {
        showProgressDialog(SHTApp.getForeign("加载中..."))
        val map = HashMap<String, String>()
        val uid = SHTApp.getUid(model)
        model.setUniqueness_number(uniqueness_number)
        if (!isServerGoods(uid)) {
            val payParamaString: String = SHTApp.getPayParamaString(model)
            map["product"] = payParamaString
        } else {
            map["uniqueness_number"] = uniqueness_number
            // A negative count is sent as "0". For example, counts -1 gives "0" and counts 3 gives
            // "3".
            map["number"] = if (model.counts < 0) "0" else "" + model.counts
        }
        presenter.businessAddCar(map, number, storeId, type)
    }

    // 判断购物车中是否已有该商品
    private fun isServerGoods(uid: String): Boolean {
        // Uses the cached cart for this store, or in sub-package mode the entry at
        // listMapChooseIndex instead. It returns false when that cart is missing or empty, or when
        // no login ticket is present.
        var model: ServiceFatherGoodsModel? = SHTApp.serviceGoodsModelMap[storeId]
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap[SHTApp.listMapChooseIndex]
        }
        if (model != null && model.goods_list != null && model.goods_list.size != 0
            && !TextUtils.isEmpty(SHTApp.ticket)
        ) {
            for (goods: ServiceGoodsModel in model.goods_list) {
                if (goods.uniqueness_number == uid) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each call refreshes the dialog's phone number and URL, and shows the dialog only if it is
     * not already visible.
     */
    private fun showKeFuDialog(phone: String, kefuUrl: String) {
        if (kefuDialog == null) {
            kefuDialog = ShowKefuDialog(this)
            kefuDialog?.run {
                setOnDialogClickListener(object : InterFaces.OnDialogClickListenerKeFu {
                    override fun onPhone(phone: String) {
                        // Hyphens are stripped before dialing. For example, "010-1234" becomes
                        // "tel:0101234" and opens through ACTION_VIEW.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("tel:" + phone.replace(Regex("-"), ""))
                        )
                        startActivity(intent)
                    }

                    override fun jumpWeb(url: String) {
                        val intent = Intent(
                            this@GoodsDetailActivity,
                            WebViewActivity::class.java
                        )
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }

                    override fun onCancel() {

                    }
                })
            }
        }
        kefuDialog?.run {
            setData(phone, kefuUrl)
            if (!isShowing) {
                show()
            }
        }
    }

    override fun getGoodsDetailResult(goodsDetailBean: GoodsDetailBean) {
        // Marks the first option of each specification group as selected and joins their names
        // with spaces into the "selected" label. For example, groups [Red, Blue] and [M, L] give
        // "Red M". Groups with an empty option list are skipped.
        if(!goodsDetailBean.spec_list.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            goodsDetailBean.spec_list.forEach {
                if(!it.list.isNullOrEmpty()) {
                    it.list[0].isSelect = true
                    if(stringBuilder.toString().isNullOrEmpty()) {
                        stringBuilder.append(it.list[0].name)
                    }else{
                        stringBuilder.append(" ").append(it.list[0].name)
                    }
                }
            }
            tv_selected_specifi.text = stringBuilder.toString()
        }
        this.goodsDetailBean = goodsDetailBean
        if (ListUtil.notEmpty(goodsDetailBean.spec_list)) {
            ll_select_specifi.visibility = View.VISIBLE
        } else {
            ll_select_specifi.visibility = View.GONE
        }
        tv_price.text = goodsDetailBean.price.toString()
        // The struck-through original price appears only when it is strictly higher than the
        // current price.
        if (goodsDetailBean.o_price > goodsDetailBean.price) {
            tv_old_price.visibility = View.VISIBLE
            tv_old_price.text = SHTApp.urrency_symbol + goodsDetailBean.o_price.toString()
            tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG;  //中划线;
        } else {
            tv_old_price.visibility = View.GONE
        }
        tv_title.text = goodsDetailBean.name
        // sell_count is a string parsed by Utils.stringToDouble. A positive count shows "sold N
        // unit" unless the global flag hides sales numbers. Otherwise the label shows only for
        // items with is_new == 1.
        if (Utils.stringToDouble(goodsDetailBean.sell_count) > 0) {
            if (SHTApp.is_merchant_not_show_sale_num) {
                tv_sell_num.visibility = View.GONE
            } else {
                tv_sell_num.visibility = View.VISIBLE
                tv_sell_num.text = SHTApp.getForeign("已售") + goodsDetailBean.sell_count +
                        goodsDetailBean.unit
            }
        } else {
            if (goodsDetailBean.is_new == 1) {
                tv_sell_num.visibility = View.VISIBLE
                tv_sell_num.text = SHTApp.getForeign("新品上市")
            } else {
                tv_sell_num.visibility = View.GONE
            }
        }
        // The views and buyer-count texts are set only for positive values, and otherwise keep
        // whatever text they already had.
        if (goodsDetailBean.views > 0) {
            tv_look_num.text =
                SHTApp.getForeign("浏览") + goodsDetailBean.views + SHTApp.getForeign("次")
        }
        if (goodsDetailBean.sell_user_count > 0) {
            tv_sell_per_num.text =
                goodsDetailBean.sell_user_count.toString() + SHTApp.getForeign("人已购买")
        }
        tv_desc.text = goodsDetailBean.describe
        RichHtmlUtil(tv_desc_html, goodsDetailBean.des, -1)
        // The banner is hidden only when the item has neither pictures nor a shop video. Otherwise
        // the video item (type 2) goes first and the images (type 1) follow, each built from the
        // server base URL plus the picture title.
        if (!ListUtil.notEmpty(goodsDetailBean.pic_arr)
            && goodsDetailBean.shop_video_url.isNullOrEmpty()
        ) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            bannerList.run {
                clear()
                if (!goodsDetailBean.shop_video_url.isNullOrEmpty()) {
                    add(
                        MultiBannerBean(
                            goodsDetailBean.shop_video_url,
                            goodsDetailBean.shop_video_preview,
                            "",
                            2
                        )
                    )
                }
                if (ListUtil.notEmpty(goodsDetailBean.pic_arr)) {
                    goodsDetailBean.pic_arr.forEach {
                        add(
                            MultiBannerBean(
                                ServerConfig.baseUrl("https://static.example") + it.title, it.url, 1
                            )
                        )
                    }
                }
            }
            initBanner()
        }
        if (ListUtil.notEmpty(goodsDetailBean.sell_user_avatar)) {
            rv_look_user.visibility = View.VISIBLE
            buyAvatarList.run {
                clear()
                goodsDetailBean.sell_user_avatar.forEach { sellUserModel ->
                    add(MultiAvatarBean(1, sellUserModel.avatar))
                }
                // Five or more buyers add a type-2 entry with an empty URL after the avatars. The
                // list is then reversed, so with the reversed layout that entry sits at the right
                // end.
                if (goodsDetailBean.sell_user_avatar.size >= 5) {
                    add(MultiAvatarBean(2, ""))
                }
                reverse()
                buyAvatarAdapter.notifyDataSetChanged()
            }
        } else {
            rv_look_user.visibility = View.GONE
        }
        // Detail videos replace the list contents only when the response has at least one video.
        if (ListUtil.notEmpty(goodsDetailBean.video_list)) {
            goodsDetailList.clear()
            goodsDetailBean.video_list.forEach {
                goodsDetailList.add(
                    MultiBannerBean(
                        it.detail_video_url, it.detail_video_preview, "",
                        2
                    )
                )
            }
            goodsDetailAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reached after the presenter selects the buy-now cart entry. It closes the progress dialog
     * left open by addCar, then requires a login ticket and a bound phone before opening order
     * submission with this store's order string.
     */
    override fun businessCarChoose() {
        hideProgressDialog()
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            ToastUtils.showShort(SHTApp.getForeign("请先登录"))
        } else {
            if (TextUtils.isEmpty(SHTApp.phone)) {
                ToastUtils.showShort(SHTApp.getForeign("请绑定手机号!"))
                intent = Intent(this, BindPhoneActivity::class.java)
                startActivity(intent)
            } else {
                val orderString: String = SHTApp.getPayParamaString(storeId)
                val intent = Intent(this, KDSubmitActivityNewVersion::class.java)
                intent.putExtra("orderString", orderString)
                intent.putExtra("store_id", storeId)
                startActivity(intent)
            }
        }
    }

    /**
     * The badge is only shown or updated for a positive total, and a zero total leaves it as it
     * was.
     */
    override fun businessCarDetail(addCarBean: AddCarBean) {
        if (addCarBean.total_num > 0) {
            tv_count_car.visibility = View.VISIBLE
            tv_count_car.text = addCarBean.total_num.toString()
        }
    }

    override fun businessCarDetailError() {
        tv_count_car.visibility = View.GONE
        tv_count_car.text = "0"
    }

    /**
     * Type 1 finishes add-to-cart and updates the badge. Type 2 asks the presenter to select the
     * just-added "_onegoods" entry as a one-item JSON list, which continues in businessCarChoose
     * with the progress dialog still showing.
     */
    override fun businessAddCarResult(addCarBean: AddCarBean, type: Int) {
        if (type == 1) {
            hideProgressDialog()
            ToastUtils.showShort(SHTApp.getForeign("添加成功"))
            tv_count_car.visibility = View.VISIBLE
            tv_count_car.text = addCarBean.total_num.toString()
        } else if (type == 2) {
            val list: ArrayList<String> = ArrayList()
            list.add("${uniqueness_number}_onegoods")
            val list_uniqueness_number: String = JsonUtil.jsonFromList(list)
            presenter.businessCarChoose(list_uniqueness_number, storeId)
        }
    }

    fun openShareWindow() {
        // The mini-program share is used only when share_wx equals "wxapp", and nothing is shown
        // when its info is null. Any other value shares with the four mini-program fields left
        // blank.
        if ("wxapp" == goodsDetailBean.share_wx) {
            val share_wx_info: ShareWXModel? = goodsDetailBean.share_wx_info
            if (share_wx_info != null) {
                val model = ShareModel(
                    goodsDetailBean.share_url,
                    goodsDetailBean.share_title,
                    goodsDetailBean.share_content,
                    goodsDetailBean.share_image,
                    share_wx_info.userName,
                    share_wx_info.path,
                    share_wx_info.image,
                    share_wx_info.title
                )
                ShareComUtils.getInstance(this@GoodsDetailActivity, model)
                    .setShareCallBack(object : ShareComUtils.ShareCallBack {
                        // Opens the web view at the URL from Utils.getFoundUrl, keyed by "good-"
                        // followed by the store id and item id.
                        override fun faxian() {
                            val intent = Intent(
                                this@GoodsDetailActivity,
                                WebViewActivity::class.java
                            )
                            intent.putExtra(
                                "url", Utils.getFoundUrl(
                                    2,
                                    "good-" + storeId + "-" + goodsId
                                )
                            )
                            startActivity(intent)
                        }
                    }).showShareDialog()
            }
        } else {
            val model = ShareModel(
                goodsDetailBean.share_url,
                goodsDetailBean.share_title,
                goodsDetailBean.share_content,
                goodsDetailBean.share_image,
                "",
                "",
                "",
                ""
            )
            ShareComUtils.getInstance(this@GoodsDetailActivity, model)
                .setShareCallBack(object : ShareComUtils.ShareCallBack {
                    override fun faxian() {
                        val intent = Intent(
                            this@GoodsDetailActivity,
                            WebViewActivity::class.java
                        )
                        intent.putExtra(
                            "url", Utils.getFoundUrl(
                                2,
                                "good-" + storeId + "-" + goodsId
                            )
                        )
                        startActivity(intent)
                    }
                }).showShareDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            //分享
            R.id.tv_share -> {
                // Sharing needs the detail to be loaded and all four share fields to be non-empty.
                if (!this::goodsDetailBean.isInitialized || goodsDetailBean.share_url.isNullOrEmpty() ||
                    goodsDetailBean.share_image.isNullOrEmpty() || goodsDetailBean.share_title
                        .isNullOrEmpty() || goodsDetailBean.share_content.isNullOrEmpty()
                ) {
                    ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
                } else {
                    openShareWindow()
                }
            }
            //选择商品规格
            R.id.ll_select_specifi -> {
                if (ListUtil.isEmpty(goodsDetailBean.spec_list)) {
                    return
                }
                // The popup type decides what its confirm does: 0 only selects a specification, 1
                // adds to the cart, and 2 buys now.
                showPopGoodsSpecifi(0)
            }
            R.id.tv_add_car -> {
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    intent = Intent(this,LoginActivity::class.java)
                    startActivity(intent)
                    ToastUtils.showShort(SHTApp.getForeign("请先登录"))
                    return
                }
                showPopGoodsSpecifi(1)
            }
            R.id.tv_buy -> {
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    ToastUtils.showShort(SHTApp.getForeign("请先登录"))
                } else {
                    showPopGoodsSpecifi(2)
                }
            }
            R.id.tv_to_home -> {
                // Closes every activity through AppManager, then posts MainSwitchShop on the
                // default EventBus.
                AppManager.getAppManager().finishAllActivity()
                EventBus.getDefault().post(MainSwitchShop())
            }
            R.id.tv_to_kefu -> {
                showKeFuDialog(phone, kefuUrl)
            }
            R.id.tv_to_car -> {
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    intent = Intent(this,LoginActivity::class.java)
                    startActivity(intent)
                    ToastUtils.showShort(SHTApp.getForeign("请先登录"))
                    return
                }
                intent = Intent(this, AllShopCarActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The popup is built once, on the first call, with the detail bean from that moment. Later
     * calls only change its type and show it if it is hidden.
     */
    private fun showPopGoodsSpecifi(type: Int) {
        if (bottomGoodsSpecifiPopup == null) {
            bottomGoodsSpecifiPopup = BottomGoodsSpecifiPopup(
                this, goodsDetailBean, isFormat,
                store_img, store_name, extra_price, start_send_money
            )
            bottomGoodsSpecifiPopup?.run {
                setOnPopClickListener(object : BottomGoodsSpecifiPopup.OnPopClickListener {
                    override fun clickComfirm(
                        uniqueness_number: String,
                        number: String,
                        model: KDGoodsModel,
                        selectedSpecifiName: String,
                        type: Int
                    ) {
                        // Stored so that businessAddCarResult can rebuild the buy-now key after
                        // the request returns.
                        this@GoodsDetailActivity.uniqueness_number = uniqueness_number
                        LogUtils.i("dev", uniqueness_number + "--------" + number)
                        tv_selected_specifi.text = selectedSpecifiName
                        when (type) {
                            1 -> {
                                addCar(uniqueness_number, number, model, 1)
                            }

                            2 -> {
                                // Buy-now must reach the store's minimum delivery amount. For
                                // example, price 8 × counts 2 = 16 against a minimum of 20 shows a
                                // shortfall of 4, computed with Utils.sub, and sends no request.
                                val goodsMoney: Double = model.price * model.counts
                                if (goodsMoney < start_send_money) {
                                    ToastUtils.showShort(
                                        SHTApp.getForeign("还差") + SHTApp.urrency_symbol +
                                                Utils.sub(
                                                    start_send_money,
                                                    goodsMoney
                                                ) + SHTApp.getForeign("可以配送")
                                    )
                                } else {
                                    // The "_onegoods" suffix keeps the buy-now entry separate.
                                    // businessAddCarResult appends the same suffix when it selects
                                    // the entry.
                                    addCar(uniqueness_number + "_onegoods", number, model, 2)
                                }
                            }

                            else -> {}
                        }
                    }

                    override fun clickKefu() {
                        showKeFuDialog(phone, kefuUrl)
                    }

                    override fun clickSpecifi() {

                    }

                })
            }
        }
        bottomGoodsSpecifiPopup?.run {
            setType(type)
            if (!isShowing) {
                showAtLocation(
                    this@GoodsDetailActivity.window.decorView,
                    Gravity.BOTTOM, 0, 0
                )
            }
        }
    }

    override fun hideWaitDialog() {
        hideProgressDialog()
    }

    /**
     * Uses the dialog built in initData. The one-argument overload below always makes it
     * cancelable.
     */
    fun showProgressDialog(content: String, isCancelable: Boolean) {
        dialog.setMessage(content)
        dialog.setCancelable(isCancelable)
        dialog.show()
    }

    fun updateProgressContent(content: String) {
        dialog.setMessage(content)
    }

    fun showProgressDialog(content: String) {
        showProgressDialog(content, true)
    }

    fun hideProgressDialog() {
        dialog.dismiss()
    }

    override fun loadData(page: Int) {

    }

    override fun onPause() {
        super.onPause()
        player?.onVideoPause()
    }

    /**
     * Refreshing the cart count here updates the badge after returning from other screens, such as
     * the cart.
     */
    override fun onResume() {
        super.onResume()
        player?.onVideoResume()
        presenter.businessCarDetail(storeId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player the video manager holds, including banner and detail videos.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Clears the player's callbacks before the activity finishes, so the player no longer
        // calls back into this screen during teardown.
        player?.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
