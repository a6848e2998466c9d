/*
 * Title row that wraps a KDGoodsFatherModel and reports the same FoodAdapter.TYPE_TITLE as
 * FoodTitle.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.KDGoodsFatherModel

class FoodTitleNew(val data: KDGoodsFatherModel) : MultiItemEntity {

    override fun getItemType() : Int {
        return FoodAdapter.TYPE_TITLE
    }
}
