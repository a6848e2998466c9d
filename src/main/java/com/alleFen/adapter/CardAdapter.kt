/*
 * Binds each CardBean to a coupon row. A styled price string goes into tv_price and the bean's use
 * instruction into tv_use_instruction.
 */
package com.alleFen.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.CardBean
import com.alleFen.utils.StringUtils
import com.tortevia.pingtai.R

/**
 * 优惠券
 */
class CardAdapter(layoutResId:Int, data:MutableList<CardBean>):BaseQuickAdapter<CardBean,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: CardBean?) {
        // The yuan sign and the price go to StringUtils.getString with the sizes 12 and 22, both
        // in the same orange.
        var price = StringUtils.getString("￥",item!!.price,12, Color.parseColor("#EC6C2C"),22, Color.parseColor("#EC6C2C"))
        helper.setText(R.id.tv_price,price)
        helper.setText(R.id.tv_use_instruction,item.use_instruction)
    }
}
