/*
 * Shows a store's customer reviews inside a FrameLayout: a header with score summaries, three
 * filter tabs and a paged RecyclerView wrapped in a CanRefreshLayout. Tab clicks and the refresh
 * layout's refresh and load-more callbacks all lead to doAction, which posts the store id, current
 * tab and page number through the shared Volley queue. Its response fills the header labels,
 * replaces or extends the adapter list, and uses the reported total to decide whether more pages
 * may load. initViewData must supply the store id before requests carry it, and pageLayout must be
 * set before a successful response arrives.
 */
package com.example.learn.business

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.canyinghao.canrefresh.CanRefreshLayout
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.RecyclePJListAdapter
import com.tortevia.pingtai.business.MerchantPageLayoutNew
import com.tortevia.pingtai.business.ScrollableViewProviderNew
import com.tortevia.pingtai.model.KDPJContentModel
import com.tortevia.pingtai.model.PJModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.DividerLine
import com.tortevia.pingtai.util.UrlUtil

import java.math.BigDecimal
import java.util.HashMap

class MerchantCommentLayoutNew(context: Context) : FrameLayout(context), ScrollableViewProviderNew, View.OnClickListener,
    CanRefreshLayout.OnRefreshListener,
    CanRefreshLayout.OnLoadMoreListener {

    /**
     * Used both as the request tag and as the key for cancelAll, so each new request drops any
     * request from this layout that is still pending.
     */
    private val TAG = "MerchantCommentLayout"
    private var isLoadComplete = false
    private var isLoading = false
    private var no_data: RelativeLayout? = null
    var pageLayout: MerchantPageLayoutNew? = null
    private var refresh: CanRefreshLayout? = null
    lateinit var listview: RecyclerView
    /**
     * Page number sent with every request, starting at 1; onRefresh resets it, onLoadMore advances
     * it and a failed load-more steps it back.
     */
    private var page = 1
    private var store_id: String? = null
    protected var dialog: CustomProgress? = null

    private var adapter: RecyclePJListAdapter? = null
    private var te_all: TextView? = null
    private var te_my: TextView? = null
    private var te_bmy: TextView? = null
    private var storeName: String? = null
    /**
     * Filter sent as the tab parameter: null for the all tab, which omits the parameter, or "good"
     * or "wrong" for the other two tabs.
     */
    private var type: String? = null
    private var tv_text67: TextView? = null

    /**
     * Hands the list to the hosting scroll container; valid only once init has assigned listview.
     */
    override fun getScrollableView(): View {
        return listview
    }

    override fun onClick(v: View?) {
        // v is force-unwrapped, so a null view throws here.
        when (v!!.id) {
            R.id.te_all -> {
                // The null check matters: init calls performClick on this tab before refresh is
                // assigned, so the first selection only marks the tab and clears the filter
                // without loading anything.
                if (this.refresh != null) {
                    this.refresh!!.autoRefresh()
                }
                te_all!!.setSelected(true)
                te_my!!.setSelected(false)
                te_bmy!!.setSelected(false)
                this.type = null
            }
            R.id.te_my -> {
                // Relies on init having assigned refresh, since these tabs are only clicked after
                // construction.
                refresh!!.autoRefresh()
                te_my!!.setSelected(true)
                te_all!!.setSelected(false)
                te_bmy!!.setSelected(false)
                this.type = "good"
            }
            R.id.te_bmy -> {
                refresh!!.autoRefresh()
                te_bmy!!.setSelected(true)
                te_all!!.setSelected(false)
                te_my!!.setSelected(false)
                this.type = "wrong"
            }
        }
    }

    override fun onLoadMore() {
        // Advanced before the request so getParams sends the next page; the error listener undoes
        // this.
        this.page++
        doAction(true)
    }

    override fun onRefresh() {
        // Back to the first page, and doAction(false) makes the response replace the list instead
        // of appending to it.
        this.page = 1
        doAction(false)
    }


    /**
     * 页面基本信息
     * @param resultModel
     */
    fun initViewData(resultModel: ShopInFoResultModel) {
        store_id = resultModel.store_id
        storeName = resultModel.name
        // Starts a non-appending load with the current page and tab for the store just recorded.
        doAction(false)
    }

    private fun doAction(isLoadMore: Boolean) {
        // Cancels any request still pending under this tag, so an older response cannot arrive
        // after the newer one and overwrite its list.
        SHTApp.getHttpQueue()!!.cancelAll(this.TAG)
        val request: StringRequest = object : StringRequest(
            Request.Method.POST, UrlUtil.KD_Pj(),
            Response.Listener<String> { response ->
                isLoadComplete = true
                isLoading = false
                // Closes whichever indicator started this request, whether the server reports
                // success or not.
                if (isLoadMore) {
                    refresh!!.loadMoreComplete()
                } else {
                    refresh!!.refreshComplete()
                }
                hideProgressDialog()
                val model = SHTApp.gson.fromJson(response, KDPJContentModel::class.java)
                // Nothing on screen changes unless both the code and the message report success;
                // the indicators and dialog are already closed above.
                if (model != null && model.errorCode == 0 && model.errorMsg == "success") {
                    // The label is the translated word followed by the count in parentheses, e.g.
                    // an all_count of 12 appends "(12)".
                    te_all!!.text = SHTApp.getForeign("全部") + "(" + model.result.all_count + ")"
                    val ff = model.result.score_mean
                    (findViewById<View>(R.id.tv_pf_huang) as TextView).setText("" + ff)
                    (findViewById<View>(R.id.ratingbar) as RatingBar).setRating(ff)
                    (findViewById<View>(R.id.tv_pf_desc) as TextView).setText(SHTApp.getForeign("店铺综合评分")+" "+ SHTApp.getForeign("共")+model.result.all_count+SHTApp.getForeign("人评价"))
                    val strFF = model.result.reply_deliver_score
                    // Rounded to one decimal, half up, so 4.25 is shown as 4.3 and 4.24 as 4.2.
                    val bd = BigDecimal(strFF)
                    (findViewById<View>(R.id.tv_pf_hei) as TextView).setText(bd.setScale(
                        1,
                        BigDecimal.ROUND_HALF_UP
                    ).toString())
                    te_my!!.text = SHTApp.getForeign("满意") + "(" + model.result.good_count + ")"
                    te_bmy!!.text = SHTApp.getForeign("不满意") + "(" + model.result.wrong_count + ")"
                    // pageLayout is force-unwrapped here, so the host must set it before the first
                    // successful response.
                    pageLayout!!.setPJCount(model.result.all_count)
                    val list: List<PJModel>? = model.result!!.list
                    // Three cases: new rows are appended on load-more or replace the list
                    // otherwise; an empty first page clears the list and shows the empty view; an
                    // empty later page keeps the rows already shown.
                    if (list != null && list.size != 0) {
                        if (no_data!!.visibility != View.GONE) no_data!!.visibility = View.GONE
                        if (isLoadMore) {
                            adapter!!.list.addAll(list!!)
                        } else {
                            adapter!!.list = list
                        }
                        adapter!!.notifyDataSetChanged()
                    } else if (page == 1) {
                        if (no_data!!.visibility != View.VISIBLE) no_data!!.visibility = View.VISIBLE
                        adapter!!.list = ArrayList<PJModel>()
                        adapter!!.notifyDataSetChanged()
                    } else {
                        if (no_data!!.visibility != View.GONE) no_data!!.visibility = View.GONE
                    }
                    // total is compared with page as a page count: with a total of 3, page 2 keeps
                    // load-more on and page 3 turns it off.
                    if (model.result.total > page) {
                        refresh!!.setLoadMoreEnabled(true)
                    } else {
                        refresh!!.setLoadMoreEnabled(false)
                    }
                }
            },
            Response.ErrorListener { error ->
                hideProgressDialog()
                isLoading = false
                if (isLoadMore) {
                    // Step back so the next load-more requests the same page again.
                    page--
                    refresh!!.loadMoreComplete()
                } else {
                    refresh!!.refreshComplete()
                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params["ticket"] = SHTApp.ticket
                }
                params["app_type"] = "2"
                params["app_version"] = "" + SHTApp.versionCode.toString()
                params["store_id"] = store_id.toString()
                if (!TextUtils.isEmpty(type)) {
                    params["tab"] = type.toString()
                }
                params["page"] = "" + page.toString()
                return params
            }
        }
        // Ties this request to the cancelAll call at the top of doAction.
        request.setTag(this.TAG)
        SHTApp.getHttpQueue()!!.add(request)
    }

    fun showProgressDialog(content: String, isCancelable: Boolean) {
        // Returns silently without a dialog; init creates one, so this only happens if dialog is
        // later set to null.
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

    /**
     * Shorthand that leaves the dialog cancelable.
     */
    fun showProgressDialog(content: String) {
        showProgressDialog(content, true)
    }


    fun hideProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    init {

        // Inflated with this layout as parent and attached, so later findViewById calls on this
        // reach the same views as view.findViewById.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_kd_pj_new, this)
        dialog = CustomProgress(context)
        te_all = view.findViewById<View>(R.id.te_all) as TextView
        te_my = view.findViewById<View>(R.id.te_my) as TextView
        te_bmy = findViewById<View>(R.id.te_bmy) as TextView
        te_all!!.setOnClickListener(this)
        te_my!!.setOnClickListener(this)
        te_bmy!!.setOnClickListener(this)
        // Selects the all tab and clears the filter; refresh is still null at this point, so no
        // request is started.
        te_all!!.performClick()
        listview = findViewById<View>(R.id.listview) as RecyclerView
        tv_text67 = findViewById<View>(R.id.tv_text67) as TextView
        tv_text67!!.text = SHTApp.getForeign("配送满意度")
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listview.layoutManager = layoutManager
        val mDividerItemDecoration = DividerLine(DividerLine.VERTICAL)
        mDividerItemDecoration.setSize(1)
        mDividerItemDecoration.setColor(Color.parseColor("#f4f4f4"))
        listview.addItemDecoration(mDividerItemDecoration)
        adapter = RecyclePJListAdapter(context)
        listview.adapter = adapter

        // During construction this layout has no parent, so rootView is the layout itself.
        refresh = rootView.findViewById<View>(R.id.refresh) as CanRefreshLayout
        refresh!!.setOnRefreshListener(this)
        refresh!!.setOnLoadMoreListener(this)
        // Load-more stays off until a response reports more pages than the current one, and
        // pull-to-refresh is switched off.
        refresh!!.setLoadMoreEnabled(false)
        refresh!!.setRefreshEnabled(false)
        refresh!!.setStyle(1, 1)

        // Empty-state view, which doAction shows only when the first page comes back empty.
        no_data = findViewById<View>(R.id.no_data) as RelativeLayout
        (view.findViewById<View>(R.id.tv_no_search_data) as MyTextView).text = SHTApp.getForeign("暂时还没有人评论呦")


    }
}
