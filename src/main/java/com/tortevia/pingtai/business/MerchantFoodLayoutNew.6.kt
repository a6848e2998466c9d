package com.tortevia.pingtai.business

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ProductContentModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.util.UrlUtil
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {

    lateinit var vSide: RecyclerView
    lateinit var vRecycler: RecyclerView
    lateinit var foodAdapter: FoodAdapterNew
    //记录当前的sortId
    private var currentSortId: String? = null
    lateinit var cModelCurrent: cModel

    private var min_index = 6

    lateinit var dataList: ArrayList<MultiItemEntity>
    lateinit var resultModelNew: ShopInFoResultModel
    private var index = 0

    @JvmField
    var laySettle: MerchantShopCarLayout? = null

    lateinit var TAG2: String
    lateinit var TAG: String

    // 顶部视图的现在高度
    private var topHeight = 0
    // 推荐视图的高度
    private var recommendHeight = 0
    // 一图多商品视图的高度
    private var oneImgHeight = 0

    //  商品加图片添加动画
    internal var rootView: ViewGroup? = null
    private fun setAnim(v: View, startLocation: IntArray) {
        anim_mask_layout = null
        anim_mask_layout = createAnimLayout()
        anim_mask_layout!!.addView(v)
        //把动画小球添加到动画层
        val view = addViewToAnimLayout(anim_mask_layout!!, v, startLocation)
        val endLocation = IntArray(2)
        laySettle!!.getShopCart().getLocationInWindow(endLocation) // shopCart是那个购物车
        // 计算位移
        val endX = 0 - startLocation[0] + SHTApp.screenWidth*100/720
        val endY = endLocation[1] - startLocation[1]
        val translateAnimationX = TranslateAnimation(0f, endX.toFloat(), 0f, 0f)
        translateAnimationX.interpolator = LinearInterpolator()
        translateAnimationX.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        val translateAnimationY = TranslateAnimation(0f, 0f, 0f, endY.toFloat())
        translateAnimationY.interpolator = AccelerateInterpolator()
        translateAnimationY.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        // Linear X combined with accelerating Y gives a curved drop into the cart over 800 ms.
        val set = AnimationSet(false)
        set.fillAfter = false
        set.addAnimation(translateAnimationY)
        set.addAnimation(translateAnimationX)
        set.duration = 800  // 动画的执行时间
        view.startAnimation(set)
        //动画监听事件
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {
                v.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(arg0: Animation) {
            }

            // When the drop finishes, the item is hidden and the cart icon pulses to 1.2x for 400
            // ms.
            override fun onAnimationEnd(arg0: Animation) {
                v.visibility = View.GONE

                laySettle!!.llshopimg.startAnimation(setAnimScale(1.2f, 1.2f))
            }
        })


    }

    private var animationScale: Animation? = null

    protected fun setAnimScale(toX: Float, toY: Float): Animation {
        animationScale = ScaleAnimation(1f, toX, 1f, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f)
        animationScale!!.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator)
        animationScale!!.duration = 400L
        animationScale!!.fillAfter = false
        return animationScale as ScaleAnimation
    }

    private var anim_mask_layout: ViewGroup? = null//动画层


    private fun addViewToAnimLayout(vg: ViewGroup, view: View, location: IntArray): View {
        val x = location[0]
        val y = location[1]
        val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Window coordinates become margins, so the moving view starts where the tapped item was.
        lp.leftMargin = x
        lp.topMargin = y
        view.layoutParams = lp
        return view
    }

    /**
     * rootView must be set before the first add animation. A new full-screen transparent layer is
     * added to it on every call.
     */
    private fun createAnimLayout(): ViewGroup {

        val rl = LinearLayout(context)
        rl.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rl.id = Integer.MAX_VALUE
        rl.setBackgroundResource(android.R.color.transparent)
        rootView!!.addView(rl)
        return rl
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        // Clears pending messages 1 and 12 so none run after detach. handlerContentLayout must be
        // set by then.
        handlerContentLayout!!.removeCallbacksAndMessages(null)
    }

    // 接收事件
    @Subscribe
    fun onEventMainThread(event: BusEvent) {
        val act = event.act
        if (act == Bus.FOOD_TOP_HEIGHT) {// 得到现在顶部视图的高度
            // Each height is taken once, from the first event with a non-zero value. Later events
            // are ignored, and a zero value leaves it open. A non-Int obj makes the cast throw.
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

        val sideMlp = vSide.layoutParams as ViewGroup.MarginLayoutParams
        val sideTopMargin = sideMlp.topMargin
        // The side list sits below all three headers. For example, 200 + 120 + 0 gives a 320 px
        // top margin.
        val needTopMargin = topHeight + recommendHeight + oneImgHeight

        // Layout params are rewritten and the fade played only when the margin actually changes.
        if (sideTopMargin != needTopMargin) {
            sideMlp.topMargin = needTopMargin
            sideMlp.bottomMargin = resDimension(this@MerchantFoodLayoutNew, R.dimen.merchant_tab_heightnew)
            sideMlp.height = screenHeight(this) - resDimension(this@MerchantFoodLayoutNew, R.dimen.title_height)
            resDimension(this@MerchantFoodLayoutNew, R.dimen.merchant_tab_height)
            vSide.layoutParams = sideMlp
            anim(vSide, android.R.anim.fade_in, 0)
        }
    }


    private fun doActionForGuGeData(jumpModel: KDGoodsModel) {
        val foreign = SHTApp.getForeign("加载中...")
        showProgressDialog(foreign, false)
        SHTApp.getHttpQueue()!!.cancelAll(TAG2)
        val req = MerchantFoodLayoutNewGuGeDataRequest(this@MerchantFoodLayoutNew,
                jumpModel,
                1, UrlUtil.new_KDinfo(), MerchantFoodLayoutNewGuGeDataListener(this@MerchantFoodLayoutNew,jumpModel),
                Response.ErrorListener { _ -> hideProgressDialog() })
        req.setTag(TAG)
        SHTApp.getHttpQueue()!!.add(req)

    }

    internal fun doAction(isFirstLoad: Boolean) {
        // "-888" and "-999" are served from cat_discount and cat_hot already held in
        // resultModelNew, with no request.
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
        // Cancelling by TAG first means only the latest category's response reaches loadData.
        SHTApp.getHttpQueue()!!.cancelAll(TAG)
        val req = MerchantFoodLayoutNewDoActionRequest(this@MerchantFoodLayoutNew, isFirstLoad, 1,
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
        hideProgressDialog()
        // Without a handler the response is dropped before dataList is touched. Message 12 is
        // posted after 1000 ms on both success and error.
        val handler = handlerContentLayout ?: return
        handler.sendEmptyMessageDelayed(12, 1000)


        // A null result is detected on the raw text before parsing. The old title and goods rows
        // are replaced by a title plus six placeholders, so the category still shows its header
        // and fills the same space as min_index rows.
        if (response.contains("\"result\":null")) {// 不返回有商品的

            // Iterating from the end keeps the indices of items not yet visited valid while rows
            // are removed.
            for (j in dataList.indices.reversed()) {
                val item = dataList[j] as MultiItemEntity
                if (item is FoodTitleNew2 || item is KDGoodsModel) {
                    dataList.remove(item)
                }
            }
            //当返回result为空的时候，也应该显示标题布局
            dataList.add(FoodTitleNew2(cModelCurrent))

            val kdGoodsModel = KDGoodsModel()
            // Only this first placeholder carries isNullResult = 1. The next five entries are one
            // shared instance, added five times.
            kdGoodsModel.isNullResult = 1// 用于判断是不是没有商品，回去加载图片
            kdGoodsModel.product_id = "-10"
            dataList.add(kdGoodsModel)

            val kdGoodsModel2 = KDGoodsModel()
            kdGoodsModel2.product_id = "-10"
            dataList.add(kdGoodsModel2)
            dataList.add(kdGoodsModel2)
            dataList.add(kdGoodsModel2)
            dataList.add(kdGoodsModel2)
            dataList.add(kdGoodsModel2)

            // 移动选中项
            if (!isFirstLoad) {
                MoveToPosition(vRecycler, index)
                handlerContentLayout!!.sendEmptyMessageDelayed(1, 200)
            }
            foodAdapter.notifyDataSetChanged()
            locate()
            return
        }
        val result = SHTApp.gson.fromJson(response, ProductContentModel::class.java)
        if (null != result) {
            // Both errorCode 0 and errorMsg "success" are required. Any other reply, or an empty
            // list, leaves dataList untouched.
            if (result.errorCode == 0 && result.errorMsg == "success") {// 判断接口返回状态码，为0才可以正常显示。
                val resultList = result.result
                if (null != resultList && 0 != resultList.size) {
                    for (j in dataList.indices.reversed()) {
                        val item = dataList[j] as MultiItemEntity
                        if (item is FoodTitleNew2 || item is KDGoodsModel) {
                            dataList.remove(item)
                        }
                    }

                    dataList.add(FoodTitleNew2(cModelCurrent))
                    dataList.addAll(resultList)
                    // Pads short pages with placeholder rows (product_id "-10") up to min_index.
                    // For example, 2 results with min_index 6 gives 4 placeholders.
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
                        // On reloads the list scrolls to index, and message 1 is posted 200 ms
                        // later.
                        MoveToPosition(vRecycler, index)
                        handlerContentLayout!!.sendEmptyMessageDelayed(1, 200)
                    }
                    locate()
                    onResume()

                }
            }
        }
    }

    var handlerContentLayout: Handler? = null

}
