/*
 * Wraps a KDGoodsModel list as one multi-item row that reports FoodAdapter.TYPE_MAIN_LIST, so the
 * adapter can pick its layout.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.KDGoodsModel

class FoodMianList(var data: ArrayList<KDGoodsModel>) : MultiItemEntity {

    override fun getItemType() : Int {
        return FoodAdapter.TYPE_MAIN_LIST
    }
}
