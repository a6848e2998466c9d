// Stand-in for StatusLayoutManager's DefaultOnStatusChildClickListener: only the members this app overrides.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/** A listener that ignores every click; subclasses override the ones they handle. */
public class DefaultOnStatusChildClickListener implements OnStatusChildClickListener {
    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
