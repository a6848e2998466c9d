/*
 * Lets a vertical list report a downward pull made while its content is scrolled to the top.
 * onTouchEvent anchors a start Y, reports each qualifying move to the listener and consumes it,
 * then on release tells the listener whether the dismiss threshold was passed.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.star.baselibrary.util.LogUtils;

public class PullDismissRecyclerView extends RecyclerView {

    private final int mScaledPagingTouchSlop;
    private final float mDensity;
    /**
     * Raw Y where the pull started; 0 means no anchor yet because the list was not at the top.
     */
    private float mDownRawY;
    private float mPullDistance;
    /**
     * Compared with the unscaled pull distance, in the same raw units as getRawY.
     */
    private float mDismissDistance = 300;

    private OnPullDismissListener mPullDismissListener;

    public interface OnPullDismissListener {
        void onPullDismiss(float distance);

        void onRelease(boolean arriveDismissDistance);
    }

    public PullDismissRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullDismissRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPullDismissListener(OnPullDismissListener listener) {
        mPullDismissListener = listener;
    }

    public void setDismissDistance(float distance) {
        mDismissDistance = distance;
    }

    public PullDismissRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mScaledPagingTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unanchored; an anchor is taken only when the list cannot
                // scroll further up.
                mDownRawY = 0;
                mPullDistance = 0;
                if (!canScrollVertically(-1)) {
                    mDownRawY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = e.getRawY();

                // Anchors late when the list reaches the top mid-gesture, so the pull is measured
                // from that point.
                if (mDownRawY == 0 && isTop()) {
                    mDownRawY = rawY;
                }

                mPullDistance = rawY - mDownRawY;
                // Only downward pulls past the touch slop at the top count: a 150 px pull reports
                // 100, and returning true keeps RecyclerView from scrolling on this move.
                if (isTop() && mPullDistance > 0 && Math.abs(mPullDistance) > mScaledPagingTouchSlop) {
                    if (mPullDismissListener != null) {
                        mPullDismissListener.onPullDismiss(mPullDistance * 2 / 3);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDismissListener != null) {
                    // True is passed only when the unscaled pull exceeded the threshold and the
                    // list is still at the top.
                    if (mPullDistance > mDismissDistance) {
                        mPullDismissListener.onRelease(isTop());
                    } else {
                        mPullDismissListener.onRelease(false);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LogUtils.wTag("onScrolled" + "Fling", velocityX + "," + velocityY);
        return super.fling(velocityX, velocityY);
    }

    /**
     * An empty LinearLayoutManager counts as at the top; otherwise the top means no upward scroll
     * remains.
     */
    private boolean isTop() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager == null) {
                return true;
            }
            if (layoutManager.getChildCount() == 0) {
                return true;
            }
        }
        return !canScrollVertically(-1);
    }
}
