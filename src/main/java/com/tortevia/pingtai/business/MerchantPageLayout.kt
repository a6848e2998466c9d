/*
 * Builds a merchant screen as a view that inflates its layout, styles a split-order button, and
 * hosts three or four sub-pages in a pager with a tab strip. The constructor creates the
 * sub-layouts and wires the listeners, but nothing is paged until one of the initViewData
 * overloads stores the shop model and store id and calls initPager. Those calls must therefore
 * come before loadView, canScrollVertically or a click on the button. Page selection drives the
 * settle bar: page 0 slides it in and the other pages slide it out, with isIn and crrentIndex
 * stopping repeated animation.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.example.learn.business.MerchantCommentLayout
import com.example.learn.business.MerchantInfoLayout
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.SubpackageActivity
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.util.AnimationUtil

import kotlin.jvm.JvmField

/**
 * 商家界面
 */
class MerchantPageLayout : MerchantPage {

    /**
     * Index of the last page the settle bar was animated for. It starts at 0, matching the bar
     * being shown at first, and setCrrentIndex can overwrite it.
     */
    private  var crrentIndex: Int = 0
    private var shop_fitment_color: String? = null

    fun setCrrentIndex(crrentIndex: Int) {
        this.crrentIndex = crrentIndex
    }

    fun getCrrentIndex(): Int {
        return crrentIndex
    }

    lateinit var tv_pd_fd: TextView

    /**
     * Scroll height handed in by initScollerHeight. canScrollVertically(Float) compares against it
     * to decide whether the outer scroll has reached its end.
     */
    var hight: Float = 0.toFloat()

    fun initScollerHeight(hightScooler: Float) {
        this.hight = hightScooler
        // The same height is forwarded to the food page, so both views share one value.
        layFood.initScollerHeight(hightScooler)
    }


    @JvmField
    var vPager: ViewPager2

    lateinit var vSmartTab: SmartTabLayout1

    lateinit var resultModelNew: ShopInFoResultModel

    @JvmField
    var layFood: MerchantFoodLayoutNew
    var layInfo: MerchantCommentLayout
    var layComment: MerchantInfoLayout
    var layNews: MerchantNewsLayout

    lateinit var pagerAdapter: MerchantPageAdapter

    /**
     * Optional settle bar set from outside. Every animation step checks it for null, so the page
     * still works without one.
     */
    @JvmField
    var laySettle: com.tortevia.pingtai.business.MerchantShopCarLayout? = null


    /**
     * 结算栏是否已滑入
     */
    private var isIn: Boolean = true

    /**
     * Number of pages the adapter builds and the pager keeps offscreen. It is 3 by default and 4
     * when the shop shows the extra news page.
     */
    private var tabInt = 3

    fun getShop_fitment_color(): String? {
        return shop_fitment_color
    }

    fun setShop_fitment_color(shop_fitment_color: String?) {
        this.shop_fitment_color = shop_fitment_color
    }
    /**
     * Fills the food page and records the colour and store id. It gives the food and info pages a
     * back-reference to this view and picks the tab count before building the pager.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootView: ViewGroup) {
        layFood.initViewData(resultModel, rootView)
        shop_fitment_color= resultModel.getShop_fitment_color()
        store_id=resultModel.getStore_id()
        resultModelNew=resultModel
        layFood.pageLayout = this
        layInfo.pageLayout = this
        layComment.initViewData(resultModelNew)
        // A flag of 0 keeps three tabs. Any other value, e.g. 1, adds the news page, which is only
        // loaded in that case.
        if (resultModel.getIs_open_categroy_info_show() == 0) {
            tabInt = 3
        } else {
            tabInt = 4
            layNews.initViewData(store_id)
        }
        // Runs last because the adapter needs tabInt and the sub-layouts already filled.
        initPager()
    }

    lateinit var store_id: String
    /**
     * Follows the same steps as the other overload, except that the food page also receives
     * goods_id and sort_id.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootView: ViewGroup, goods_id: String, sort_id: String) {
        layFood.initViewData(resultModel, rootView, goods_id, sort_id)
        store_id=resultModel.getStore_id()
        shop_fitment_color=resultModel.getShop_fitment_color()
        resultModelNew=resultModel
        layFood.pageLayout = this
        layInfo.pageLayout = this
        layComment.initViewData(resultModelNew)
        if (resultModel.getIs_open_categroy_info_show() == 0) {
            tabInt = 3
        } else {
            tabInt = 4
            layNews.initViewData(store_id)
        }
        initPager()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merchant_page_layout, this)

        tv_pd_fd = findViewById(R.id.tv_pd_fd) as TextView
        // The app-wide header colour tints the button's outline, the button's text and the tab
        // indicator, so all three match.
        val mobile_head_color = SHTApp.mobile_head_color

        // A transparent rounded shape with a 1-pixel stroke gives the button an outlined look
        // rather than a filled one.
        val drawable = GradientDrawable()
        drawable.setColor(Color.TRANSPARENT)//内部填充色
        drawable.setCornerRadius(25f)//圆角
        drawable.setStroke(1, mobile_head_color)
        tv_pd_fd.setBackground(drawable)
        tv_pd_fd.setTextColor(SHTApp.mobile_head_color)
        tv_pd_fd.setText(SHTApp.getForeign("拼单/分袋"))

        vPager = findViewById(R.id.vPager) as ViewPager2
        vSmartTab = findViewById(R.id.vSmartTab) as SmartTabLayout1
        vSmartTab.setSelectedIndicatorColors(SHTApp.mobile_head_color)

        // The sub-layouts are created here but stay empty until initViewData fills them.
        layFood = MerchantFoodLayoutNew(context)
        layInfo = MerchantCommentLayout(context)
        layComment = MerchantInfoLayout(context)
        layNews = MerchantNewsLayout(context)

        vSmartTab.setSmartPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                // isIn blocks repeat animations. Selecting page 0 while the bar is already in does
                // nothing, and moving among pages 1 to 3 slides the bar out only once, on the
                // first of them.
                when (position) {
                    0 -> {
                        if (isIn == true) {
                            return
                        }
                        isIn = true
                        // The crrentIndex check skips the animation if the bar was last animated
                        // for this same page, e.g. after setCrrentIndex(0).
                        if (laySettle != null && crrentIndex != 0) {

                            crrentIndex = 0
                            laySettle!!.startAnimation(AnimationUtil.createInAnimation(context, laySettle!!.getMeasuredHeight()))
                        }
                    }
                    1 -> {
                        if (isIn == false) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && crrentIndex != 1) {

                            crrentIndex = 1
                            laySettle!!.startAnimation(AnimationUtil.createOutAnimation(context, laySettle!!.getMeasuredHeight()))
                        }
                    }
                    // For pages 2 and 3, the out-animation runs whenever the bar exists, whatever
                    // value crrentIndex holds.
                    2 -> {
                        if (isIn == false) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && crrentIndex != 2) {

                            crrentIndex = 2
                        }
                        laySettle?.let { it.startAnimation(AnimationUtil.createOutAnimation(context, it.getMeasuredHeight())) }
                    }
                    3 -> {
                        if (isIn == false) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && crrentIndex != 3) {

                            crrentIndex = 3
                        }
                        laySettle?.let { it.startAnimation(AnimationUtil.createOutAnimation(context, it.getMeasuredHeight())) }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        )

        tv_pd_fd.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // With no ticket, the user is sent to login. Otherwise the split-order screen
                // opens with this store's payment parameter string, store id and fitment colour,
                // so store_id must already be set by initViewData.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    val intent =  Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                }else{
                    val intent =  Intent(context, SubpackageActivity::class.java)
                    intent.putExtra("orderString", SHTApp.getPayParamaString(store_id))
                    intent.putExtra("store_id", store_id)
                    intent.putExtra("shop_fitment_color", shop_fitment_color)
                    context.startActivity(intent)
                }
            }
        })

    }



    /**
     * Replaces the title of tab 1 with the given count text.
     */
    fun setPJCount(count: String) {

        vSmartTab.setTitle(1, count)


    }

    fun setMainHandler(mainHandler: Handler) {
        layFood.setMainHandler(mainHandler)
    }


    //是否已经加载完毕
    var loadCompleted: Boolean = false

    /**
     * Runs at most once per instance, and later calls return early. The info page's data is built
     * only on the first load, which needs resultModelNew to be set already.
     */
    override fun loadView() {
        if (loadCompleted) {
            return
        }
        loadCompleted = true

        layInfo.initViewData(resultModelNew)
    }

    /**
     * Builds a fresh adapter on each call. Setting the offscreen limit to tabInt keeps every page
     * alive, so their content survives tab switches.
     */
    fun initPager() {
        pagerAdapter = MerchantPageAdapter(getContext(), layFood, layInfo, layComment, layNews, tabInt)
        vPager.setAdapter(pagerAdapter)
        vPager.setOffscreenPageLimit(tabInt)
        vSmartTab.setViewPager(vPager)
    }

    // 当前页的可滚动视图是否还能向上滚动
    public fun canScrollVertically(): Boolean {
        // Asks the current page for its scrollable view and checks whether it can still scroll
        // upward (-1). The page must implement ScrollableViewProvider, or the cast throws
        // ClassCastException.
        val page = pagerAdapter!!.getItem(vPager!!.getCurrentItem())
        val scrollableViewProvider = page as ScrollableViewProvider
        return scrollableViewProvider.getScrollableView().canScrollVertically(-1)
    }

    public fun canScrollVertically(scollerHeight: Float): Boolean {

        // Reports upward scroll only when the absolute value equals hight, e.g. -600f against a
        // hight of 600f. Any other value returns false, leaving the gesture to the outer
        // container.
        if (Math.abs(scollerHeight) == hight) {
            //到底
            val page = pagerAdapter!!.getItem(vPager!!.getCurrentItem())
            val scrollableViewProvider = page as ScrollableViewProvider
            return scrollableViewProvider.getScrollableView().canScrollVertically(-1)
        } else {
            return false
        }
    }

    fun getPageHeight(): Float {
        return hight
    }

    fun setHandler(handler: Handler) {
        if (layFood == null) {
            layFood = MerchantFoodLayoutNew(getContext())
        }
        // The handler goes straight to the food page.
        layFood.handlerFood = handler
    }


}
