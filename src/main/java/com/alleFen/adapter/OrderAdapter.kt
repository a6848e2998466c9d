/*
 * Renders one Info entry of a member order as a single line of colored text. Three buffers are
 * built from the same fields: the full sentence, the price-times-quantity part and the
 * remaining-count part. The two shorter buffers are then located inside the full one to place the
 * orange spans.
 */
package com.alleFen.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import butterknife.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.Info
import com.tortevia.pingtai.SHTApp

/**
 * 会员订单详情adapter
 */
class OrderAdapter(layoutResId:Int, data:MutableList<Info>):BaseQuickAdapter<Info,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: Info?) {
        var text = StringBuffer()
        var price = StringBuffer()
        var leftNum = StringBuffer()
        text.append(SHTApp.getForeign("赠送"))
        text.append(item!!.price)
        // For price 5, num 2, unit 张, type 券 and left_num 1, the sentence ends with 5元*2张券，剩余：1张.
        text.append("元").append("*").append(item.num).append(item.unit).append(item.type).append("，剩余：").append(item.left_num).append(item.unit)
        price.append(item.price);
        price.append("元").append("*").append(item.num).append(item.unit)
        leftNum.append("剩余：").append(item.left_num).append(item.unit)
        var ss = SpannableString(text.toString())

        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#EC6C2C")),
            text.indexOf(price.toString()),
            text.indexOf(price.toString()) + price.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Skipping 3 characters passes over the 剩余： label, so in that example only 1张, through to
        // the end of the text, turns orange.
        var index: Int = text.indexOf(leftNum.toString())
        if( index >= 0 && index + 3 <= text.length) {
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#EC6C2C")),
                index + 3,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.text,ss)
    }
}
