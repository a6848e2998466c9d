/*
 * Binds each CateGood to a category product card and opens the order screen for that product from
 * its buy button. Each bind sets the discount badge, rounded image, store and product names, a
 * low-stock note, delivery time and fee, and the price with an optional struck-through original
 * price. It also sets a fresh click listener. Numeric strings are parsed with NumberUtils. Each
 * optional view is set VISIBLE or GONE in both branches, so recycled rows do not keep earlier
 * state.
 */
package com.alleFen.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.CateGood
import com.alleFen.utils.NumberUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison
import com.tortevia.pingtai.util.GlideRoundTransform

/**
 * 分类商品adapter
 */
class SeckillCateGoodAdapter(layoutResId:Int,data:MutableList<CateGood>):BaseQuickAdapter<CateGood,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: CateGood?) {
        var discount = NumberUtils.string2double(item!!.discount_number)
        // Only discounts strictly between 0 and 10 show the badge, so 0, 10, negatives and larger
        // values hide it.
        if (discount > 0 && discount <10){
            (helper.getView<MyTextView>(R.id.tv_discount)).visibility = View.VISIBLE
            if (NumberUtils.isInteger(item.discount_number)){
                helper.setText(R.id.tv_discount, NumberUtils.string2Int(item.discount_number).toString() + SHTApp.getForeign("折"))
            }else {
                helper.setText(R.id.tv_discount, NumberUtils.string2double(item.discount_number).toString() + SHTApp.getForeign("折"))
            }
        }else{
            (helper.getView<MyTextView>(R.id.tv_discount)).visibility = View.GONE
        }

        Glide.with(mContext).load(item.product_image).diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(
                CenterCrop(mContext),
                GlideRoundTransform(mContext, 6)
            ).into(helper.getView<ImageView>(R.id.iv_icon))

        helper.setText(com.dormetix.tools.R.id.tv_title,item.store_name)
        helper.setText(R.id.tv_good_name,item.product_name)

        var leftNum = NumberUtils.string2Int(item.stock_num)

        var tv_Left_num = helper.getView<MyTextView>(R.id.tv_left_num)
        // The note shows only for stock 1 through 10. For stock 3 it reads 仅剩3份, passed through
        // getForeign.
        if (leftNum < 1 || leftNum > 10){
            tv_Left_num.visibility =View.GONE
        }else{
            tv_Left_num.text = SHTApp.getForeign("仅剩" + leftNum + "份")
            tv_Left_num.visibility =View.VISIBLE
        }

        helper.setText(R.id.tv_deliver_time, SHTApp.getForeign(item.delivery_time + item.delivery_time_type))

        // A fee parsed as zero or less shows the free-delivery text. Otherwise the currency symbol
        // and the raw fee string follow 配送.
        if (NumberUtils.string2double(item.delivery_money) <= 0) {
            helper.setText(R.id.tv_deliver_money,"免配送费")
        } else {
            helper.setText(R.id.tv_deliver_money,SHTApp.getForeign("配送" + SHTApp.urrency_symbol + item.delivery_money))
        }

        var price = NumberUtils.string2double(item.price)
        var product_price = NumberUtils.string2double(item.product_price)

        helper.setText(R.id.tv_money_unit, SHTApp.urrency_symbol)

        helper.setText(R.id.tv_price, item.price)

        var tv_old_price = helper.getView<MyTextView>(R.id.tv_old_price)
        // Strikes through the original price only when it is strictly above the sale price.
        if (product_price > price) {
            tv_old_price.text = SHTApp.urrency_symbol + item.product_price
            //设置中划线
            tv_old_price.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tv_old_price.visibility = View.VISIBLE
        } else {
            tv_old_price.visibility = View.GONE
        }
        helper.setText(R.id.btn_at_once,SHTApp.getForeign("马上抢"))

        helper.addOnClickListener(R.id.btn_at_once)
        (helper.getView<Button>(R.id.btn_at_once)).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext,NewKDOrderActivity_NewVison::class.java)
                // store_id and sort_id are sent as strings and goods_id as its own type, under the
                // keys store_id, goods_id and sort_id.
                intent.putExtra("store_id",item.store_id.toString())
                intent.putExtra("goods_id",item.goods_id)
                intent.putExtra("sort_id",item.sort_id.toString())
                mContext.startActivity(intent)
            }

        })
    }
}
