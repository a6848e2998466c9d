package com.tortevia.pingtai.business

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * What the goods page (MerchantFoodLayoutNew) needs of the shop page that holds it, the paged one
 * (MerchantPageLayout) or the sub-package one (MerchantPageLayoutNew): to be moved and to load the
 * pages it shows lazily.
 */
abstract class MerchantPage(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    abstract fun loadView()
}
