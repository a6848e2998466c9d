/*
 * Same shape as ScrollableViewProvider: one method that returns a View.
 */
package com.tortevia.pingtai.business

import android.view.View

interface ScrollableViewProviderNew {
    fun getScrollableView(): View
}
