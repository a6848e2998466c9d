package com.tortevia.pingtai.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lzy.widget.HeaderScrollHelper;

/**
 * A page of a HeaderViewPager: it names the view that scrolls, so the header can follow it.
 */
public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

    @Override
    public abstract View getScrollableView();
}
