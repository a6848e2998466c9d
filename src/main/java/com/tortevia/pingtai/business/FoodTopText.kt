/*
 * A multi-type list item with a title, typed as FoodAdapter.TOP_TEXT.
 */
package com.tortevia.pingtai.business

import com.chad.library.adapter.base.entity.MultiItemEntity

class FoodTopText(val title:String):MultiItemEntity{
    override fun getItemType(): Int {
        return FoodAdapter.TOP_TEXT
    }
}
