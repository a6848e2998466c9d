/*
 * Declares a contract for types that supply a scrollable View.
 */
package com.tortevia.pingtai.business

import android.view.View

interface ScrollableViewProvider {
    fun getScrollableView(): View
}
