/*
 * A multi-type list item with a title, typed as FoodAdapterNew.TOP_IMG.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity

class FoodTopImgNew(val title:String):MultiItemEntity{
    override fun getItemType(): Int {
        return FoodAdapterNew.TOP_IMG
    }
}
