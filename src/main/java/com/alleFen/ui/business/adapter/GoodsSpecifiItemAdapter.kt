/*
 * Binds one child value as a fixed-width label; its R.id.view marker shows only when the value is
 * selected.
 */
package com.alleFen.ui.business.adapter

import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.model.OrderUnitSonModel

class GoodsSpecifiItemAdapter(layoutResId: Int, data: List<OrderUnitSonModel>) :
    BaseQuickAdapter<OrderUnitSonModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: OrderUnitSonModel) {
        // Five labels share the screen width minus 64dp. For example, a 1080px screen at density 3
        // gives (1080 - 192) / 5 = 177px each.
        val width: Int =
            (SHTApp.screenWidth - SizeUtils.dp2px(64f)) / 5
        val mTvSpecificationName: MyTextView = helper.getView(R.id.tv_specification_name)
        val params: ViewGroup.LayoutParams = mTvSpecificationName.layoutParams
        params.width = width
        helper.setText(R.id.tv_specification_name, item.name)
        if (item.isSelect()) {
            // In this library setGone(id, true) makes the view visible and false makes it GONE.
            helper.setGone(R.id.view, true)
        } else {
            helper.setGone(R.id.view, false)
        }
    }

}
