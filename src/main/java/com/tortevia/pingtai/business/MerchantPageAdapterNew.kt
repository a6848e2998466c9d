/*
 * Serves three prebuilt layouts as ViewPager pages. instantiateItem adds the view chosen by
 * getItem and returns that same view as the page key, and destroyItem removes it. The views live
 * as long as the adapter, so a page rebuilt after removal reuses its earlier instance.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.example.learn.business.MerchantCommentLayoutNew
import com.example.learn.business.MerchantInfoLayoutNew
import com.tortevia.pingtai.SHTApp

class MerchantPageAdapterNew(context: Context, layFoodNew: MerchantFoodLayoutNew,
                          layInfoNew: MerchantCommentLayoutNew, layCommentNew: MerchantInfoLayoutNew):PagerAdapter(){
    private val layFood = layFoodNew
    private val layInfo = layInfoNew
    private val layComment = layCommentNew

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Page keys are the views themselves, so equality marks the page's own view.
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
    override fun getPageTitle(position: Int): CharSequence {
        // Each title goes through SHTApp.getForeign, and positions outside 0..2 get an empty
        // title.
        val str: String = when(position){
            0 -> SHTApp.getForeign("商品")
            1 -> SHTApp.getForeign("评价")
            2 -> SHTApp.getForeign("商家")
            else -> ""
        }
        return str
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = getItem(position)
        container.addView(item)
        return item
    }


    /**
     * Positions 1 and 2 return the views passed as layInfoNew and layCommentNew. Any other
     * position throws.
     */
    fun getItem(position: Int): View = when (position) {
        0 -> layFood
        1 -> layInfo
        2 -> layComment
        else -> throw RuntimeException("getItem error position $position")
    }
    override fun getCount(): Int {
        // Kept at three, so the pager only asks getItem for positions that have a view.
        return 3
    }
}
