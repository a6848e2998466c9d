/*
 * Title row that wraps a KDGoodsFatherModel and reports FoodAdapterNew.TYPE_TITLE, the
 * FoodAdapterNew counterpart of FoodTitleNew.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.KDGoodsFatherModel

class FoodTitleNew2New(val data: KDGoodsFatherModel) : MultiItemEntity {

    override fun getItemType() : Int {
        return FoodAdapterNew.TYPE_TITLE
    }
}
