/*
 * Shows a store's news as a horizontal row of category tabs above a vertical, paged news list
 * inside a SmartRefreshLayout. initViewData stores the store id and calls getTabs, which marks the
 * first returned tab as selected, copies its id into cat_fid and asks for page 1 through doAction.
 * Tab clicks, refresh and load-more all lead into doAction, either resetting page to 1 or
 * advancing it. Both requests carry the same Volley tag, so starting one cancels any pending
 * request from this view. When the reply reports no further pages, load-more is switched off and
 * an end-of-list footer is added after a short delay.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.blankj.utilcode.util.ConvertUtils
import com.canyinghao.canrefresh.CanRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.StoreNewsAdapter
import com.tortevia.pingtai.adapter.StoreNewsTabsAdapter
import com.tortevia.pingtai.model.KDXWListModel
import com.tortevia.pingtai.model.KDXWListResultModel
import com.tortevia.pingtai.model.KDXWTabsModel
import com.tortevia.pingtai.model.StoreNewsTabsModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.DividerLine
import com.tortevia.pingtai.util.ListUtil
import com.tortevia.pingtai.util.StringUtil
import com.tortevia.pingtai.util.UrlUtil

/**
 * Implements both the no-argument CanRefreshLayout callback and the SmartRefreshLayout callbacks,
 * but the constructor registers this view only with the SmartRefreshLayout.
 */
class MerchantNewsLayout : FrameLayout, ScrollableViewProvider, CanRefreshLayout.OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Used as the Volley tag for both the tabs request and the list request, so cancelAll(TAG)
     * drops either kind still pending.
     */
    private val TAG = "MerchantNewsLayout"

    internal var store_id: String? = null

    internal var cat_fid: String? = null

    private lateinit var rvNewsTabs: RecyclerView

    private lateinit var listview: RecyclerView

    private var foot: TextView? = null

    internal var isLoadComplete = false

    internal var isLoading = false

    /**
     * One-based page number sent with the list request. It is reset to 1 on a tab click, on
     * refresh and on newly loaded tabs. Load-more increments it first, and the error handler
     * decrements it again.
     */
    internal var page = 1

    private val tabsData = ArrayList<StoreNewsTabsModel>()

    /**
     * Backing list shared with newsAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees the same instance.
     */
    internal val newsData = ArrayList<KDXWListResultModel.ListBean>()

    private val tabsAdapter = StoreNewsTabsAdapter(R.layout.item_recycler_store_news_tabs, tabsData)

    internal val newsAdapter = StoreNewsAdapter(R.layout.item_recycler_store_news, newsData)

    protected var dialog: CustomProgress? = null

    constructor(context: Context) : super(context) {

        // Inflates into this FrameLayout, so the findViewById calls below search the inflated
        // layout.
        View.inflate(context, R.layout.fragment_kd_xw, this)
        dialog = CustomProgress(context)
        rvNewsTabs = findViewById(R.id.rv_news_tabs)
        listview = findViewById(R.id.recycler_view)
        rvNewsTabs.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        rvNewsTabs.setAdapter(tabsAdapter)

        // Clears every selection flag except the clicked position, so exactly one tab is
        // highlighted, then reloads page 1 of the chosen category.
        tabsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<StoreNewsTabsModel>
            for (i in data.indices) {
                data[i].isSelected = i == position
            }
            tabsAdapter.notifyDataSetChanged()

            //请求新闻
            cat_fid = data[position].id
            page = 1
            // false means the reply replaces the current items instead of appending to them.
            doAction(false)
        }
        listview.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        val line = DividerLine(DividerLine.VERTICAL)
        line.setSize(1)
        line.setColor(Color.parseColor("#f4f4f4"))
        listview.addItemDecoration(line)
        listview.setAdapter(newsAdapter)

        //点击新闻跳转到详情界面
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<KDXWListResultModel.ListBean>
            //点击新闻跳转到详情界面
            if (!StringUtil.isEmpty(data[position].url)) {
                SHTApp.handlerUrl(context, data[position].url)
            }
        }
        // Both gestures start disabled. Load-more is switched on only after a reply reports more
        // pages, and nothing in this class switches refresh back on.
        refresh = rootView.findViewById<View>(R.id.ry_refresh) as SmartRefreshLayout
        refresh!!.setOnRefreshListener(this)
        refresh!!.setOnLoadMoreListener(this)
        refresh!!.setEnableLoadMore(false)
        refresh!!.setEnableRefresh(false)
        no_data = findViewById(R.id.no_data)

        val tv_no_search_data = findViewById<MyTextView>(R.id.tv_no_search_data)
        tv_no_search_data.setText(SHTApp.getForeign("暂无信息"))

    }

    override fun getScrollableView(): View {
        return listview
    }

    /**
     * page is advanced before the request is queued. getParams reads page when Volley builds the
     * request body, so page 2 is sent after the first load-more.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        doAction(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        doAction(false)
    }

    override fun onRefresh() {
        page = 1
        doAction(false)
    }

    /**
     * Entry point that must run before any request. Until store_id is set, the store_id parameter
     * is sent as the text "null".
     */
    fun initViewData(store_id: String) {

        this.store_id = store_id
        getTabs()

    }

    private fun getTabs() {

        SHTApp.getHttpQueue().cancelAll(TAG)
        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.KD_Xw_tabs(), Response.Listener { response ->
            val baseModel = SHTApp.gson.fromJson(response, KDXWTabsModel::class.java)
            // Only errorCode 0 together with errorMsg exactly "success" counts as a reply.
            // Anything else changes nothing, and the previous tabs and no_data1 state stay as they
            // were.
            if (baseModel != null && baseModel.errorCode == 0 && baseModel.errorMsg == "success") {
                if (baseModel.result == null || baseModel.result.isEmpty()) {
                    if (findViewById<RelativeLayout>(R.id.no_data1)!!.visibility != View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.no_data1)!!.visibility = View.VISIBLE
                    }
                } else {
                    if (findViewById<RelativeLayout>(R.id.no_data1)!!.visibility != View.GONE) {
                        findViewById<RelativeLayout>(R.id.no_data1)!!.visibility = View.GONE
                    }
                    // The first tab becomes the default selection, and its id is the category used
                    // for the first news page.
                    val selectedData = baseModel.result[0]
                    selectedData.isSelected = true
                    cat_fid = selectedData.id

                    tabsData.clear()
                    tabsData.addAll(baseModel.result)
                    tabsAdapter.notifyDataSetChanged()

                    page = 1
                    doAction(false)
                }
            }
        }, com.android.volley.Response.ErrorListener { error ->
            hideProgressDialog();
            isLoading = false;
        }) {

            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params.put("Device-Id", SHTApp.deviceUuid)
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket)
                }
                params.put("app_type", "2")
                params.put("app_version", SHTApp.versionCode.toString() + "")
                params.put("store_id", store_id.toString())
                return params
            }
        }

        //给StringRequest设置Tag
        stringRequest.setTag(TAG)

        //将StringRequest对象添加到RequestQueue里面
        SHTApp.getHttpQueue().add(stringRequest)
    }

    /**
     * 请求数据
     */
    private fun doAction(isLoadMore: Boolean) {

        // Cancels the previous request, so when tabs are switched quickly only the last category's
        // reply is delivered to the list.
        SHTApp.getHttpQueue().cancelAll(TAG)
        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.KD_Xw_list(), Response.Listener { response ->
            isLoadComplete = true
            isLoading = false
            refresh!!.finishLoadMore()
            refresh!!.finishRefresh()
            hideProgressDialog()

            val model = SHTApp.gson.fromJson(response, KDXWListModel::class.java)
            if (model != null && model.errorCode == 0 && model.errorMsg == "success") {

                val list = model.result!!.list
                if (ListUtil.notEmpty(list)) {
                    if (no_data!!.visibility != View.GONE) {
                        no_data!!.visibility = View.GONE
                    }
                    // A load-more appends to the list, while a tab switch or refresh replaces it.
                    if (!isLoadMore) {
                        newsData.clear()
                    }

                    newsData.addAll(list!!)
                    newsAdapter.notifyDataSetChanged()

                } else {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page keeps the items already shown.
                    if (page == 1) {
                        newsData.clear()
                        newsAdapter.notifyDataSetChanged()
                        if (no_data!!.visibility != View.VISIBLE) {
                            no_data!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (no_data!!.visibility != View.GONE) {
                            no_data!!.visibility = View.GONE
                        }
                    }
                }

                // Load-more stays enabled while getCount() exceeds the current page. For example,
                // with a count of 3, page 2 removes the footer and keeps load-more on, while page
                // 3 turns it off and adds the footer.
                if (model.result!!.getCount() > page){
                    unFood(newsAdapter)
                    refresh!!.setEnableLoadMore(true)
                }else{
                    refresh!!.setEnableLoadMore(false)
                    // 在刷新完成后延时触发

                    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                    // The footer is added after 200 ms. It is created only when the adapter has
                    // none yet, so repeated final pages do not stack footers.
                    recyclerView!!.postDelayed({
                        if (newsAdapter.footerLayoutCount <= 0) {
                            initFood(newsAdapter)
                        }
                        bindFood(newsAdapter.getFooterLayout()!!)
                    },200)
                }
            }
        }, com.android.volley.Response.ErrorListener { error ->
            hideProgressDialog();
            isLoading = false;
            refresh!!.finishLoadMore()
            refresh!!.finishRefresh()
            // Reverts the earlier increment, so the next load-more asks for the same page again.
            if (isLoadMore) {
                page--
            }
        }) {

            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params.put("Device-Id", SHTApp.deviceUuid)
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket)
                }
                params.put("app_type", "2")
                params.put("app_version", SHTApp.versionCode.toString() + "")
                params.put("store_id", store_id.toString())
                // cat_fid comes from the selected tab and, like page, is read when the request
                // body is built, not when doAction is called.
                params.put("cat_fid", cat_fid.toString())
                params.put("page", page.toString() + "")
                // The page size is fixed at 20 items per request.
                params.put("pageSize", "20")
                return params
            }
        }

        //给StringRequest设置Tag
        stringRequest.setTag(TAG)

        //将StringRequest对象添加到RequestQueue里面
        SHTApp.getHttpQueue().add(stringRequest)


    }

    /**
     * Does nothing if no footer was ever built. It removes the footer only while it is attached to
     * a parent, so calling it twice is harmless.
     */
    internal fun unFood(adapter: BaseQuickAdapter<*, *>?) {
        if (foot == null) return
        if (foot!!.parent != null) {
            adapter!!.removeFooterView(foot)
        }
    }

    /**
     * Builds a centred, 40 dp tall "end of list" TextView with a white background and attaches it
     * as the adapter's footer.
     */
    internal fun initFood(adapter: BaseQuickAdapter<*, *>) {

        foot = TextView(context!!)

        val params = ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40f))
        foot!!.setText("已经到底了.....")
        foot!!.setTextColor(Color.parseColor("#8B8B8B"))
        foot!!.setGravity(Gravity.CENTER)
        foot!!.setBackgroundColor(context!!.resources.getColor(R.color.white))
        foot!!.setLayoutParams(params)
        adapter.addFooterView(foot!!)
    }

    internal fun bindFood(box: View) {
    }

    /**
     * The dialog is created in the constructor. This method and the update and hide methods below
     * do nothing when it is null.
     */
    fun showProgressDialog(content: String, isCancelable: Boolean) {
        if (dialog == null) return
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

        showProgressDialog(content, true)
    }


    /**
     * Called from both the success and error callbacks of every request, so the dialog is
     * dismissed however a request ends.
     */
    fun hideProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Both fields are assigned in the constructor. The request callbacks dereference them with !!,
     * relying on that assignment having happened.
     */
    internal var refresh: SmartRefreshLayout? = null
    internal var no_data: RelativeLayout? = null
}
