/*
 * Binds each Discount to a package row and gives that row its own nested CardAdapter. The tag,
 * title and a subtitle with colored value text are set first. Then the nested list is filled with
 * one CardBean per counted unit, each carrying the same price and instructions, and the list is
 * redrawn.
 */
package com.alleFen.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.CardBean
import com.alleFen.bean.Discount
import com.tortevia.pingtai.R

/**
 * 套餐项目adapter
 */
class MemberCardAdapter(layoutResId: Int, data: MutableList<Discount>) :
    BaseQuickAdapter<Discount, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Discount?) {
        var cardList = arrayListOf<CardBean>()
        var item_adapter = CardAdapter(R.layout.item_card, cardList)
        helper.setText(R.id.tv_privilege,item!!.tag)
        helper.setText(com.dormetix.tools.R.id.tv_title,item.title)
        var sub_title = item.sub_title + "，价值" + item.cost + "元"
        var ss = SpannableString(sub_title)
        var labelSpan = ForegroundColorSpan(Color.parseColor("#744C20"))
        // Colors only the two characters of 价值, found at their first position in the built
        // subtitle.
        ss.setSpan(labelSpan,sub_title.indexOf("价值"),sub_title.indexOf("价值") + "价值".length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        var costSpan = ForegroundColorSpan(Color.parseColor("#EC6C2C"))
        // Colors the cost plus 元. For sub_title A，价值30元 and cost 30, this spans 30元 at the end.
        ss.setSpan(costSpan,sub_title.indexOf(item.cost),sub_title.indexOf(item.cost) + (item.cost + "元").length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_sub_title,ss)
        var rv_cards = helper.getView<RecyclerView>(R.id.rv_cards)
        rv_cards.adapter = item_adapter
        cardList.clear()
        // The range 1..num is inclusive, so num 3 adds three cards and num 0 or less adds none.
        for (i in 1..(item.num)){
            cardList.add(CardBean(item.price.toString(),item.use_instruction))
        }
        // Needed because the list is filled after the adapter has already been attached to
        // rv_cards.
        item_adapter.notifyDataSetChanged()
    }
}
