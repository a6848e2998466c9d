/*
 * Binds each CateGood to a category flash-sale row and opens NewKDOrderActivity_NewVison when a
 * row is tapped. convert fills the discount, image, store and product names, stock tip, delivery
 * details and prices. setOnItemClick reads the same data list by position to build the Intent
 * extras.
 */
package com.alleFen.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.bean.CateGood
import com.nostra13.universalimageloader.core.ImageLoader
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison

class SeckillStoreTypeAdapter(layoutResId: Int, data: List<CateGood>) :
        BaseQuickAdapter<CateGood, BaseViewHolder>(layoutResId, data) {

    /**
     * ImageLoader.getInstance returns the shared singleton, which is used for every row this
     * adapter binds.
     */
    private val imageLoader = ImageLoader.getInstance()

    override fun convert(helper: BaseViewHolder, item: CateGood?) {
        // The discount number is placed inside the string passed to getForeign, together with its
        // unit.
        helper.setText(R.id.tv_discount, SHTApp.getForeign("${item!!.discount_number}折优惠"))
        val iv = helper.getView<ImageView>(R.id.iv_icon)
        imageLoader.displayImage(item.product_image, iv, SHTApp.options_cacheOnDiscWithRound)
        helper.setText(R.id.tv_title, item.store_name)
        helper.setText(R.id.tv_good_name, item.product_name)
        // Any parse failure, for example "12.0", makes the stock 0, which then falls into the tip
        // branch below.
        val stock_num: Int = try {
            item.stock_num.toInt()
        } catch (e: Exception) {
            0
        }
        // Stock above 10 hides rl_tips and shows the remaining count in tv_left_num. A stock of 10
        // or less, including 0 from a failed parse, shows rl_tips with tv_left instead. Both views
        // are set every time because rows are reused.
        if (stock_num > 10) {
            helper.getView<RelativeLayout>(R.id.rl_tips).visibility = View.GONE
            helper.getView<MyTextView>(R.id.tv_left_num).visibility = View.VISIBLE
            helper.setText(R.id.tv_left_num, SHTApp.getForeign("仅剩$stock_num" + "份"))
        } else {
            helper.getView<RelativeLayout>(R.id.rl_tips).visibility = View.VISIBLE
            helper.getView<MyTextView>(R.id.tv_left_num).visibility = View.GONE
            helper.setText(R.id.tv_left, SHTApp.getForeign("最后" + "$stock_num" + "份"))
        }

        helper.setText(R.id.tv_deliver_time, SHTApp.getForeign("${item.delivery_time}${item.delivery_time_type}"))
        helper.setText(R.id.tv_deliver_money, SHTApp.getForeign("配送${SHTApp.urrency_symbol}${item.delivery_money}"))
        helper.setText(R.id.tv_money, SHTApp.urrency_symbol + item.price)
        val tv_money_origin = helper.getView<MyTextView>(R.id.tv_money_origin)
        // Unlike SeckillStoreAdapter, the original price here is always shown and struck through,
        // without any comparison against price.
        tv_money_origin.text = SHTApp.urrency_symbol + item.product_price
        tv_money_origin.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.btn_at_once, SHTApp.getForeign("马上抢"))
    }

    /**
     * position indexes data directly, so it must match the current list. store_id and sort_id are
     * sent as Strings, and goods_id is sent as it is.
     */
    override fun setOnItemClick(v: View?, position: Int) {
        super.setOnItemClick(v, position)
        val it = Intent(mContext, NewKDOrderActivity_NewVison::class.java)
        it.putExtra("store_id", data[position].store_id.toString())
        it.putExtra("goods_id", data[position].goods_id)
        it.putExtra("sort_id", data[position].sort_id.toString())
        mContext.startActivity(it)
    }
}
