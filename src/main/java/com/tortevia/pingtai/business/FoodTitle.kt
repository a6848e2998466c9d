/*
 * Title row that wraps a cModel and reports FoodAdapter.TYPE_TITLE, so multi-type adapters choose
 * the title layout.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.cModel

class FoodTitle(val data: cModel) : MultiItemEntity {

    override fun getItemType() : Int {
        return FoodAdapter.TYPE_TITLE
    }
}
