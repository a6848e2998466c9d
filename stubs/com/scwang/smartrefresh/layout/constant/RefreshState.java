// Stand-in for SmartRefreshLayout 1.x's RefreshState: only the states this stand-in passes through.
package com.scwang.smartrefresh.layout.constant;

/** What a refresh layout is doing now. */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading;

    public boolean isOpening() {
        return this == Refreshing || this == Loading;
    }
}
