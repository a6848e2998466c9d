package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.BaseModel
import com.tortevia.pingtai.model.CouponModel
import com.tortevia.pingtai.model.KDSJModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.TicketModel
import com.tortevia.pingtai.util.UrlUtil
import kotlin.jvm.JvmField

/**
 * The shop header under the title bar: logo, name, delivery terms, notice, the discount lines,
 * the shop coupons to claim, the in-shop search bar and the scan button. The list item the shop
 * was opened from fills it first (initViewDataFirst), the shop details then (initViewData).
 */
class MerchantContentLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField
    var laySettle: MerchantShopCarLayout? = null

    var store_id: String? = null

    val re_search: View
    val img_sys: View
    private val img_store: ImageView
    private val tv_store_name: TextView
    private val tv_store_desc: TextView
    private val tv_store_notice: TextView
    private val tv_search_hint: TextView
    private val li_coupon: LinearLayout
    private val li_ticket: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.merchant_content_layout, this)
        re_search = findViewById(R.id.re_search)
        img_sys = findViewById(R.id.img_sys)
        img_store = findViewById(R.id.img_store)
        tv_store_name = findViewById(R.id.tv_store_name)
        tv_store_desc = findViewById(R.id.tv_store_desc)
        tv_store_notice = findViewById(R.id.tv_store_notice)
        tv_search_hint = findViewById(R.id.tv_search_hint)
        li_coupon = findViewById(R.id.li_coupon)
        li_ticket = findViewById(R.id.li_ticket)
        tv_search_hint.text = SHTApp.getForeign("搜索店内商品")
    }

    fun initViewDataFirst(model: KDSJModel) {
        store_id = model.store_id
        showStore(model.name, model.image)
        tv_store_desc.text = deliveryText(model.delivery_time, model.delivery_time_type, model.delivery_money, model.deliver_name)
        showCoupons(model.coupon_list)
    }

    fun initViewData(resultModel: ShopInFoResultModel) {
        store_id = resultModel.store_id
        showStore(resultModel.name, resultModel.image)
        tv_store_desc.text = deliveryText(resultModel.delivery_time, resultModel.delivery_time_type, resultModel.delivery_money, null)
        if (TextUtils.isEmpty(resultModel.store_notice)) {
            tv_store_notice.visibility = View.GONE
        } else {
            tv_store_notice.visibility = View.VISIBLE
            tv_store_notice.text = SHTApp.getForeign("公告") + ": " + resultModel.store_notice
        }
        showCoupons(resultModel.coupon_list)
        showTickets(resultModel.ticket_list)
    }

    private fun showStore(name: String?, image: String?) {
        tv_store_name.text = name
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context.applicationContext).load(image).into(img_store)
        }
    }

    private fun deliveryText(time: String?, unit: String?, price: Double, deliverName: String?): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(deliverName)) {
            sb.append(deliverName).append("  ")
        }
        if (!TextUtils.isEmpty(time)) {
            sb.append(time).append(unit ?: "").append("  ")
        }
        sb.append(SHTApp.getForeign("配送费")).append(SHTApp.urrency_symbol).append(price)
        return sb.toString()
    }

    private fun showCoupons(list: List<CouponModel>?) {
        li_coupon.removeAllViews()
        if (list == null || list.isEmpty()) {
            li_coupon.visibility = View.GONE
            return
        }
        li_coupon.visibility = View.VISIBLE
        for (coupon in list) {
            val line = TextView(context)
            line.text = coupon.text
            line.setTextColor(Color.parseColor("#666666"))
            line.textSize = 12f
            li_coupon.addView(line)
        }
    }

    private fun showTickets(list: List<TicketModel>?) {
        li_ticket.removeAllViews()
        if (list == null || list.isEmpty()) {
            li_ticket.visibility = View.GONE
            return
        }
        li_ticket.visibility = View.VISIBLE
        val margin = dp(8).toInt()
        for (ticket in list) {
            val vTicket = TicketView(context)
            vTicket.setData(ticket)
            vTicket.setOnClickListener(TicketClickListener(this, ticket, vTicket))
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.rightMargin = margin
            li_ticket.addView(vTicket, lp)
        }
    }

    /**
     * Claims the shop coupon for the user (Shop/had_pull). On success the coupon shows as claimed;
     * otherwise the server's message is shown.
     */
    fun getAllCoupon(vTicket: View, ticketModel: TicketModel) {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast.makeText(context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
            return
        }
        val request = CouponStringRequest(this, ticketModel, vTicket, Request.Method.POST, UrlUtil.getallcoupon_list(),
            Response.Listener<String> { response ->
                val model = try {
                    SHTApp.gson.fromJson(response, BaseModel::class.java)
                } catch (e: Exception) {
                    null
                }
                if (model != null && "0" == model.errorCode) {
                    ticketModel.isActive = true
                    (vTicket as? TicketView)?.refresh()
                    Toast.makeText(context, SHTApp.getForeign("领取成功"), Toast.LENGTH_SHORT).show()
                } else {
                    val msg = model?.errorMsg
                    Toast.makeText(context, if (TextUtils.isEmpty(msg)) SHTApp.getForeign("领取失败") else msg, Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener {
                Toast.makeText(context, SHTApp.getForeign("领取失败"), Toast.LENGTH_SHORT).show()
            })
        SHTApp.getHttpQueue()!!.add(request)
    }
}
