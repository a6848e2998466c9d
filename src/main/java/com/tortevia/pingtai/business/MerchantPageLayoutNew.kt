/*
 * Builds a merchant page that hosts three child layouts in a pager with a tab strip, slides the
 * laySettle bar in or out as tabs change, and sends a button tap to login or to
 * SubpackageActivity. The constructor inflates the views, while onFinishInflate creates the
 * adapter and links pager and tabs, so scroll checks rely on that step having run. One of the
 * initViewData overloads has to run before loadView or a tap on tv_pd_fd, because it sets the
 * lateinit store_id and resultModelNew. Handlers, scroll height and data are forwarded to layFood,
 * which receives this page as its pageLayout.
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

import com.example.learn.business.MerchantCommentLayoutNew
import com.example.learn.business.MerchantInfoLayoutNew
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.SubpackageActivity
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.util.AnimationUtil

class MerchantPageLayoutNew(context: Context, attrs: AttributeSet?) :
    MerchantPage(context, attrs) {
    /**
     * Holds the last page index for which laySettle was animated; it starts at 0, matching isIn
     * being true.
     */
    var crrentIndex = 0
    @JvmField
    var laySettle: MerchantShopCarLayout? = null
    lateinit var pagerAdapter: MerchantPageAdapterNew
    @JvmField
    var layFood: MerchantFoodLayoutNew
    var layComment: MerchantInfoLayoutNew
    var layInfo: MerchantCommentLayoutNew
    @JvmField
    var vPager: ViewPager2
    var hight = 0f
    lateinit var tv_pd_fd: TextView
    lateinit var vSmartTab: SmartTabLayout1
    var loadCompleted = false
    /**
     * Tracks whether laySettle is currently shown, so moving between pages 1 and 2 does not replay
     * the out animation.
     */
    private var isIn = true
    lateinit var store_id: String
    lateinit var resultModelNew: ShopInFoResultModel

    init {
        LayoutInflater.from(context).inflate(R.layout.merchant_page_layout, this)
        tv_pd_fd = findViewById<TextView>(R.id.tv_pd_fd)
        //获取颜色
        var mobile_head_color = SHTApp.mobile_head_color
        // A transparent rounded outline, radius 25 with a 1 px stroke in the head color, used as
        // the button background.
        var shap_food_shop: GradientDrawable = GradientDrawable()
        shap_food_shop.setColor(Color.TRANSPARENT)
        shap_food_shop.setCornerRadius(25f)
        shap_food_shop.setStroke(1, mobile_head_color)
        tv_pd_fd.setBackground(shap_food_shop)


        tv_pd_fd.setTextColor(SHTApp.mobile_head_color)

        vPager = findViewById<ViewPager2>(R.id.vPager)
        vSmartTab = findViewById<SmartTabLayout1>(R.id.vSmartTab)
        layFood = MerchantFoodLayoutNew(context)
        layInfo = MerchantCommentLayoutNew(context)

        layComment = MerchantInfoLayoutNew(context)
        // re_fd is hidden from the start.
        findViewById<View>(R.id.re_fd).setVisibility(View.GONE)

        vSmartTab.setSmartPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Trace: 0 to 2 sets isIn false and crrentIndex 2 and slides out; 2 to 1 returns
                // early because isIn is already false; 1 to 0 sets isIn true and, since
                // crrentIndex is 2, slides in. If laySettle is null, isIn still flips but nothing
                // animates.
                when (position) {
                    0 -> {
                        if (isIn) {
                            return
                        }
                        isIn = true
                        if (laySettle != null && crrentIndex != 0) {
                            crrentIndex = 0
                            laySettle!!.startAnimation(
                                AnimationUtil.createInAnimation(
                                    context,
                                    laySettle!!.measuredHeight
                                )
                            )
                        }
                    }

                    1 -> {
                        if (!isIn) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && crrentIndex != 1) {
                            crrentIndex = 1
                            laySettle!!.startAnimation(
                                AnimationUtil.createOutAnimation(
                                    context,
                                    laySettle!!.measuredHeight
                                )
                            )
                        }
                    }

                    2 -> {
                        if (!isIn) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && crrentIndex != 2) {
                            crrentIndex = 2
                            laySettle!!.startAnimation(
                                AnimationUtil.createOutAnimation(
                                    context,
                                    laySettle!!.measuredHeight
                                )
                            )
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tv_pd_fd.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // An empty ticket opens LoginActivity. Otherwise the pay parameter string for
                // store_id goes to SubpackageActivity; tapping before initViewData hits the
                // uninitialized store_id.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    var intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else {
                    var intent = Intent(context, SubpackageActivity::class.java)
                    intent.putExtra("orderString", SHTApp.getPayParamaString(store_id))
                    intent.putExtra("store_id", store_id)
                    context.startActivity(intent)
                }
            }
        })
    }

    /**
     * The height is kept here and also handed on to the food layout.
     */
    fun initScollerHeight(hightScooler: Float) {
        hight = hightScooler
        layFood.initScollerHeight(hight)
    }

    fun setPJCount(count: String) {
        // Tab 1's title is replaced with the given count text.
        vSmartTab.setTitle(1, count)
    }

    /**
     * Both overloads do the same work except for the arguments passed to layFood; layInfo's data
     * is left for loadView to fill later.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootView: ViewGroup) {
        layFood.initViewData(resultModel, rootView)
        store_id = resultModel.store_id
        resultModelNew = resultModel
        layFood.pageLayout = this
        layInfo.pageLayout = this
        layComment.initViewData(resultModelNew)
    }

    fun initViewData(
        resultModel: ShopInFoResultModel,
        rootView: ViewGroup,
        goods_id: String,
        sort_id: String
    ) {
        layFood.initViewData(resultModel, rootView, goods_id, sort_id)
        store_id = resultModel.store_id
        resultModelNew = resultModel
        layFood.pageLayout = this
        layInfo.pageLayout = this
        layComment.initViewData(resultModelNew)
    }

    fun setMainHandler(mainHandler: Handler) {
        layFood.setMainHandler(mainHandler)
    }

    /**
     * loadCompleted makes this run once only; resultModelNew must already be set by initViewData,
     * or the lateinit access throws.
     */
    override fun loadView() {
        if (!loadCompleted) {
            loadCompleted = true
            layInfo.initViewData(resultModelNew)
        }
    }

    /**
     * The adapter is built once the XML children exist; an offscreen limit of 3 keeps all three
     * pages alive.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        pagerAdapter = MerchantPageAdapterNew(context, layFood, layInfo,layComment)
        vPager.setAdapter(pagerAdapter)
        vPager.setOffscreenPageLimit(3)
        vSmartTab.setViewPager(vPager)
    }

    fun canScrollVertically(): Boolean {
        // The current page must implement ScrollableViewProvider, or the cast throws;
        // canScrollVertically(-1) is true while its view can still scroll up, meaning it is not at
        // the top.
        val item = pagerAdapter.getItem(vPager.getCurrentItem()) as ScrollableViewProvider
        return item.getScrollableView().canScrollVertically(-1)
    }

    fun canScrollVertically(scollerHeight: Float): Boolean {
        // Same check, but the current page is cast to ScrollableViewProviderNew instead.
        val item = pagerAdapter.getItem(vPager.getCurrentItem()) as ScrollableViewProviderNew
        return item.getScrollableView().canScrollVertically(-1)
    }

    fun setHandler(handler: Handler) {
        if (layFood ==
            null
        ) {
            layFood = MerchantFoodLayoutNew(getContext())
        }
        // The handler is set straight on layFood.handlerFood, whereas setMainHandler goes through
        // layFood's own setter.
        layFood.handlerFood = handler
    }
}
