// Stand-in for StatusLayoutManager's OnStatusChildClickListener: only the members this app calls or overrides.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/** Clicks on the marked child of the empty, error or custom layout. */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
