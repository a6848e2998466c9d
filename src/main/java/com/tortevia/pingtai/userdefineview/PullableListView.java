package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.Pullable;

/**
 * A ListView for PullToRefreshLayoutListView: it can be pulled down while at its top, and it asks
 * for the next page (OnLoadListener) when scrolled to its end while the last result said there
 * is more (setResultSize(true)). setResultSize also ends the loading state.
 */
public class PullableListView extends ListView implements Pullable {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean hasMore = false;
    private boolean isLoading = false;
    private TextView footer;

    public PullableListView(Context context) {
        super(context);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footer = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(View.GONE);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    checkLoad();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** Ends loading; hasMore tells whether another page may be asked for. */
    public void setResultSize(boolean hasMore) {
        this.hasMore = hasMore;
        isLoading = false;
        if (hasMore) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setText(SHTApp.getForeign("没有更多了"));
            footer.setVisibility(getAdapter() != null && getAdapter().getCount() > getFooterViewsCount() ? View.VISIBLE : View.GONE);
        }
    }

    private void checkLoad() {
        if (hasMore && !isLoading && onLoadListener != null) {
            isLoading = true;
            footer.setText(SHTApp.getForeign("正在加载..."));
            footer.setVisibility(View.VISIBLE);
            onLoadListener.onLoad();
        }
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
