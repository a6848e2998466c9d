/*
 * Runs a flash-sale screen with a paged list of top store goods above a tabbed pager of category
 * goods pages, two countdowns and a share button. initView asks the presenter for page 1 of top
 * goods, and each "show more" tap asks for the next page; results handed to setTopGood are
 * appended, and setTopGood decides whether more pages remain. Every onResume asks for the config
 * again. setConfig fills the title, countdowns and share fields, and builds the category tabs only
 * the first time. Sharing works only after a config has set the lateinit share fields.
 */
package com.alleFen.mvp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alleFen.adapter.SeckillStoreAdapter
import com.alleFen.bean.SeckillConfig
import com.alleFen.bean.SeckillTopGood
import com.alleFen.bean.ShopSeckillCat
import com.alleFen.bean.TopGood
import com.alleFen.mvp.fragment.SeckillGoodsFragment
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.mvp.presenter.SeckillPresenter
import com.alleFen.mvp.view.BaseView
import com.alleFen.utils.StatusBarUtil
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison
import com.tortevia.pingtai.activity.WebViewActivity
import com.tortevia.pingtai.model.ShareModel
import com.tortevia.pingtai.model.ShareWXModel
import com.tortevia.pingtai.newfresh.utils.ScorllY
import com.tortevia.pingtai.util.ShareComUtils
import com.tortevia.pingtai.zb.adapter.TabPagerAdapter

import kotlinx.android.synthetic.main.activity_seckill.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 *秒杀界面
 */

class SeckillActivity : BaseMvpActivity(), BaseView ,TabPagerAdapter.TabPagerListener{

    /**
     * Set to true by every setTopGood call, whether or not the page held goods.
     */
    var mShowData = false
    private lateinit var mCommonNavigator: CommonNavigator
    private lateinit var mPresenter: SeckillPresenter
    /**
     * The five lateinit share strings are all assigned together in setConfig, so checking whether
     * shareUrl is initialized also covers the others.
     */
    private lateinit var shareUrl: String
    private lateinit var shareDesc: String
    private lateinit var shareImage: String
    private lateinit var shareTitle: String
    private lateinit var shareWx: String
    private var shareWxInfo: ShareWXModel? = null
    var colors = intArrayOf(
        Color.parseColor("#FF6C42"),
        Color.parseColor("#FF4E34"))
    /**
     * Holds every loaded page of top goods in order; the adapter reads this same list, so changes
     * need notifyDataSetChanged to show.
     */
    private val mStoreList = ArrayList<TopGood>()
    private val mStoreAdapter = SeckillStoreAdapter(R.layout.item_seckill_store,mStoreList)
    /**
     * Page number of the next top-goods request; it is raised before the request is sent, so it
     * names the page whose result is expected next.
     */
    private var mPage = 1
    /**
     * One fragment per seckill category, filled once by setNavigator; a non-empty list is what
     * stops setNavigator from running again.
     */
    private val mFragments = ArrayList<SeckillGoodsFragment>()
    /**
     * Title views in tab order, collected as the navigator creates them; the page listener indexes
     * them by page position.
     */
    val titleList = ArrayList<ColorTransitionPagerTitleView>()

    override fun initView() {
        mPresenter = PresenterProviders.of(this, SeckillPresenter::class.java)
        mPresenter.getSeckillTopGood(mPage,SHTApp.LatKD,SHTApp.LogKD)
        isHideTitleBar = true
        StatusBarUtil.darkMode(this)
        rv_top_menu.adapter = mStoreAdapter
        iv_back.setOnClickListener { finish() }
        common_iv_share.setOnClickListener { share() }
        ll_show_more.setOnClickListener {
            // The page count rises when the request is sent, so setTopGood sees mPage above 1 and
            // appends instead of clearing.
            mPage ++
            mPresenter.getSeckillTopGood(mPage,SHTApp.LatKD,SHTApp.LogKD)
        }
        // The clicked position indexes mStoreList directly, which matches the adapter because both
        // use the same list.
        mStoreAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, NewKDOrderActivity_NewVison::class.java)
            intent.putExtra("store_id", mStoreList[position].store_id)
            intent.putExtra("goods_id", mStoreList[position].goods_id)
            intent.putExtra("sort_id", mStoreList[position].sort_id)
            startActivity(intent)
        }

        header();


    }
    fun header(){

        header_view_page.setHasBottomStripTab(true)

        // Each scroll event hides the header element and reschedules the show, so the show only
        // runs 600 ms after the last scroll event.
        header_view_page.setOnScrollListener { currentY, maxY ->
            Log.i("test", "currentY = $currentY" +"maxY"+maxY)

            Translate(false)

            ScorllY.currentY = currentY
            // Dropping any pending 199 message before posting a new one keeps only one delayed
            // show in the queue.
            mHandler.removeMessages(199)
            mHandler.removeMessages(199);
            mHandler.sendEmptyMessageDelayed(199, 600);

            val i =255*(currentY*4f/maxY)

        }

    }
    /**
     * Message 199 is the delayed show posted by the scroll listener.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                199 -> Translate(true)

            }
        }
    }

    /**
     * With true, the animation slides in from 20 times its own width to rest; with false, it
     * slides from rest out to 20 times its width. Each direction lasts 1000 ms.
     */
    fun Translate(isVisible: Boolean) {
        var translateAnimation: TranslateAnimation? = null
        val animationSet = AnimationSet(true)
        if (isVisible) {
            translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 20f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
        } else {
            translateAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 20f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f
            )
        }
        translateAnimation!!.duration = 1000
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        animationSet.startOffset = 0
    }

    /**
     * setNavigator uses this navigator, so it must be created before the first config arrives.
     */
    override fun initData() {
        mCommonNavigator = CommonNavigator(this)
    }

    override fun loadData(page: Int) {
    }
    override fun getLayoutRes(): Int {
        return  R.layout.activity_seckill
    }

    override fun getTitleContent(): String {
        return ""
    }

    /**
     * The config is fetched on every resume, but setNavigator ignores later category lists once
     * the tabs exist.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getSeckillConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets paging so the next top-goods fetch starts again from page 1.
        mPage = 1
    }
    /**
     * Both countdown views get the same stop time and styling. The time is whatever setConfig
     * passes from shop_seckill_end_time, converted to Long.
     */
    private fun setTimeDown(time: Long){
        count_down.setStopTime(time)
        count_down.setTextViewBgColor(Color.parseColor("#FF0000"))
        count_down.setTextViewPadding(5,2,5,2)
        count_down2.setStopTime(time)
        count_down2.setTextViewBgColor(Color.parseColor("#FF0000"))
        count_down2.setTextViewPadding(5,2,5,2)
    }
    /**
     * A null or empty category list returns before any fragment or adapter is created. The
     * navigator is built only once; later configs keep the existing pages and titles.
     */
    private fun setNavigator(list: List<ShopSeckillCat>?){
        if(list==null||list.isEmpty()||mFragments.isNotEmpty()) return
        // Tab titles are the category names, in the same order as the list, so tab index i matches
        // list[i] and mFragments[i].
        val mDatas= ArrayList<String>()
        list.forEach {
            mDatas.add(it.name)
        }
        val size = mDatas.size
        for (i in 0 until size) {
            // Each fragment receives its tab index and its category's cat_id.
            mFragments.add(SeckillGoodsFragment.newInstance(i,list[i].cat_id))
        }
        val shopCommentAdapter = TabPagerAdapter(
            supportFragmentManager,
            mDatas.size,mDatas,true
        )
        // The adapter gets its pages back through getFragment, which returns mFragments by
        // position.
        shopCommentAdapter.setListener(this)
        vp_content.adapter = shopCommentAdapter

        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDatas.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = mDatas[index]
                simplePagerTitleView.gravity = Gravity.CENTER
                // Each created title is appended here, so the size of titleList depends on how
                // many times the navigator asks for title views.
                titleList.add(simplePagerTitleView)

                // The first tab starts larger (17) because it is the page selected at first; once
                // a page change fires, the selected tab is 18 and the others are 14.
                if (index==0){
                    simplePagerTitleView.setTextSize(17f)

                }else {
                    simplePagerTitleView.setTextSize(14f)
                }
                // A title tap only changes the pager page; the page listener below then updates
                // the indicator and title sizes.
                simplePagerTitleView.setOnClickListener {

                    vp_content.currentItem = index
                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)

                // The indicator colour comes from the app-wide head colour string parsed at
                // creation time.
                indicator.setColors(Color.parseColor(SHTApp.mobile_head_colorStr))
                return indicator
            }
        }
        magic_indicator.navigator = mCommonNavigator
        // The helper drives the indicator's selection animation with an overshoot interpolator
        // over 300 ms, but only when handlePageSelected is called.
        var fragmentContainerHelper = FragmentContainerHelper(magic_indicator)
        fragmentContainerHelper.setInterpolator(OvershootInterpolator(2.0f))
        fragmentContainerHelper.setDuration(300)
        vp_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                header_view_page.setCurrentScrollableContainer(mFragments[position])
            }
        })
        // On each page change, this listener points the scrolling header at the new fragment,
        // moves the indicator, shrinks every title to 14 and enlarges the selected one to 18.
        vp_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                header_view_page.setCurrentScrollableContainer(mFragments[position])
                fragmentContainerHelper.handlePageSelected(position);
                if (titleList.size!=0){
                    for (i in titleList){
                        i.setTextSize(14f)
                    }
                }
                titleList[position].setTextSize(18f)
            }
        })
        // Keeps up to 10 pages on each side alive, so switching between category pages normally
        // does not recreate their fragments.
        vp_content.offscreenPageLimit = 10
        // Safe to index 0 here because the early return rules out an empty category list.
        header_view_page.setCurrentScrollableContainer(mFragments[0])
    }

    override fun getFragment(position: Int): Fragment {
        return mFragments[position]
    }

    /**
     * The top store list is the view handed back to the base class for status display.
     */
    override fun getStatusShowView(): View {
        return rv_top_menu
    }
    fun setTopGood(t: SeckillTopGood){
        mShowData = true
        // A non-empty page replaces the list on page 1 and is appended on later pages.
        if(t.list!=null&&!t.list.isEmpty()){
            if(mPage==1){
                mStoreList.clear()
            }
            mStoreList.addAll(t.list)
            mStoreAdapter.notifyDataSetChanged()
            // More pages are offered until the loaded count equals the reported total. For
            // example, with total 25 and pages of 10, 10 and 5, the button hides only after the
            // third page.
            if(mStoreList.size==t.total){
                ll_show_more.visibility = View.GONE
            }else {
                ll_show_more.visibility = View.VISIBLE
            }
            nodifyUIByGood(false)
        }else{
            // An empty page after earlier rows means paging has run out, so the button hides and
            // the rows stay. An empty first result instead shows the countdown block, hides the
            // seckill block and hides the clock and background.
            if(mStoreList.size>0){
                ll_show_more.visibility = View.GONE
                nodifyUIByGood(false)
            }else{
                ll_show_more.visibility = View.VISIBLE
                rl_count.visibility = View.VISIBLE
                ll_seckill.visibility = View.GONE
                nodifyUIByGood(true)
            }
        }
    }

    /**
     * true hides the clock icon and its background area; false shows both.
     */
    fun nodifyUIByGood(isEmpty: Boolean){
        if(isEmpty){
            iv_clock.visibility = View.GONE
            rl_bg.visibility = View.GONE
        }else{
            iv_clock.visibility = View.VISIBLE
            rl_bg.visibility = View.VISIBLE
        }
    }

    fun share() {
        // share data arrives with the config; until then there is nothing to share
        if (!::shareUrl.isInitialized) {
            ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
            return
        }
        // Any empty share field stops sharing with the same toast, before the dialog is opened.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
            return
        }
        if (TextUtils.isEmpty(shareTitle)) {
            ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
            return
        }
        if (TextUtils.isEmpty(shareImage)) {
            ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
            return
        }
        if (TextUtils.isEmpty(shareDesc)) {
            ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"))
            return
        }
        openShareWindow(
            shareUrl,
            shareTitle,
            shareImage,
            shareDesc,
            shareWx,
            shareWxInfo
        )
    }

    fun openShareWindow(
        shareUrl: String,
        shareTitle: String,
        shareImage: String,
        shareDesc: String,
        shareWx: String,
        shareWxInfo: ShareWXModel?
    ) {
        var fenXiangUserName = ""
        var fenXiangPath = ""
        var shareImageUrl = ""
        var wxShareTitle = ""

        // WeChat mini-program fields are filled only when share_wx is "wxapp" and the info object
        // is present; otherwise they stay empty strings in the ShareModel.
        if (!StringUtils.isEmpty(shareWx) && shareWx == "wxapp" && shareWxInfo != null) {
            fenXiangUserName = shareWxInfo.userName
            fenXiangPath = shareWxInfo.path
            shareImageUrl = shareWxInfo.image
            wxShareTitle = shareWxInfo.title

        }
        val mShareModel = ShareModel(
            shareUrl,
            shareTitle,
            shareDesc,
            shareImage,
            fenXiangUserName,
            fenXiangPath,
            shareImageUrl,
            wxShareTitle
        )
        // This is set before the share instance is obtained, so the dialog is built with that
        // setting already in place.
        ShareComUtils.isShowFaXian(false)
        ShareComUtils.getInstance(this, mShareModel)
            .setShareCallBack(object : ShareComUtils.ShareCallBack {
                // The faxian callback opens the web view with no extras.
                override fun faxian() {
                    val intent = Intent(this@SeckillActivity, WebViewActivity::class.java)
                    startActivity(intent)
                }

            })
            .showShareDialog()
    }
    /**
     * Also builds the category tabs, but only on the first config that carries a non-empty
     * category list. The share fields are assigned after setNavigator and setTimeDown, so if
     * either of those throws, sharing stays unavailable.
     */
    fun setConfig(t: SeckillConfig){
        tv_title.text = t.shop_seckill_title
        setNavigator(t.shop_seckill_cat_list)
        setTimeDown(t.shop_seckill_end_time.toLong())
        shareUrl = t.share_url
        shareDesc = t.share_desc
        shareImage = t.share_image
        shareTitle = t.share_title
        shareWx = t.share_wx
        shareWxInfo = t.share_wx_info
    }

}
