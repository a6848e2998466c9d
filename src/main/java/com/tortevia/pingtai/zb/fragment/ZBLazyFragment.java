/*
 * Calls lazyLoad whenever the fragment becomes visible and isLoadCompleted is still false.
 * Subclasses set that flag to stop further calls.
 */
package com.tortevia.pingtai.zb.fragment;

import androidx.fragment.app.Fragment;

public abstract class ZBLazyFragment extends Fragment {
    protected boolean isVisible = false;
    protected boolean isLoadCompleted = false;

    /**
     * This method can update data when fragment is visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && !isLoadCompleted) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected abstract void lazyLoad();
}
