/*
 * Shows a store's rating summary and a paged list of reviews, filtered by three tabs: all,
 * satisfied and not satisfied. initViewData stores the store id and sends the first request. A tab
 * click sets `type` and calls autoRefresh on the refresh layout; this view is registered as that
 * layout's refresh and load-more listener. onRefresh and onLoadMore reset or advance `page` and
 * call doAction, which posts to the review endpoint through the shared Volley queue and fills the
 * counts, scores and adapter from the response. pageLayout must be assigned before a successful
 * response arrives.
 */
package com.example.learn.business

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.canyinghao.canrefresh.CanRefreshLayout
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.RecyclePJListAdapter
import com.tortevia.pingtai.business.MerchantPageLayout
import com.tortevia.pingtai.business.ScrollableViewProvider
import com.tortevia.pingtai.model.KDPJContentModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.DividerLine
import com.tortevia.pingtai.util.UrlUtil

import java.math.BigDecimal
import java.util.HashMap

/**
 * 商家评论页
 */
class MerchantCommentLayout(context: Context) : FrameLayout(context), ScrollableViewProvider,
    View.OnClickListener, CanRefreshLayout.OnRefreshListener,
    CanRefreshLayout.OnLoadMoreListener {
    /**
     * Receives the total comment count on every successful response; it is unwrapped with !!, so
     * it must be set by then.
     */
    var pageLayout: MerchantPageLayout? = null
    private var store_id: String? = null
    /**
     * Tab filter sent as the "tab" form field: null for the all tab, which omits the field,
     * otherwise "good" or "wrong".
     */
    private var type: String? = null
    private val TAG = "MerchantCommentLayout"
    /**
     * One-based page index read by getParams; onRefresh resets it, onLoadMore advances it, and a
     * failed load more rolls it back.
     */
    private var page=1
    private var storeName: String? = null
    private var isLoadComplete: Boolean = false
    private var isLoading: Boolean = false
    private var dialog: CustomProgress? = null
    private lateinit var tv_text67: TextView
    private lateinit var te_all: TextView
    private lateinit var te_my: TextView
    private lateinit var te_bmy: TextView
    lateinit var listview: RecyclerView
    private lateinit var adapter: RecyclePJListAdapter
    private lateinit var refresh: CanRefreshLayout
    private lateinit var no_data: RelativeLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_kd_pj_new, this)
        dialog = CustomProgress(context)
        tv_text67 = findViewById(R.id.tv_text67)
        tv_text67.text = SHTApp.getForeign("配送满意度")

        te_all = findViewById(R.id.te_all)
        te_my = findViewById(R.id.te_my)
        te_bmy = findViewById(R.id.te_bmy)

        changeBackgroundResources(te_all)
        changeBackgroundResources(te_my)
        changeBackgroundResources(te_bmy)

        te_all.setOnClickListener(this)
        te_my.setOnClickListener(this)
        te_bmy.setOnClickListener(this)

        // Runs before refresh is assigned, so the isInitialized guard in onClick skips autoRefresh
        // and only the selection and type = null take effect here.
        te_all.performClick()

        listview = findViewById(R.id.can_content_view)

        val manager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        listview.layoutManager = manager

        val line = DividerLine(DividerLine.VERTICAL)
        line.setSize(1 as Int)
        line.setColor(Color.parseColor("#f4f4f4"))
        listview.addItemDecoration(line)

        adapter = RecyclePJListAdapter(context)
        listview.adapter = adapter

        refresh = rootView.findViewById(R.id.can_refresh_header)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        // Both gestures start disabled; load more is enabled only after a response reports more
        // pages than the current one.
        refresh.setLoadMoreEnabled(false)
        refresh.setRefreshEnabled(false)

        refresh.setStyle(1, 1)

        no_data=findViewById(R.id.rl_no_data)
        val noDataText=findViewById<MyTextView>(R.id.tv_no_search_data)
        noDataText.setText(SHTApp.getForeign("暂时还没有人评论呦"))
    }

    override fun getScrollableView(): View {
        return listview
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.te_all -> {
                // 初始化时 performClick 早于 refresh 赋值
                if (::refresh.isInitialized) {
                    refresh.autoRefresh()
                }
                te_all.setSelected(true)
                te_my.setSelected(false)
                te_bmy.setSelected(false)
                // The request reads type in getParams, which Volley calls when it sends the body,
                // not when the request object is built.
                type = null
            }
            R.id.te_my -> {
                refresh.autoRefresh()
                te_all.setSelected(false)
                te_my.setSelected(true)
                te_bmy.setSelected(false)
                type = "good"
            }
            R.id.te_bmy -> {
                refresh.autoRefresh()
                te_all.setSelected(false)
                te_my.setSelected(false)
                te_bmy.setSelected(true)
                type = "wrong"
            }
        }
    }

    /**
     * The page is advanced before sending; the error listener undoes this so the same page is
     * asked for again.
     */
    override fun onLoadMore() {
        page++
        doAction(true)
    }

    override fun onRefresh() {
        page = 1
        doAction(false)
    }

    /**
     * Gives a tab a selector: when selected, a white rectangle with 18f corners and a 2-pixel
     * border plus text in SHTApp.mobile_head_color; when not selected, the
     * viewbackgroundborder555555 drawable and #696969 text.
     */
    private fun changeBackgroundResources(view: TextView) {
        val color = SHTApp.mobile_head_color
        val stateListDrawable = StateListDrawable()
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.WHITE)
        //设置4个角的弧度
        drawable.cornerRadius = 18f
        //设置边框颜色
        drawable.setStroke(2, color)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawable)

        // 设置非选中状态
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), resources.getDrawable(R.drawable.viewbackgroundborder555555))

        view.setBackground(stateListDrawable)
        // Colors pair with states by index: the first color for selected, the second for not
        // selected.
        val colors = intArrayOf(SHTApp.mobile_head_color, Color.parseColor("#696969"))
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)
        )
        val list = ColorStateList(states, colors)
        view.setTextColor(list)
    }

    /**
     * Entry point after the store info has loaded; store_id must be set here before any request,
     * or "null" is sent as store_id.
     */
    fun initViewData(resultModel: ShopInFoResultModel) {
        store_id = resultModel.store_id
        storeName = resultModel.name
        doAction(false)
    }

    private fun doAction(isLoadMore: Boolean) {
        // Volley delivers no result for a cancelled request, so a response from an earlier tab or
        // page cannot overwrite the list for the current one.
        SHTApp.getHttpQueue()!!.cancelAll(TAG)
        val request = object : StringRequest(
            Request.Method.POST, UrlUtil.KD_Pj(),
            Response.Listener<String> { s ->
                isLoadComplete = true
                isLoading = false

                if (isLoadMore) {
                    refresh.loadMoreComplete()
                } else {
                    refresh.refreshComplete()
                }

                hideProgressDialog()

                // Nothing is updated unless the parsed model is non-null, errorCode is 0 and
                // errorMsg is "success"; the refresh layout is already completed above in every
                // case.
                val model = SHTApp.gson.fromJson(s, KDPJContentModel::class.java)
                if (model != null && model.errorCode == 0 && model.errorMsg == "success") {
                    te_all.text = SHTApp.getForeign("全部") + "(" + model.result.all_count + ")"
                    val score_mean1 = model.result.score_mean
                    val pj_counnt = model.result.all_count
                    pageLayout!!.setPJCount(pj_counnt)

                    // The same score_mean feeds the numeric label and the RatingBar, so both
                    // always agree.
                    findViewById<TextView>(R.id.tv_pf_huang).text = score_mean1.toString() + ""
                    findViewById<RatingBar>(R.id.ratingbar).rating = score_mean1

                    findViewById<TextView>(R.id.tv_pf_desc).text = SHTApp.getForeign("店铺综合评分") +
                            " " + SHTApp.getForeign("共") + model.result.all_count + SHTApp.getForeign("人评价")
                    val rd = model.result.reply_deliver_score
                    // The delivery score is rounded half up to one decimal, so 4.25 shows as 4.3
                    // and 4.24 as 4.2.
                    val deliverScore = BigDecimal(rd)
                    findViewById<TextView>(R.id.tv_pf_hei).text =
                        deliverScore.setScale(1, BigDecimal.ROUND_HALF_UP).toString()

                    te_my.text = SHTApp.getForeign("满意") + "(" + model.result.good_count + ")"
                    te_bmy.text = SHTApp.getForeign("不满意") + "(" + model.result.wrong_count + ")"

                    val list = model.result.list
                    // An empty first page shows the no-data view and empties the list, so a tab
                    // without comments shows none of the previous tab's. An empty later page hides
                    // the no-data view and keeps the items already shown.
                    if (list == null || list.size == 0) {
                        if (page == 1) {
                            if (no_data.visibility != View.VISIBLE) {
                                no_data.visibility = View.VISIBLE
                            }
                            adapter.setList(ArrayList())
                            adapter.notifyDataSetChanged()
                        } else {
                            if (no_data.visibility != View.GONE) {
                                no_data.visibility = View.GONE
                            }
                        }
                    } else {
                        if (no_data.visibility != View.GONE) {
                            no_data.visibility = View.GONE
                        }
                    }
                    // A refresh replaces the adapter list, while a load more appends to it, so
                    // earlier pages stay in view.
                    if (list != null && list.size > 0) {
                        if (isLoadMore) {
                            adapter.list.addAll(list)
                        } else {
                            adapter.setList(list)
                        }
                        adapter.notifyDataSetChanged()
                    }

                    // For example, with total 3: page 2 keeps load more on, and page 3 turns it
                    // off.
                    if (model.result.total > page) {
                        refresh.setLoadMoreEnabled(true)
                    } else {
                        refresh.setLoadMoreEnabled(false)
                    }
                }
            }, Response.ErrorListener { e ->
                hideProgressDialog()
                isLoading = false
                // A failed page is asked for again by the next load more.
                if (isLoadMore) {
                    page--
                    refresh.loadMoreComplete()
                } else {
                    refresh.refreshComplete()
                }
            }
        ) {
            // Form fields for the POST; ticket and tab are added only when non-empty, and page is
            // sent as its decimal text.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params["ticket"] = SHTApp.ticket
                }
                params["app_type"] = 2.toString()
                params["app_version"] = SHTApp.versionCode.toString()
                // toString on a null store_id yields the text "null" rather than throwing.
                params["store_id"] = store_id.toString()
                if (!TextUtils.isEmpty(type)) {
                    params["tab"] = "" + type
                }
                params["page"] = "$page"
                return params
            }
        }
        // The tag is what lets cancelAll(TAG) at the start of doAction find and drop this request.
        request.setTag(TAG)
        SHTApp.getHttpQueue()!!.add(request)
    }

    protected fun getDialog(): CustomProgress? {
        return dialog
    }

    protected fun setDialog(dialog: CustomProgress?) {
        this.dialog = dialog
    }

    /**
     * Returns without effect when no dialog is set; otherwise it sets the message and cancelable
     * flag before showing.
     */
    fun showProgressDialog(msg: String, cancelable: Boolean) {
        val dialog = this.dialog ?: return
        dialog.setMessage(msg)
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    fun updateProgressContent(msg: String) {
        // Changes only the message text and does nothing when the dialog is null.
        dialog?.setMessage(msg)
    }

    fun showProgressDialog(msg: String) {
        // Shorthand that always makes the dialog cancelable.
        this.showProgressDialog(msg, true)
    }

    fun hideProgressDialog() {
        // Called from both the success and the error listener, so any dialog shown for a request
        // is dismissed however it ends.
        dialog?.dismiss()
    }
}
