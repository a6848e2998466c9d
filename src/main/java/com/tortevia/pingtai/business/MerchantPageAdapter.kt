package com.tortevia.pingtai.business

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.example.learn.business.MerchantCommentLayout
import com.example.learn.business.MerchantInfoLayout
import com.tortevia.pingtai.SHTApp

/**
 * Pages of the old shop page: goods, reviews, shop info and, when tabInt is 4, the shop news.
 */
class MerchantPageAdapter(context: Context, layFoodNew: MerchantFoodLayoutNew, layInfoNew: MerchantCommentLayout,
                          layCommentNew: MerchantInfoLayout, layNewsNew: MerchantNewsLayout, tabInt: Int) : PagerAdapter() {
    private val layFood = layFoodNew
    private val layInfo = layInfoNew
    private val layComment = layCommentNew
    private val layNews = layNewsNew
    private val count = tabInt

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val str: String = when (position) {
            0 -> SHTApp.getForeign("商品")
            1 -> SHTApp.getForeign("评价")
            2 -> SHTApp.getForeign("商家")
            3 -> SHTApp.getForeign("资讯")
            else -> ""
        }
        return str
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = getItem(position)
        container.addView(item)
        return item
    }

    fun getItem(position: Int): View = when (position) {
        0 -> layFood
        1 -> layInfo
        2 -> layComment
        3 -> layNews
        else -> throw RuntimeException("getItem error position $position")
    }

    override fun getCount(): Int {
        return count
    }
}
