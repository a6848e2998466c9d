package com.tortevia.pingtai.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that loads its data only once the user can see it: isVisible follows the visible
 * hint, and lazyLoad runs each time the fragment becomes visible.
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected abstract void lazyLoad();
}
