package com.tortevia.pingtai.business

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the shop page (goods, reviews, shop info, news). A plain ViewPager that
 * SmartTabLayout1 follows.
 */
class ViewPager2 : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
