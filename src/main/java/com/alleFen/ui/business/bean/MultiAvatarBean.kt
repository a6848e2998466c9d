/*
 * List entry pairing an image string with a view type that the adapter reads through getItemType.
 */
package com.alleFen.ui.business.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultiAvatarBean(private var itemType: Int, var url: String) : MultiItemEntity {
    override fun getItemType(): Int = itemType

    /**
     * The two item types; the constructor does not restrict itemType to these.
     */
    companion object {
        const val IMAGE = 1
        const val OMIT_IMAGE = 2
    }
}
