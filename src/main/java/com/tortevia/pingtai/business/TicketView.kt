package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.TicketModel

/**
 * One shop coupon in the shop header: the amount, the order minimum and "领取" (claim) or, once
 * claimed (active), "已领取".
 */
class TicketView : LinearLayout {

    private val tvMoney: TextView
    private val tvCondition: TextView
    private val tvState: TextView
    var ticketModel: TicketModel? = null
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = dp(6).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        tvMoney = TextView(context)
        tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tvCondition = TextView(context)
        tvCondition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        tvCondition.setPadding(pad, 0, pad, 0)
        tvState = TextView(context)
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(tvMoney)
        addView(tvCondition)
        addView(tvState)
    }

    fun setData(model: TicketModel) {
        ticketModel = model
        tvMoney.text = SHTApp.urrency_symbol + model.discount
        tvCondition.text = SHTApp.getForeign("满") + model.order_money + SHTApp.getForeign("可用")
        refresh()
    }

    /** Draws the claimed or unclaimed state of the coupon. */
    fun refresh() {
        val active = ticketModel?.isActive ?: false
        val color = if (active) Color.parseColor("#999999") else Color.parseColor("#ff4a4a")
        tvMoney.setTextColor(color)
        tvCondition.setTextColor(color)
        tvState.setTextColor(color)
        tvState.text = if (active) SHTApp.getForeign("已领取") else SHTApp.getForeign("领取")
        val border = GradientDrawable()
        border.cornerRadius = dp(3)
        border.setStroke(1, color)
        background = border
    }
}
