// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout starts loading the next page (pulled up, scrolled to the end, or autoLoadMore). */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
