/*
 * Binds avatar items of two layouts. Type 1 loads url as a center-cropped bitmap into riv_avatar,
 * and type 2 shows its layout with nothing bound.
 */
package com.alleFen.ui.business.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.ui.business.bean.MultiAvatarBean
import com.tortevia.pingtai.R

class MultiAvatarAdapter(data: List<MultiAvatarBean>) :
    BaseMultiItemQuickAdapter<MultiAvatarBean, BaseViewHolder>(data) {
    init {
        // The type comes from each bean's itemType; a value other than 1 or 2 has no registered
        // layout.
        addItemType(1, R.layout.item_recycler_avatar_buy)
        addItemType(2, R.layout.item_recycler_omit_buy)
    }

    override fun convert(helper: BaseViewHolder, item: MultiAvatarBean) {
        // Type 2 falls through with no binding.
        when (helper.itemViewType) {
            1 -> {
                Glide.with(mContext)
                    .load(item.url)
                    .asBitmap()
                    .centerCrop()
                    .into(helper.getView<ImageView>(R.id.riv_avatar))
            }
        }
    }
}
