/*
 * Binds each AttriItemBean as a fixed-width value cell whose hook icon follows the selection flag.
 */
package com.alleFen.ui.business.adapter

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.ui.business.bean.AttriItemBean
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView

class GoodsAttriItemAdapter(layoutResId: Int, data: List<AttriItemBean>) : BaseQuickAdapter<AttriItemBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: AttriItemBean) {
        // Width is a fifth of the screen width minus 64dp; for example, 1080px at density 3 gives
        // (1080 - 192) / 5 = 177px, using integer division.
        val mmWidth = SizeUtils.dp2px(64f)
        val width = (SHTApp.screenWidth - mmWidth) / 5
        val view = helper.getView<MyTextView>(R.id.tv_value)
        view.layoutParams.width = width

        helper.setText(R.id.tv_value, item.value)
        if (item.isSelect) {
            helper.setGone(R.id.iv_hook, true)
        } else {
            helper.setGone(R.id.iv_hook, false)
        }
    }
}
