/*
 * A merchant storefront view that shows a banner, a paged grid of categories and a product list
 * for the chosen category. After construction, initViewData must be called with the shop result:
 * it stores the store fields, builds the banner and the menu, and makes the first product request.
 * Tapping a category, scrolling to the bottom or a load-more gesture all go through loadGoodsList.
 * loadGoodsList sends a Volley POST, and its response reaches loadData, which replaces or appends
 * rows in the shared dataList. Paging state is kept in page, isLoading, hasMore and sortId, which
 * these paths both read and change.
 */
package com.tortevia.pingtai.business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.canyinghao.canrefresh.CanRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.alleFen.ui.business.GoodsDetailActivity
import com.alleFen.wighet.banner.adapter.MultipleTypesAdapter
import com.alleFen.wighet.banner.bean.MultiBannerBean
import com.alleFen.wighet.banner.viewholder.VideoHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tortevia.pingtai.AppManager
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.KDSearchActivityNewVersion
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion
import com.tortevia.pingtai.adapter.FoodAdapter2
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ProductContentModel
import com.tortevia.pingtai.model.SJReModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.UrlUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * The view registers itself as the refresh and load-more listener of the CanRefreshLayout, so the
 * widget's gestures arrive at onRefresh and onLoadMore.
 */
class MerchantContentLayout2 : ConstraintLayout, CanRefreshLayout.OnRefreshListener,
    CanRefreshLayout.OnLoadMoreListener {
    /**
     * Also used as the Volley request tag, so cancelAll(TAG) in loadGoodsList drops any list
     * request from this view that is still pending before a new one is sent.
     */
    private val TAG = "MerchantContentLayout2"
    private val inflater: LayoutInflater
    private val imageLoader: ImageLoader
    private val dialog: CustomProgress
    private var viewList = ArrayList<ImageView>()
    /**
     * Side length in pixels of each page-indicator dot, used as both width and height in
     * initMainMenu.
     */
    private val w: Int
    /**
     * A copy of the category list. A menu cell on page i at position j maps to index i * 10 + j in
     * this list.
     */
    private var menuList = ArrayList<cModel>() //二级菜单列表数据(实际)
    /**
     * One inflated two-row page per menu page, in page order. These are the ViewPager's pages, and
     * onClickItem walks them to recolor the labels.
     */
    private val viewListMain = ArrayList<LinearLayout>()
    private val layoutManager: LinearLayoutManager
    /**
     * Backing list shared with foodAdapter. It is cleared on a first load and appended to on a
     * load-more, and each change is followed by notifyDataSetChanged.
     */
    private val dataList: ArrayList<MultiItemEntity> = ArrayList()
    private val foodAdapter: FoodAdapter2
    /**
     * Video player taken from the banner's VideoHolder the first time a page is selected. It is
     * reset whenever a page other than 0 is selected afterwards.
     */
    private var player: NormalGSYVideoPlayer? = null
    /**
     * Rebuilt from resultModel.banner_list on every initViewData call before the banner adapter is
     * created.
     */
    private val bannerList: ArrayList<MultiBannerBean> = ArrayList()
    var storeId = ""
    private var phone = ""
    private var kefuUrl = ""

    /**
     * Category sent as sort_id. It starts as the first category and is replaced by the tapped one
     * in onClickItem.
     */
    var sortId = ""
    /**
     * Scratch reference to the menu cell currently being filled in initMainMenu. It is only
     * meaningful during that loop.
     */
    private var eightLayout //当前正在设置的菜单项容器 LinearLayout
            : LinearLayout? = null

    /**
     * One-based page number. It is raised before a load-more request and lowered again when that
     * request fails or returns an empty page.
     */
    var page = 1
    /**
     * Set when a request is queued and cleared in both Volley listeners. While it is set, the
     * scroll listener and onLoadMore start no new load.
     */
    private var isLoading = false
    /**
     * Set to false after an empty load-more page, which stops scroll-triggered loads. Any
     * non-empty result sets it back to true.
     */
    private var hasMore = true
    /**
     * Index of the indicator dot that is highlighted now, so the next page change can turn it back
     * to the normal drawable.
     */
    private var prePositionMain = 0
    /**
     * Assigned only in initViewData. Reading it earlier throws: storeSearch catches that, but the
     * product-click handler reads it without a guard.
     */
    private lateinit var resultModel: ShopInFoResultModel
    /**
     * Inflates the layout into this view first; every findViewById below depends on that.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.merchant_content_layout2, this)
        imageLoader = ImageLoader.getInstance()
        dialog = CustomProgress(context)
        val res = resources
        w = res.getDimension(R.dimen.margintop6).toInt()
        // Tints the title bar and the head area with the shared head color. The color gets a
        // default first if it has not been set.
        changeBackgroundResources(findViewById(R.id.re_top_title))
        changeBackgroundResources(findViewById(R.id.re_head))
        // The back button finishes the hosting order activity through AppManager rather than
        // through this view's context.
        findViewById<ImageView>(R.id.vBack).setOnClickListener {
            AppManager.getAppManager()
                .finishActivity(NewKDOrderActivity_NewVison::class.java)
        }
        findViewById<FrameLayout>(R.id.re_head).setOnClickListener { storeSearch() }
        initScrollListener()
        //找到下拉刷新的组件
        findViewById<CanRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        findViewById<CanRefreshLayout>(R.id.refresh).setOnLoadMoreListener(this)
        findViewById<CanRefreshLayout>(R.id.refresh).setLoadMoreEnabled(true) //加载更多
        findViewById<CanRefreshLayout>(R.id.refresh).setRefreshEnabled(false) //下拉刷新

        //设置样式，后面的参数可以在xml里面设置
        findViewById<CanRefreshLayout>(R.id.refresh).setStyle(1, 1)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.can_content_view).layoutManager = layoutManager
        // The adapter is built over dataList itself, so loadData only has to change the list and
        // notify.
        foodAdapter = FoodAdapter2(dataList, context)
        findViewById<RecyclerView>(R.id.can_content_view).adapter = foodAdapter

        // Only onItemClickItem does anything; the other callbacks are left empty.
        foodAdapter.setFoodClickListener(object : InterFaces.OnFoodItemClickListener {
            override fun onItemZhuanTiPage() {}
            override fun onItemClickMainList(
                type: Int,
                cars: KDGoodsModel
            ) {
            }

            override fun onItemClickItem(
                jumpModel: KDGoodsModel,
                type: Int
            ) {val intent: Intent
                // A product whose theme is 1 opens GoodsDetailActivity; every other theme opens
                // OrderDetailActivityNewVersion.
                intent = if (jumpModel.theme == 1) {
                    Intent(context, GoodsDetailActivity::class.java)
                } else {
                    Intent(context, OrderDetailActivityNewVersion::class.java)
                }

                intent.putExtra("id", jumpModel.product_id)
                intent.putExtra("store_id", storeId)
                intent.putExtra("phone", phone)
                intent.putExtra("kefu_url", kefuUrl)
                intent.putExtra("_dabao", jumpModel.packing_charge)
                // The store-level extras come from resultModel, which must already be set by
                // initViewData.
                intent.putExtra("start_send_money", resultModel.delivery_price)
                intent.putExtra("isFormat", jumpModel.isHas_format)
                intent.putExtra("store_img", resultModel.image)
                intent.putExtra("store_name", resultModel.name)
                // extra_price is passed as a string, while delivery_money is passed in its own
                // type.
                intent.putExtra("extra_price", resultModel.extra_price.toString())
                intent.putExtra("delivery_money", resultModel.delivery_money)
                context.startActivity(intent)

            }

            override fun onItemClickRecommendList(sjReModel: SJReModel) {}
            override fun onItemClickAddOrIncrease(
                isadd: Boolean,
                cars: KDGoodsModel,
                v: View
            ) {
            }
        })


    }

    /**
     * 滑动监听, 滑到底部时加载更多
     */
    private fun initScrollListener() {
        // Loads the next page when the scroll view reaches its exact bottom. For example, with a
        // content height of 3000 and a viewport of 2000, the offset is 1000, so a load starts only
        // when scrollY equals 1000, no load is in flight and hasMore is true.
        val nestedScrollView = findViewById<NestedScrollView>(R.id.nest_scroll_view)
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener
        { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            run { // 内层高度超过外层的部分
                val offset: Int = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                if (scrollY == offset && !isLoading && hasMore) {
                    onLoadMore()
                }
            }
        })
    }

    /**
     * If a load is already running, this only closes the load-more footer. Otherwise it moves to
     * the next page before requesting, and the error path or an empty result undoes that step.
     */
    override fun onLoadMore() {
        if (isLoading) {
            findViewById<CanRefreshLayout>(R.id.refresh).loadMoreComplete()
            return
        }
        page++
        loadGoodsList(false)
    }

    /**
     * Restarts from page 1 and asks loadGoodsList to replace the list rather than append to it.
     */
    override fun onRefresh() {
        page = 1
        loadGoodsList(true)
    }


    /**
     * Fills the view from a shop result in a fixed order: store fields, then banner, then menu,
     * then the first product request. The menu must exist before the first cell is highlighted.
     */
    fun initViewData(resultModel: ShopInFoResultModel, mActivity: Activity) {
        this.resultModel = resultModel
        storeId = resultModel.store_id
        phone = resultModel.phone
        kefuUrl = resultModel.kefu_url
        if (!resultModel.banner_list.isNullOrEmpty()) {
            findViewById<Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder?>?>>(R.id.banner).visibility =
                View.VISIBLE
            bannerList.clear()
            // Type "1" becomes an image banner with viewType 1, and type "2" becomes a video
            // banner with viewType 2. Entries of any other type are dropped.
            resultModel.banner_list.forEach {
                if (it.type == "1") {
                    val bannerModel = MultiBannerBean(it.image, it.url, 1)
                    bannerList.add(bannerModel)
                } else if (it.type == "2") {
                    val bannerModel = MultiBannerBean(
                        it.pic_video,
                        it.image,
                        "",
                        2
                    )
                    bannerList.add(bannerModel)
                }
            }
            initBanner(mActivity)
        } else {
            findViewById<Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder?>?>>(R.id.banner).visibility =
                View.GONE
        }

        if (!resultModel.category_list.isNullOrEmpty()) {
            initMainMenu(resultModel.category_list)

            //改颜色
            if (viewListMain.isNotEmpty()) {
                val view = viewListMain[0].getChildAt(0)
                (view as LinearLayout).findViewById<MyTextView>(R.id.mtext)
                    .setTextColor(SHTApp.mobile_head_color)
            }
            // The first category is selected by default, and its products are loaded as a first
            // load on page 1.
            sortId = resultModel.category_list[0].sort_id
            page = 1
            loadGoodsList(true)
        } else {
            // With no categories, the menu is hidden and no product request is made.
            findViewById<RelativeLayout>(R.id.main_menu).visibility = View.GONE
        }
    }

    //搜索
    fun storeSearch() {
        // Opens store search with the same store extras as a product click plus deliver_type. Any
        // exception, including an unset resultModel, is only printed.
        try {
            val intent = Intent(context, KDSearchActivityNewVersion::class.java)
            intent.putExtra("store_id", storeId)
            intent.putExtra("theme", 1)
            intent.putExtra("phone", phone)
            intent.putExtra("kefu_url", kefuUrl)
            intent.putExtra("start_send_money", resultModel.delivery_price)
            intent.putExtra("store_img", resultModel.image)
            intent.putExtra("store_name", resultModel.name)
            intent.putExtra("extra_price", resultModel.extra_price.toString())
            intent.putExtra("delivery_money", resultModel.delivery_money)
            intent.putExtra("deliver_type", resultModel.deliver_type)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initBanner(mActivity: Activity) {

        val adapter: MultipleTypesAdapter = MultipleTypesAdapter(
            context, bannerList
        )

        // Auto-looping is turned off once playback starts, so the banner does not slide away from
        // a playing video.
        adapter.setOnStartClickListener(object : MultipleTypesAdapter.OnStartClickListener {
            override fun start() {
                findViewById<Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder?>?>>(R.id.banner).isAutoLoop(
                    false
                )
            }
        })
        // mActivity is cast to NewKDOrderActivity_NewVison for the lifecycle observer, so any
        // other Activity throws a ClassCastException here.
        findViewById<Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder?>?>>(R.id.banner)
            .addBannerLifecycleObserver(mActivity as NewKDOrderActivity_NewVison) //添加生命周期观察者
            .setAdapter(adapter)
            .setIndicator(CircleIndicator(context))
            .setIndicatorGravity(1)
            .setOnBannerListener { data: Any?, _ ->
                val entity: MultiBannerBean = data as MultiBannerBean
                // Only image banners (viewType 1) react to a click, through SHTApp.handlerUrl.
                if (entity.viewType == 1) {
                    SHTApp.handlerUrl(mActivity, entity.url)
                }
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                // While no player has been captured, each selection checks the adapter's current
                // holder and keeps its player if it is a VideoHolder. Once a player is held,
                // selecting any page other than 0 resets it.
                override fun onPageSelected(position: Int) {
                    Log.e("dev", "position:$position")
                    if (player == null) {
                        val adapter: BannerAdapter<*, *> =
                            findViewById<Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder?>?>>(R.id.banner).getAdapter()
                        val holder: RecyclerView.ViewHolder? = adapter.viewHolder
                        if (holder is VideoHolder) {
                            val vh: VideoHolder = holder
                            player = vh.player
                        }
                    } else if (position != 0) {
                        //说明离开Video 第一页 需要释放了
                        if (player != null) {
                            player!!.onVideoReset()
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    /**
     * Lays out categories in pages of ten, with two rows of five. It rebuilds menuList, the page
     * views and the indicator dots from scratch.
     */
    private fun initMainMenu(list: List<cModel>) {
        menuList.clear()
        menuList.addAll(list)
        viewListMain.clear()
        val menuSize = list.size

        //一级菜单: 页面数
        val pageSize = if (menuSize % 10 == 0) menuSize / 10 else menuSize / 10 + 1
        // Old dots are removed so that a repeated call does not add to them.
        findViewById<LinearLayout>(R.id.menupoints).removeAllViews()

//        为每个菜单视图设置数据
//        ViewPager该页之所以能够显示两个上下两个Linear中的菜单显示的内容.全部是由于ViewGroup.addview一下两个中的View视图引起的.循环adapter中的item,从里面取出View第一个循环放入第一个LinearLayout之中,第二个放入到另外一个总的Linear之中.
        for (i in 0 until pageSize) {
            var view: View
            val lineParent = inflater.inflate(R.layout.activity_tenmenu, null)
            val linearMenuTotal = lineParent as LinearLayout
            // A single page with at most five items hides the halfView divider and sets main_menu
            // to the width100 height.
            if (pageSize == 1) {
                if (menuSize <= 5) {
                    //不显示上下分割线
                    val halfView = linearMenuTotal.findViewById<View>(R.id.halfView)
                    halfView.visibility = GONE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimension(R.dimen.width100).toInt()
                    )
                    findViewById<RelativeLayout>(R.id.main_menu).layoutParams = params
                }
            }
            viewListMain.add(linearMenuTotal)
            //设置下面的小提示标题
            view = View(context)
            // Each dot is w by w with a 10-pixel left margin. The first dot starts with the
            // highlighted drawable.
            val par = LinearLayout.LayoutParams(w, w)
            par.leftMargin = 10
            view.layoutParams = par
            if (i == 0) {
                view.setBackgroundResource(R.drawable.roundred) //这个是设置了背景的 通过id找不到这个视图
            } else {
                view.setBackgroundResource(R.drawable.roundgury)
            }
            //每页之间的分割符
            findViewById<LinearLayout>(R.id.menupoints).addView(view)
            // With one page there is nothing to swipe to, so the dot strip is hidden.
            if (pageSize == 1) {
                findViewById<LinearLayout>(R.id.menupoints).visibility = View.GONE
            }
            //每一页的数量 0-9
            if (i == pageSize - 1 && pageSize > 1) { //最后一页  有可能有余数
                // This local pageSize shadows the page count and holds the number of items on this
                // page.
                val pageSize =
                    if (0 == menuSize % 10) 10 else menuSize % 10
                //一页最多10个 有可能是10个 也有可能是9个 7个什么的
                var j = 0
                while (j < pageSize) { //第一个Linearlayout
                    // Items 0 to 4 fill the top row at cell j, and items 5 to 9 fill the bottom
                    // row at cell j % 5, so item 7 goes to bottom cell 2.
                    if (j < 5) {
                        view = myGetView(i * 10 + j)
                        eightLayout = ((linearMenuTotal.getChildAt(0) as LinearLayout).getChildAt(
                            j
                        )) as LinearLayout
                        // j is copied into a val so that each click listener keeps its own item
                        // index rather than the changing loop variable.
                        val finalJ: Int = j //final java需要父元素不变
                        eightLayout!!.setOnClickListener {
                            val pagerNo = i //当前页的索引
                            val current = 10 * pagerNo + finalJ
                            // Passes the menuList index (10 * page + item), the page, the row (0
                            // for top) and the cell within that row.
                            onClickItem(current, pagerNo, 0, finalJ)
                        }
                        eightLayout!!.addView(view)
                    } else {
                        view = myGetView(i * 10 + j)
                        val finalJ: Int = j //final java需要父元素不变

                        eightLayout = ((linearMenuTotal.getChildAt(
                            1
                        ) as LinearLayout).getChildAt(j % 5)) as LinearLayout
                        eightLayout!!.setOnClickListener {
                            val pagerNo = i //当前页的索引
                            val current = 10 * pagerNo + finalJ
                            onClickItem(current, pagerNo, 1, finalJ % 5)
                        }
                        eightLayout!!.addView(view)
                    }
                    j++
                }
            } else {
                var j = 0
                // A lone page shows every category; a full page that is not the last shows ten.
                // With 7 categories, the top row gets 5 and the bottom row gets 2.
                val selfSize = if (pageSize == 1) menuSize else 10
                while (j < selfSize) {
                    var view: View
                    //第一个Linearlayout
                    if (j < 5) {
                        view = myGetView(i * 10 + j)
                        eightLayout = ((linearMenuTotal.getChildAt(
                            0
                        ) as LinearLayout).getChildAt(j)) as LinearLayout
                        val finalJ: Int = j //final java需要父元素不变
                        eightLayout!!.setOnClickListener {
                            val pagerNo = i //当前页的索引
                            val current = 10 * pagerNo + finalJ
                            onClickItem(current, pagerNo, 0, finalJ)
                        }
                        eightLayout!!.addView(view)
                    } else {
                        view = myGetView(i * 10 + j)
                        val finalJ: Int = j //final java需要父元素不变

                        eightLayout = ((linearMenuTotal.getChildAt(
                            1
                        ) as LinearLayout).getChildAt(j % 5)) as LinearLayout
                        eightLayout!!.setOnClickListener {
                            val pagerNo = i //当前页的索引
                            val current = 10 * pagerNo + finalJ
                            onClickItem(current, pagerNo, 1, finalJ % 5)
                        }
                        eightLayout!!.addView(view)
                    }
                    j++
                }
            }
        }
//菜单显示不全的问题
        val viewPagerMenuMain: ViewPager = this.findViewById(R.id.mymenu)
        // Each element of viewListMain becomes one ViewPager page, in the same order as the dots.
        viewPagerMenuMain.setAdapter(TakeOutAdvAdapter(viewListMain as ArrayList<View>))

        //滑动翻页监听
        findViewById<ViewPager>(R.id.mymenu).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Moves the highlight from the previously selected dot to the new one and remembers
            // the new position for the next change.
            override fun onPageSelected(position: Int) {
                findViewById<LinearLayout>(R.id.menupoints)
                    .getChildAt(prePositionMain)
                    .setBackgroundResource(R.drawable.roundgury)
                findViewById<LinearLayout>(R.id.menupoints)
                    .getChildAt(position)
                    .setBackgroundResource(R.drawable.roundred)
                prePositionMain = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Shows the progress dialog and cancels any earlier list request with this tag. It then marks
     * loading and posts the request; isFirstLoad decides between replacing and appending.
     */
    private fun loadGoodsList(isFirstLoad: Boolean) {
        val content = SHTApp.getForeign("加载中...")
        showProgressDialog(content)
        val httpQueue: RequestQueue = SHTApp.getHttpQueue()
        httpQueue.cancelAll(TAG)
        isLoading = true
        //商品列表
        val request: StringRequest = object : StringRequest(
            Request.Method.POST, UrlUtil.new_KD9(),
            Response.Listener { response: String? ->
                isLoading = false
                // A first load finishes the refresh header; a load-more finishes the footer.
                // Parsing and hiding the dialog are left to loadData.
                if (isFirstLoad) {
                    findViewById<CanRefreshLayout>(R.id.refresh).refreshComplete()
                } else {
                    findViewById<CanRefreshLayout>(R.id.refresh).loadMoreComplete()
                }
                loadData(response!!,isFirstLoad)
            },
            Response.ErrorListener {
                // On a network error the dialog is hidden and a load-more page is rolled back.
                isLoading = false
                if (isFirstLoad) {
                    findViewById<CanRefreshLayout>(R.id.refresh).refreshComplete()
                } else {
                    // Undoes the page++ from onLoadMore, so the next load-more asks for the same
                    // page again.
                    page--
                    findViewById<CanRefreshLayout>(R.id.refresh).loadMoreComplete()
                }
                hideProgressDialog()
            }) {
            // Sent as form fields. ticket and now_lang are added only when not empty; store,
            // category and page come from this view's current state.
            override fun getParams(): Map<String, String> {
                val map: MutableMap<String, String> =
                    HashMap()
                map["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map["ticket"] = SHTApp.ticket
                }
                map["app_type"] = "2"
                map["app_version"] = SHTApp.versionCode.toString() + ""
                map["store_id"] = storeId
                map["sort_id"] = sortId
                // The page size is fixed at 10, matching the count that each load-more expects.
                map["page"] = page.toString()
                map["pageSize"] = "10"
                map["now_city"] = SHTApp.area_id
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map["now_lang"] = SHTApp.now_lang_value
                }
                // Coordinates are sent as plain numeric strings from the shared location fields.
                map["lat"] = SHTApp.Lat.toString() + ""
                map["long"] = SHTApp.Log_2.toString() + ""
                return map
            }
        }
        // 设置超时的时间 如果超过10秒没有拿到数据,就视作超时, 不重试.
        val retryPolicy: DefaultRetryPolicy = DefaultRetryPolicy(10000, 0, 1.0f)
        request.retryPolicy = retryPolicy
        // The tag lets the next loadGoodsList call cancel this request.
        request.tag = TAG
        val httpQueue2: RequestQueue = SHTApp.getHttpQueue()
        httpQueue2.add(request)
    }


    /**
     * 根据菜单在列表中的下标生成一个菜单项视图(图片和名称)
     *
     * @param i 菜单下标
     * @return View 菜单项视图
     */
    private fun myGetView(i: Int): View {
        //每一个Item很简单,就是一个textView和一个图片组成
        val view: View = inflater.inflate(R.layout.mymenuitem_new, null, false) //没有父视图
        // Builds one menu cell for menuList[i]. The icon is loaded by Glide and the category name
        // becomes the label.
        val nameText: TextView = view.findViewById(R.id.m1name)
        val iconImage: ImageView = view.findViewById(R.id.imh1)
        val ccat = menuList[i]
        Glide.with(context).load(ccat.pic).into(iconImage)

        //文本值
        nameText.text = ccat.cat_name
        return view
    }

    /**
     * 菜单点击事件: 高亮点击的菜单, 加载对应分类的商品
     *
     * @param indexList
     * @param indexPage
     * @param indexLinear
     * @param indexLinearItem
     */
    private fun onClickItem(indexList: Int, indexPage: Int, indexLinear: Int, indexLinearItem: Int) {
        //点击事件无论点击的页面是否变变都把所有的菜单颜色设置为原来的颜色
        try {
            // Recolors every menu label. On the tapped page, the tapped cell in its row gets the
            // head color, and the rest of that row and the whole other row get the fixed default
            // color. Every other page has both rows reset. Any exception is swallowed, so the
            // product load below still runs.
            if (viewListMain.isNotEmpty()) {
                val size = viewListMain.size
                for (i in 0 until size) {
                    val line = viewListMain[i]
                    if (i == indexPage) { //当前页
                        if (indexLinear == 0) { //是上面的菜单
                            val layout1 = line.getChildAt(0) as LinearLayout
                            val childCount = layout1.childCount
                            for (j in 0 until childCount) {
                                if (j == indexLinearItem) { //是当前的就高亮
                                    val itemView = layout1.getChildAt(indexLinearItem)
                                    itemView.findViewById<MyTextView>(R.id.mtext)
                                        .setTextColor(SHTApp.mobile_head_color)
                                } else {
                                    val itemView = layout1.getChildAt(j)
                                    itemView.findViewById<MyTextView>(R.id.mtext)
                                        .setTextColor(Color.parseColor("#757679"))
                                }
                            }
                            val count1 = (line.getChildAt(1) as LinearLayout).childCount
                            for (j in 0 until count1) {
                                val itemView = (line.getChildAt(1) as LinearLayout).getChildAt(
                                    j
                                )
                                itemView.findViewById<MyTextView>(R.id.mtext)
                                    .setTextColor(Color.parseColor("#757679"))
                            }
                        } else if (indexLinear == 1) { //是下面的菜单
                            val layout1 = line.getChildAt(1) as LinearLayout
                            val childCount = layout1.childCount
                            for (j in 0 until childCount) {
                                if (j == indexLinearItem) { //是当前的就高亮
                                    val itemView = layout1.getChildAt(j)
                                    itemView.findViewById<MyTextView>(R.id.mtext)
                                        .setTextColor(SHTApp.mobile_head_color)
                                } else {
                                    //恢复默认颜色
                                    val itemView = layout1.getChildAt(j)
                                    itemView.findViewById<MyTextView>(R.id.mtext)
                                        .setTextColor(Color.parseColor("#757679"))
                                }
                            }
                            val count1 = (line.getChildAt(0) as LinearLayout).childCount
                            for (j in 0 until count1) {
                                val itemView = (line.getChildAt(0) as LinearLayout).getChildAt(
                                    j
                                )
                                itemView.findViewById<MyTextView>(R.id.mtext)
                                    .setTextColor(Color.parseColor("#757679"))
                            }
                        }
                    } else {
                        //恢复默认颜色
                        val childCount = line.childCount
                        // Resets the top and bottom rows of a page that was not tapped.
                        for (j in 0 until childCount) {
                            //上面的子页面
                            val layout1 = line.getChildAt(0) as LinearLayout
                            val count1 = layout1.childCount
                            for (k in 0 until count1) {
                                val itemView = layout1.getChildAt(k)
                                itemView.findViewById<MyTextView>(R.id.mtext)
                                    .setTextColor(Color.parseColor("#757679"))
                            }

                            //下面的子页面
                            val layout2 = line.getChildAt(1) as LinearLayout
                            val count2 = layout2.childCount
                            for (k in 0 until count2) {
                                val itemView = layout2.getChildAt(k)
                                itemView.findViewById<MyTextView>(R.id.mtext)
                                    .setTextColor(Color.parseColor("#757679"))
                            }
                        }
                    }
                }
            }
        } catch (ignore: java.lang.Exception) {
        }
        // Switches to the tapped category and reloads from page 1 as a first load, which replaces
        // the list.
        sortId = menuList[indexList].sort_id
        page = 1
        loadGoodsList(true)
    }

    /**
     * Hides the dialog and parses the response with Gson. The list changes only when errorCode is
     * 0 and the message is "success"; any other reply leaves the list and page as they were.
     */
    private fun loadData(response: String, isFirstLoad: Boolean) {
        hideProgressDialog()
        val model: ProductContentModel? = SHTApp.gson.fromJson(
            response,
            ProductContentModel::class.java
        )
        if (model != null) {
            if (model.errorCode == 0 && model.getErrorMsg()=="success") {

                // An empty first load hides the list, shows no_data and clears the rows. An empty
                // load-more undoes the page step, sets hasMore to false and disables load-more.
                if (model.result.isNullOrEmpty()) {
                    if (isFirstLoad) {
                        findViewById<CanRefreshLayout>(R.id.refresh).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.no_data).visibility = View.VISIBLE
                        dataList.clear()
                        foodAdapter.notifyDataSetChanged()
                    } else {
                        page--
                        hasMore = false
                        findViewById<CanRefreshLayout>(R.id.refresh).setLoadMoreEnabled(false)
                    }
                } else {
                    // A non-empty first load shows the list again and replaces its rows. A
                    // non-empty load-more re-enables load-more and appends its rows.
                    if (isFirstLoad) {
                        findViewById<CanRefreshLayout>(R.id.refresh).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.no_data).visibility = View.GONE
                        hasMore = true
                        dataList.clear()
                        dataList.addAll(model.result)
                        foodAdapter.notifyDataSetChanged()
                    } else {
                        hasMore = true
                        findViewById<CanRefreshLayout>(R.id.refresh).setLoadMoreEnabled(true)
                        dataList.addAll(model.result)
                        foodAdapter.notifyDataSetChanged()

                    }
                }
            }
        }
    }

    /**
     * Wraps a category as a list entry whose item type is FoodAdapter.TYPE_TITLE.
     */
    class FoodTitle(val data: cModel) :
        MultiItemEntity {

        override fun getItemType(): Int {
            return FoodAdapter.TYPE_TITLE
        }
    }

    /**
     * Ignores a null view. When the shared head color is zero, it is set to a fixed default first
     * and stored, so later calls and the menu highlight use the same value.
     */
    fun changeBackgroundResources(v: View?) {
        if (v == null) {
            return
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae")
        }
        try {
            v.setBackgroundColor(SHTApp.mobile_head_color)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the message and whether the dialog can be cancelled before showing it.
     */
    fun showProgressDialog(content: String, isCancelable: Boolean) {
        if (dialog == null) {
            return
        }
        dialog.setMessage(content)
        dialog.setCancelable(isCancelable)
        dialog.show()
    }

    /**
     * 更新ProgressDialog文字
     *
     * @param content
     */
    fun updateProgressContent(content: String) {
        // Changes only the message text of the dialog, whether it is showing or not.
        if (dialog == null) {
            return
        }
        dialog.setMessage(content)
    }

    /**
     * 显示ProgressDialog,　能够点击对话框以外区域取消对话框, 点击返回键能够取消对话框
     *
     * @param content
     */
    fun showProgressDialog(content: String) {
        // Shows the dialog as cancellable.
        showProgressDialog(content, true)
    }

    /**
     * 关闭ProgressDialog
     */
    fun hideProgressDialog() {
        // Dismisses the dialog; loadData and the error listener call this after each request.
        if (dialog != null) {
            dialog.dismiss()
        }
    }

}
