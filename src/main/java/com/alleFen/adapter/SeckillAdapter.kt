/*
 * Binds each ShopSeckillGood to a product card. The card shows name, currency symbol, price, an
 * optional struck-through original price, an optional discount badge and a rounded product image.
 * Prices and discount strings are parsed with NumberUtils before they are compared, so these
 * string fields decide visibility by their numeric values.
 */
package com.alleFen.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.ShopSeckillGood
import com.alleFen.utils.NumberUtils
import com.dormetix.tools.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.userdefineview.GlideRoundTransform

/**
 * 热销商品adapter
 */
class SeckillAdapter(layoutResId:Int,data:MutableList<ShopSeckillGood>):BaseQuickAdapter<ShopSeckillGood,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: ShopSeckillGood?) {
        helper.setText(R.id.tv_title,item!!.product_name)
        helper.setText(com.tortevia.pingtai.R.id.tv_money_unit, SHTApp.urrency_symbol)
        helper.setText(R.id.tv_price, item.price)

        // The original price shows only when the sale price is strictly lower; an equal or higher
        // sale price hides it.
        if (NumberUtils.string2double(item.price) < NumberUtils.string2double(item.product_price)){
            helper.setText(R.id.tv_old_price, SHTApp.urrency_symbol + item.product_price)
            (helper.getView<MyTextView>(R.id.tv_old_price)).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            (helper.getView<MyTextView>(R.id.tv_old_price)).visibility = View.VISIBLE
        } else {
            (helper.getView<MyTextView>(R.id.tv_old_price)).visibility = View.GONE
        }

        var discount: Double = NumberUtils.string2double(item.discount_number)

        // Discounts of exactly 0 or 10 hide the badge. Every other value, including negatives or
        // values above 10, shows it.
        if (discount == 0.0 || discount == 10.0){
            (helper.getView<MyTextView>(com.tortevia.pingtai.R.id.tv_discount)).visibility =View.GONE
        }else{
            (helper.getView<MyTextView>(com.tortevia.pingtai.R.id.tv_discount)).visibility =View.VISIBLE
            // A string accepted by isInteger prints as an Int, so 8 gives 8 before 折. Otherwise
            // the parsed Double prints, for example 8.5.
            if (NumberUtils.isInteger(item.discount_number)){
                helper.setText(com.tortevia.pingtai.R.id.tv_discount, NumberUtils.string2Int(item.discount_number).toString() + SHTApp.getForeign("折"))
            } else {
                helper.setText(com.tortevia.pingtai.R.id.tv_discount, discount.toString() + SHTApp.getForeign("折"))
            }
        }

        val iv_icon = helper.getView<ImageView>(com.tortevia.pingtai.R.id.iv_icon)
        // The image is center-cropped first, then GlideRoundTransform is applied with 6 as its
        // argument.
        Glide.with(mContext).load(item.product_image).diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(
                CenterCrop(mContext),
                GlideRoundTransform(mContext, 6)
            )
            .into(iv_icon)
    }
}
