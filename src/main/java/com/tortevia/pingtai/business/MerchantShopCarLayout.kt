/*
 * Inflates a cart bar layout into this ConstraintLayout, binds its children, and sets their labels
 * through SHTApp.getForeign and their backgrounds. Its look blends between the states keyed
 * R.id.vs1 and R.id.vs2 by a progress value, effected. effectByOffset sets that value from a
 * scroll offset, and switch animates from the last stored value toward 0 or 1. Initial state
 * values are written once, on the first window focus change.
 */
package com.tortevia.pingtai.business

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.util.Utils

class MerchantShopCarLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Target state of the last switch call; the end listener reads it when it fires, so a later
     * switch also changes what an earlier animation does when it ends.
     */
    private var isExpanded: Boolean = false
    lateinit var llshopimg: LinearLayout
    lateinit var shopCart: ImageView
    lateinit var price: TextView
    lateinit var tv_ps: TextView
    lateinit var te_dabao: TextView
    lateinit var btn_sure: Button
    lateinit var tv_cha_how_buy: TextView
    lateinit var tv_add_money: TextView
    lateinit var tv_request_sort: TextView
    lateinit var re_img_car: RelativeLayout
    lateinit var li_manjian: LinearLayout
    lateinit var tv_mainjian: TextView
    lateinit var tv_ziqu: TextView


    /**
     * Inflating with this as the root attaches the children directly, so every findViewById below
     * has to run after the inflate call.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.merchant_shopcar_layout, this)
        llshopimg = findViewById(R.id.llshopimg)
        shopCart = findViewById(R.id.img_car)
        price = findViewById(R.id.price_newcar)
        tv_ps = findViewById(R.id.tv_ps)
        te_dabao = findViewById(R.id.te_dabao)
        btn_sure = findViewById(R.id.btn_sure)
        tv_cha_how_buy = findViewById(R.id.tv_cha_how_buy)
        tv_add_money = findViewById(R.id.tv_add_money)
        tv_request_sort = findViewById(R.id.tv_request_sort)
        re_img_car = findViewById(R.id.re_img_car)
        re_img_car.setBackground(
            Utils.getRoundRectDrawable(
                100,
                Color.parseColor("#202020"),
                true,
                10
            )
        );
        btn_sure.text = SHTApp.getForeign("去结算")
        tv_request_sort.text = SHTApp.getForeign("未点必选品")
        li_manjian = findViewById(R.id.li_manjian)
        tv_mainjian = findViewById(R.id.tv_mainjian)
        tv_mainjian.text = SHTApp.getForeign("满减神器")
        changeBackgroundResources(btn_sure)
        // This reads SHTApp.mobile_head_color after changeBackgroundResources above has replaced a
        // zero value with the default.
        li_manjian.setBackground(
            Utils.getRoundRectDrawable(
                60,
                SHTApp.mobile_head_color,
                true,
                10
            )
        );
        tv_ziqu = findViewById(R.id.tv_ziqu)
        tv_ziqu.text = SHTApp.getForeign("可自取")


    }

    /**
     * Only this layout itself is driven by the blending in effectByOffset and switch.
     */
    private fun animViews(): Array<View> {
        return arrayOf(this)
    }

    /**
     * Makes the block below write the state values only on the first focus change, not on later
     * ones.
     */
    private var firstLayout = false
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (firstLayout) return
        firstLayout = true
        stateSave(this, R.id.vs1).value = 1f
        stateSave(this, R.id.vs2).value = 0f
    }

    /**
     * Last stored progress between the two states, from 0 to 1.
     */
    private var effected = 0f
    fun effectByOffset(transY: Float) {
        // Progress is 0 up to dp(110), 1 from dp(140) on, and rises linearly over dp(30) in
        // between, so transY = dp(110) + dp(30) / 2 gives 0.5.
        effected = when {
            transY <= dp(110) -> 0f
            transY > dp(110) && transY < dp(140) -> (transY - dp(110)) / dp(30)
            else -> 1f
        }
        for (v in animViews()) {
            stateRefresh(v, R.id.vs1, R.id.vs2, effected)
        }
    }

    fun switch(expand: Boolean) {
        // Asking for the current state returns before any animation starts.
        if (isExpanded == expand) return
        isExpanded = expand
        // Starts from the last shown progress, from scrolling or a previous switch, so the change
        // continues from the shown blend over 300 ms.
        statesChangeByAnimation(
            this,
            animViews(),
            R.id.vs1,
            R.id.vs2,
            effected,
            if (expand) 1f else 0f,
            null,
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (isExpanded) {
                        visibility = INVISIBLE
                    }
                }
            },
            300,
            0
        )
        // Stored as the target right away, so a switch called during this animation starts from
        // the end value, not from the blend on screen.
        effected = if (expand) 1f else 0f
    }


    fun changeBackgroundResources(v: View?) {
        if (v == null) return
        // A zero color is replaced in the shared SHTApp field, so every later reader of
        // mobile_head_color sees the default.
        if (SHTApp.mobile_head_color == 0) SHTApp.mobile_head_color =
            Color.parseColor("#06c1ae")
        // If setting the color throws, the stack trace is printed and the default color is used
        // instead.
        try {
            v.setBackgroundColor(SHTApp.mobile_head_color)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            v.setBackgroundColor(Color.parseColor("#06c1ae"))
        }
    }

}
