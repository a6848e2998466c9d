// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

/** Both refresh and load-more callbacks in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
