/*
 * Binds each TopGood to one flash-sale list row: a stock badge, an image loaded by Glide, the
 * title, the sale price, a struck-through original price, a discount label and the buy button
 * text. All values come from the item's String fields, and prices and stock are converted to
 * numbers before they are compared.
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
import com.alleFen.bean.TopGood
import com.alleFen.utils.NumberUtils.Companion.isInteger
import com.alleFen.utils.NumberUtils.Companion.string2Int
import com.alleFen.utils.NumberUtils.Companion.string2double
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.userdefineview.GlideRoundTransform

class SeckillStoreAdapter(
    layoutResId: Int, data: List<TopGood>) :
    BaseQuickAdapter<TopGood, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: TopGood?) {
        // The item is force-unwrapped, so a null item throws here; stock_num is converted to an
        // Int only for the range check, and the raw string is what gets displayed.
        val numStore = string2Int(item!!.stock_num)
        // The stock badge shows only for 1 to 10 inclusive: a stock of 0 or 11 hides it, and 5
        // shows it.
        if (1 > numStore || 10 < numStore) {
            helper.getView<MyTextView>(R.id.tv_store).visibility = View.GONE
        } else {
            helper.setText(R.id.tv_store,SHTApp.getForeign("仅剩")+item.stock_num+SHTApp.getForeign("份"))
            helper.getView<MyTextView>(R.id.tv_store).visibility = View.VISIBLE
        }
        // CenterCrop is listed before GlideRoundTransform, so the rounding is applied to the
        // already cropped bitmap.
        Glide.with(mContext).load(item.product_image).diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(CenterCrop(mContext), GlideRoundTransform(mContext, 6))
            .into(helper.getView<ImageView>(R.id.iv_icon))
        helper.setText(R.id.tv_title, item.product_name)
        helper.setText(R.id.tv_money_unit, SHTApp.urrency_symbol)
        helper.setText(R.id.tv_money, item.price)
        val price = string2double(item.price)
        val price_origin = string2double(item.product_price)
        val tv_money_origin = helper.getView<MyTextView>(R.id.tv_money_origin)
        // The original price appears only when it is strictly higher than the sale price, so equal
        // prices hide it. Both branches set visibility because row views are reused.
        if (price < price_origin) {
            tv_money_origin.visibility = View.VISIBLE
            tv_money_origin.text = SHTApp.urrency_symbol + item.product_price
            /**
             * 给原价加上一条横线
             */
            tv_money_origin.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tv_money_origin.visibility = View.GONE
        }

        // Whole-number discounts are printed through Int, and all others through Double.
        if (isInteger(item.discount_number)) {
            helper.setText(R.id.tv_discount,string2Int(item.discount_number).toString()+SHTApp.getForeign("折"))
        } else {
            helper.setText(R.id.tv_discount,string2double(item.discount_number).toString()+SHTApp.getForeign("折"))
        }

        helper.setText(R.id.btn_at_once, SHTApp.getForeign("马上抢"))
    }


}
