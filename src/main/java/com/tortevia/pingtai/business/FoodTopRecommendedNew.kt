/*
 * A multi-type list item holding KDGoodsModel entries, typed as FoodAdapterNew.RECOMMENDED.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tortevia.pingtai.model.KDGoodsModel

class FoodTopRecommendedNew(var data:List<KDGoodsModel>):MultiItemEntity{
    override fun getItemType(): Int {
        return FoodAdapterNew.RECOMMENDED
    }
}
