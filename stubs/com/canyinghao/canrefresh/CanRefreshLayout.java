// Stand-in for CanRefreshLayout's CanRefreshLayout: only the members this app calls.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout around one scrolling content view. Pulling the content down past a threshold (or autoRefresh)
 * calls the OnRefreshListener until refreshComplete; pulling it up at its end calls the OnLoadMoreListener
 * until loadMoreComplete. Header and footer styles are kept but nothing is drawn for them.
 */
public class CanRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mHeaderStyle;
    private int mFooterStyle;
    private int mState = IDLE;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private float mDownY;
    private int mDragging = IDLE;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setStyle(int headerStyle, int footerStyle) {
        mHeaderStyle = headerStyle;
        mFooterStyle = footerStyle;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    public boolean isLoading() {
        return mState == LOADING;
    }

    /** Starts a refresh, also while pulling is disabled; its listener is called on the main thread's next turn. */
    public void autoRefresh() {
        if (mState != IDLE) {
            return;
        }
        mState = REFRESHING;
        mHandler.post(() -> {
            if (mState != REFRESHING) {
                return;
            }
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            } else {
                refreshComplete();
            }
        });
    }

    private void startLoadMore() {
        if (!mLoadMoreEnabled || mState != IDLE) {
            return;
        }
        mState = LOADING;
        mHandler.post(() -> {
            if (mState != LOADING) {
                return;
            }
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            } else {
                loadMoreComplete();
            }
        });
    }

    public void refreshComplete() {
        if (mState == REFRESHING) {
            mState = IDLE;
        }
        settleContent();
    }

    public void loadMoreComplete() {
        if (mState == LOADING) {
            mState = IDLE;
        }
        settleContent();
    }

    private View getContentView() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (first == null) {
                first = child;
            }
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView
                    || child instanceof NestedScrollView || child instanceof android.webkit.WebView) {
                return child;
            }
        }
        return first;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View content = getContentView();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragging = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != IDLE || content == null) {
                    break;
                }
                float dy = e.getY() - mDownY;
                if (dy > mTouchSlop && mRefreshEnabled && !content.canScrollVertically(-1)) {
                    mDragging = REFRESHING;
                } else if (dy < -mTouchSlop && mLoadMoreEnabled && mOnLoadMoreListener != null
                        && !content.canScrollVertically(1)) {
                    mDragging = LOADING;
                }
                if (mDragging != IDLE) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = getContentView();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == IDLE || content == null) {
                    return super.onTouchEvent(e);
                }
                float offset = (e.getY() - mDownY) * DRAG_RATE;
                content.setTranslationY(mDragging == REFRESHING ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging == IDLE || content == null) {
                    return super.onTouchEvent(e);
                }
                float translation = content.getTranslationY();
                int dragging = mDragging;
                mDragging = IDLE;
                settleContent();
                if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dragging == REFRESHING && translation >= mTriggerDistance) {
                        autoRefresh();
                    } else if (dragging == LOADING && -translation >= mTriggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    private void settleContent() {
        View content = getContentView();
        if (content != null && content.getTranslationY() != 0) {
            content.animate().translationY(0).setDuration(250).start();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
