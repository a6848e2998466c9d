/*
 * A multi-type list item with a title, typed as FoodAdapterNew.TOP_TEXT.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity

class FoodTopTextNew(val title:String):MultiItemEntity{
    override fun getItemType(): Int {
        return FoodAdapterNew.TOP_TEXT
    }
}
