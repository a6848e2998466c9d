// Stand-in for QuickSideBar's OnQuickSideBarTouchListener: only the members this app overrides.
package com.bigkoo.quicksidebar.listener;

/** Told which letter the finger is on (its index and height) and when touching starts and stops. */
public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
