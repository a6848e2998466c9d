/*
 * Title row that wraps a cModel and reports FoodAdapterNew.TYPE_TITLE instead of FoodAdapter's
 * type.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.cModel

class FoodTitleNew2(val data: cModel) : MultiItemEntity {

    override fun getItemType() : Int {
        return FoodAdapterNew.TYPE_TITLE
    }
}
