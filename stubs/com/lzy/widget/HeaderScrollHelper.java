// Stand-in for HeaderViewPager's HeaderScrollHelper: only the members this app calls or implements.
package com.lzy.widget;

import android.view.View;

/** Tells a HeaderViewPager which view of the current page scrolls, and whether that view is at its top. */
public class HeaderScrollHelper {
    private ScrollableContainer mCurrentScrollableContainer;

    /** A page whose scrolling view the header follows. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /** True when the page's scrolling view is at its top (or there is none). */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    /** Flings the page's scrolling view, for a fling that goes on after the header has stuck. */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof androidx.core.widget.NestedScrollView) {
            ((androidx.core.widget.NestedScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView != null) {
            scrollableView.scrollBy(0, distance);
        }
    }
}
