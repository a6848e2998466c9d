/*
 * Binds each StoreNewsTabsModel to a tab row. The title shows item.value, and item.isSelected
 * drives both the row's selected state and its rounded background. Selected rows are filled with
 * SHTApp.mobile_head_color; all other rows get a transparent fill.
 */
package com.tortevia.pingtai.adapter

import android.graphics.drawable.GradientDrawable

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.model.StoreNewsTabsModel

class StoreNewsTabsAdapter : BaseQuickAdapter<StoreNewsTabsModel, BaseViewHolder> {
    override fun convert(helper: BaseViewHolder, item: StoreNewsTabsModel) {
        helper.setText(R.id.tv_title, item.value)
        val tv:MyTextView = helper.getView(R.id.tv_title)
        // Each bind builds a new drawable, so recycled rows never share one background.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setShape(GradientDrawable.RECTANGLE)
        // The 5dp radius is converted to pixels for the current screen density.
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(5f).toFloat())

        if(item.isSelected){
            helper.itemView.setSelected(true)
            gradientDrawable.setColor(SHTApp.mobile_head_color)
        }  else {
            helper.itemView.setSelected(false)
            gradientDrawable.setColor(mContext.resources.getColor(R.color.transparent))
        }

        tv.setBackground(gradientDrawable)
    }

    constructor(layoutResId: Int, data: List<StoreNewsTabsModel>) : super(layoutResId, data)
}
