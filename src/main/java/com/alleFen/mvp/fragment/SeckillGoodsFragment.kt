/*
 * Shows one category's seckill goods as a paged list inside a header view pager. onCreate reads
 * the status and category id from the arguments and requests page 1 at once when status is 0;
 * otherwise the first request waits until the page becomes visible with an empty list. Results
 * arrive through setCateGoodList, which passes them to showGoodList and retries while the host
 * activity's mShowData is false. showGoodList replaces or appends items by mCurrentPage, and a
 * short page turns off paging and adds the bottom footer. Scrolling to the end at idle calls
 * loadDataMore.
 */
package com.alleFen.mvp.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alleFen.adapter.SeckillCateGoodAdapter
import com.alleFen.bean.CateGood
import com.alleFen.mvp.activity.SeckillActivity
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.mvp.presenter.SeckillCateGoodPresenter
import com.alleFen.mvp.view.BaseView
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison
import com.tortevia.pingtai.fragment.HeaderViewPagerFragment
import com.tortevia.pingtai.progressdialog.CustomProgress

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
/**
 * ARG_PARAM1 carries the status int and ARG_PARAM2 the category id; newInstance writes both and
 * onCreate reads them back.
 */
private const val ARG_PARAM2 = "param2"

class SeckillGoodsFragment : HeaderViewPagerFragment(), BaseView {

    /**
     * onAttach casts the host to SeckillActivity, so this fragment can only attach to that
     * activity; setCateGoodList reads its mShowData flag.
     */
    private var mActivity: SeckillActivity? = null
    private lateinit var mPresenter: SeckillCateGoodPresenter
    protected lateinit var statusLayoutManager: StatusLayoutManager
    private lateinit var mRecyclerView:RecyclerView
    private var mShowFootView = false           // 是否已经显示了底部的"已经到底了"的布局
    protected var foot: TextView? = null
    private var mListData: MutableList<CateGood>? = null
    private lateinit var mAdapter: SeckillCateGoodAdapter
    /**
     * Stays null when no arguments were given, so no request is made in onCreate.
     */
    private var status: Int? = null
    private var mCateId: String? = ""
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private var mList = ArrayList<CateGood>()
    /**
     * loadDataMore raises this before requesting, and an empty later page steps it back by one,
     * never below 1.
     */
    private var mCurrentPage = 1
    /**
     * Cleared when a page brings fewer than 10 items and set again on a full page; the scroll
     * listener checks it.
     */
    private var mLoadMore = true
    private lateinit var mLoad: CustomProgress  // 进度条

    override fun getScrollableView(): View {
        return mRecyclerView
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int,cateId: String) =
                SeckillGoodsFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM1, status)
                        putString(ARG_PARAM2, cateId)
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_seckill_goods, container, false)
        mRecyclerView = view.findViewById(R.id.common_recyclerView)

        mAdapter = SeckillCateGoodAdapter(R.layout.item_seckill_type_good, mList)
        val recyclerView = view.findViewById<RecyclerView>(R.id.common_recyclerView)
        recyclerView.adapter = mAdapter

        //监听recyclerView滚动
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // This fires on every settle to idle. The next page is requested only when the list
            // has items and cannot scroll further down.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 闲置状态且可以加载更多时,加载更多数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLoadMore
                        && mList.isNotEmpty() && !recyclerView.canScrollVertically(1)) {
                    // 联网加载数据
                    loadDataMore()
                }
            }
        })
        initStatusLayout()
        // The tapped position indexes mList; store_id and sort_id are passed as strings, goods_id
        // as stored.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val mIntent = Intent(activity, NewKDOrderActivity_NewVison::class.java)
            mIntent.putExtra("store_id", mList[position].store_id.toString())
            mIntent.putExtra("goods_id", mList[position].goods_id)
            mIntent.putExtra("sort_id", mList[position].sort_id.toString())
            startActivity(mIntent)
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity as SeckillActivity
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Covers tabs whose status is not 0: the first visit with a category id and no items
        // requests page 1, and the counter is reset to match.
        if (isVisibleToUser && !TextUtils.isEmpty(mCateId)){
            if (mList.isEmpty()){
                loadData(1)
                mCurrentPage = 1
            }
        }
    }

    protected fun initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.Builder(mRecyclerView)
                .setEmptyLayout(getEmptyLayout())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            status = it.getInt(ARG_PARAM1)
            mCateId = it.getString(ARG_PARAM2)
        }
        mLoad = CustomProgress(activity)
        // The presenter must exist before the status check below, because loadData calls it.
        mPresenter = PresenterProviders.of(this, SeckillCateGoodPresenter::class.java)
        if (status != null && status == 0){
            loadData(mCurrentPage)
        }
    }

    override fun hideWaitDialog() {
        mLoad.dismiss()
    }

    override fun showToast(toastStr: String?) {
    }

    override fun showWaitDialog() {
        if (mLoad == null) {
            mLoad = CustomProgress(activity)
        }
        mLoad.setCancelable(true)
        mLoad.show()
    }

    override fun showWaitDialog(resid: Int) {

    }

    override fun showWaitDialog(text: String?) {
        if (mLoad == null){
            mLoad = CustomProgress(activity)
        }
        mLoad.setMessage(text)
        mLoad.setCancelable(true)
        mLoad.show()
    }

    /**
     * Reads mListData when it runs, so a newer list set before the delay ends is the one shown.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            mListData?.let { showGoodList(it) }
        }
    }

    private val handler = Handler()

    fun setCateGoodList(t: MutableList<CateGood>) {
        mListData = t
        // 使用队列发送消息
        // The list is kept in mListData so the delayed runnable shows the latest result. If the
        // host activity is not ready to show data yet, display is retried after 500 ms.
        if (mActivity!!.mShowData) {
            showGoodList(t)
            handler.removeCallbacks(runnable)
        } else {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 500)
        }
    }

    /**
     * Example: page 1 with 10 items clears mList, adds them, removes any footer and keeps paging
     * on; page 2 with 4 items appends them, stops paging and adds the footer after 200 ms.
     */
    private fun showGoodList(t: MutableList<CateGood>) {
        if (t.isNotEmpty()) {
            if (mCurrentPage == 1) {
                mList.clear()
            }
            mList.addAll(t)
            mAdapter.notifyDataSetChanged()
            if (t.size < 10) {
                mLoadMore = false

                mRecyclerView.postDelayed(object :Runnable{
                    override fun run() {
                        // The check avoids adding a second footer when a footer is already
                        // present.
                        if (mAdapter.footerLayoutCount <=0){
                            initFood(mAdapter)
                        }
                    }
                }, 200)
            } else {
                unFood(mAdapter)
                mLoadMore = true
            }
        } else {
            // An empty first page shows the empty layout and returns; an empty later page steps
            // the counter back so the next request repeats that number, then adds the footer if
            // items exist.
            if (mCurrentPage == 1) {
                statusLayoutManager.showEmptyLayout()
                return
            } else {
                mCurrentPage -= 1
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1
                }
            }
            if (mList.size > 0){
                initFood(mAdapter)
            }
        }
    }

    /**
     * Requests go out only with a category id and while no footer has been shown; nothing in this
     * class clears mShowFootView, so after initFood no further page or reload is requested. The
     * position sent is SHTApp.LatKD and SHTApp.LogKD.
     */
    fun loadData(page: Int) {
        mCateId?.let{
            if (!mShowFootView) {
                mPresenter.getSeckillCateGood(page, SHTApp.LatKD, SHTApp.LogKD, it)
            }
        }
    }

    fun loadDataMore() {
        mCurrentPage += 1
        loadData(mCurrentPage)
    }

    /**
     * Builds a centered grey text footer 40 dp high and marks it shown, which also stops loadData
     * from sending requests.
     */
    protected fun initFood(adapter: BaseQuickAdapter<*, *>) {
        foot = TextView(activity)
        val footerParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40f))
        foot!!.text = "已经到底了....."
        foot!!.setTextColor(Color.parseColor("#8B8B8B"))
        foot!!.gravity = Gravity.CENTER
        foot!!.layoutParams = footerParams
        adapter.addFooterView(foot)

        mShowFootView = true
    }

    /**
     * Removes the footer only when it is attached to a parent; mShowFootView is left as it was.
     */
    protected fun unFood(adapter: BaseQuickAdapter<*, *>) {
        if (foot != null) {
            if (foot!!.parent != null) {
                adapter.removeFooterView(foot)
            }
        }
    }

    protected fun getEmptyLayout(): Int {
        return R.layout.seckill_no_data
    }

}
