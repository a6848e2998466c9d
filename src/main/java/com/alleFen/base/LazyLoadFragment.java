package com.alleFen.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that defers its loading until it is really seen: resumed, its view made, not hidden
 * and, inside a ViewPager, the visible page. onFragmentFirstVisible() runs once, the first time;
 * onFragmentResume() runs every time it becomes visible again (the first time too, after it).
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean viewCreated;
    private boolean firstVisibleDone;
    private boolean visibleNow;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleNow = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        visibleNow = false;
    }

    private void updateVisibility() {
        boolean visible = viewCreated && isResumed() && getUserVisibleHint() && !isHidden();
        if (visible == visibleNow) {
            return;
        }
        visibleNow = visible;
        if (!visible) {
            return;
        }
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentResume();
    }

    /** Called once, the first time the fragment is visible (after onCreateView). */
    public void onFragmentFirstVisible() {
    }

    /** Called each time the fragment becomes visible to the user. */
    public void onFragmentResume() {
    }
}
