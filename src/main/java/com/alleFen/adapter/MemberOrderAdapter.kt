/*
 * Binds each MyOrder to an order row showing price, card name, purchase and expiry dates and
 * status. It also nests an OrderAdapter that lists the order's Info entries. Each bind creates a
 * fresh empty list and OrderAdapter and attaches them to rv_details. Only after that does it copy
 * the entries in and notify the adapter. Status 1 selects an orange status color with the dotted
 * divider, and any other status selects gray with the solid divider.
 */
package com.alleFen.adapter

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.Info
import com.alleFen.bean.MyOrder
import com.alleFen.utils.StringUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView

/**
 * 会员订单adapter
 */
class MemberOrderAdapter(layoutResId: Int, data: MutableList<MyOrder>) :
    BaseQuickAdapter<MyOrder, BaseViewHolder>(layoutResId, data) {
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(
        SHTApp.applicationContext,
        LinearLayoutManager.VERTICAL,
        false
    )
    override fun convert(helper: BaseViewHolder, item: MyOrder?) {
        var detailsList = arrayListOf<Info>()
        var adapter_detail = OrderAdapter(R.layout.item_order_detail,detailsList)

        // The currency symbol from SHTApp and the price go to StringUtils.getString with the sizes
        // 15 and 35, both in red.
        helper.setText(R.id.tv_m_price,
            StringUtils.getString(SHTApp.urrency_symbol,item!!.price.toString(),15,Color.parseColor("#EB4241"),35,
                Color.parseColor("#EB4241")))
        helper.setText(R.id.tv_m_title,item.card_name)
        // The labels pass through SHTApp.getForeign, while the dates are appended unchanged.
        helper.setText(R.id.tv_buy_time,SHTApp.getForeign("购买日期：") + item.purchase_date)
        helper.setText(R.id.tv_end_time,SHTApp.getForeign("有效期至：") + item.expire_date)
        helper.setText(R.id.tv_m_status,item.status_txt)
        // Both branches set the color and both dividers, so a recycled row never keeps the other
        // state.
        if (item.status == 1){
            (helper.getView<MyTextView>(R.id.tv_m_status)).setTextColor(Color.parseColor("#FFA914"))
            helper.getView<View>(R.id.line_h).visibility = View.GONE
            helper.getView<View>(R.id.dot_line_h).visibility = View.VISIBLE
        }else{
            helper.getView<MyTextView>(R.id.tv_m_status).setTextColor(Color.parseColor("#999999"))
            helper.getView<View>(R.id.line_h).visibility = View.VISIBLE
            helper.getView<View>(R.id.dot_line_h).visibility = View.GONE
        }
        var rv_detail = helper.getView<RecyclerView>(R.id.rv_details)
        rv_detail.adapter = adapter_detail
        // With null or empty info, the freshly attached adapter stays on its empty list, so no
        // stale details from a recycled row are shown.
        if (!item.info.isNullOrEmpty()){
            detailsList.clear()
            detailsList.addAll(item.info)
            adapter_detail.notifyDataSetChanged()
        }
    }
}
