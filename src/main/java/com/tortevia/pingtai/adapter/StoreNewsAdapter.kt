package com.tortevia.pingtai.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dormetix.tools.R
import com.tortevia.pingtai.model.KDXWListResultModel

class StoreNewsAdapter : BaseQuickAdapter<KDXWListResultModel.ListBean, BaseViewHolder> {
    override fun convert(helper: BaseViewHolder, item: KDXWListResultModel.ListBean) {
        // tv_title is from com.dormetix.tools.R and tv_time from this app's R; the item layout needs
        // both ids.
        helper.setText(R.id.tv_title, item.title)
        helper.setText(com.tortevia.pingtai.R.id.tv_time, item.last_time)
    }

    constructor(layoutResId: Int, data: List<KDXWListResultModel.ListBean>) : super(layoutResId, data)
}
