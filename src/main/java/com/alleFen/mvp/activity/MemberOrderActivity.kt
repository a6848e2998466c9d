/*
 * Lists the user's membership purchase records. initData creates the presenter, attaches the
 * adapter and requests the orders once, and the result comes back through setOrderList. loadData
 * is empty, so there is no paging.
 */
package com.alleFen.mvp.activity

import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alleFen.adapter.MemberOrderAdapter
import com.alleFen.bean.MyOrder
import com.alleFen.mvp.presenter.MemberOrderPresenter
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.mvp.view.BaseView
import com.tortevia.pingtai.R
import com.tortevia.pingtai.activity.MyTextView

class MemberOrderActivity : BaseMvpActivity(), BaseView {
    private lateinit var mPresenter: MemberOrderPresenter
    private val mListOrder = ArrayList<MyOrder>()
    /**
     * The adapter shares mListOrder, so setOrderList refills the list in place.
     */
    private val mAdapter = MemberOrderAdapter(R.layout.item_vip_order, mListOrder)

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_order
    }

    override fun getTitleContent(): String {
        return "购买记录"
    }

    override fun initView() {
    }

    override fun loadData(page: Int) {
    }

    override fun initData() {
        mPresenter = PresenterProviders.of(this, MemberOrderPresenter::class.java)
        val rvOrder = findViewById(R.id.common_recyclerView) as RecyclerView
        rvOrder.adapter = mAdapter
        mPresenter.myOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getStatusShowView(): View {
        // The status layout manager uses this scroll view as the area it swaps for the empty
        // layout.
        return findViewById(R.id.root_view) as NestedScrollView
    }

    fun setOrderList(list: List<MyOrder>) {
        // A non-empty result replaces the rows and reveals the footer, while an empty one shows
        // the empty layout and leaves the earlier rows untouched.
        if (list.isNotEmpty()) {
            mListOrder.clear()
            mListOrder.addAll(list)
            mAdapter.notifyDataSetChanged()
            (findViewById(R.id.tv_foot) as MyTextView).visibility = View.VISIBLE
        } else {
            statusLayoutManager.showEmptyLayout()
        }
    }
}
