/*
 * Turns a downward drag that starts while a wrapped RecyclerView is at its top into
 * pull-to-dismiss callbacks. dispatchTouchEvent sees each event before the children do. A down
 * records a start point. A move that goes down past the touch slop while the list is at its top is
 * kept from the children and reported to the listener. An up or cancel after such a move reports
 * whether the pull went past the dismiss distance. onTouchEvent claims the down so the rest of the
 * gesture keeps reaching this layout. Until setRecyclerView is called, both methods log an error
 * and fall back to plain RelativeLayout handling.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 说明：包裹着RecyclerView的布局，添加时必须为父布局
 * 当RecyclerView滚动到顶部时，会进入PullDismiss状态，响应下滑
 */

public class PullDismissLayout extends RelativeLayout {

    //松手时可退出的拖拽距离阈值
    private float mDismissDistance = 300;
    //按下时的Y坐标
    private float mDownRawY;
    //拖拽距离
    private float mPullDistance;
    //是否进行事件转发，当recyclerView滑动到顶部时，响应下滑
    private boolean mIsDispatchUp = false;
    //拖拽监听
    private OnPullDismissListener mPullDismissListener;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //触发拖拽的最小滑动距离
    private final int mScaledPagingTouchSlop;

    public PullDismissLayout(Context context) {
        this(context, null);
    }

    public PullDismissLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDismissLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The system touch slop, already scaled for screen density; a pull must go further than
        // this before it counts.
        mScaledPagingTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullDismissListener(OnPullDismissListener pullDismissListener) {
        mPullDismissListener = pullDismissListener;
    }

    public void setDismissDistance(float dismissDistance) {
        mDismissDistance = dismissDistance;
    }

    /**
     * Must be set before the first gesture; the list is only read, never added to this layout
     * here.
     */
    public void setRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * 协助父类消耗子类事件，矫正事件不一致
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRecyclerView == null) {
            Log.e(getClass().getSimpleName(), "--RecyclerView == Null,请设置后再试--");
            return super.onTouchEvent(ev);
        }
        // Returning true for the down makes this layout a target for the gesture even when no
        // child takes it, so the later moves and the up still come through dispatchTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRecyclerView == null) {
            Log.e(getClass().getSimpleName(), "--RecyclerView == Null,请设置后再试--");
            return super.dispatchTouchEvent(ev);
        }
        //recyclerView是否滑动到顶部
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded only when the list is at its top. Otherwise it is
                // cleared, so the first move at the top records it.
                if (!mRecyclerView.canScrollVertically(-1)) {
                    mDownRawY = ev.getRawY();
                } else {
                    mDownRawY = 0;
                }
                // Cleared on each new gesture, so an up only reports a release if a pull was seen
                // in this gesture.
                mIsDispatchUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //获取当前触摸点移动的y坐标
                float y = ev.getRawY();
                //如果初始状态
                if (mDownRawY == 0 && !mRecyclerView.canScrollVertically(-1)) {
                    // Zero stands for no start point yet, so the first move seen with the list at
                    // its top becomes the start.
                    mDownRawY = y;
                }
                // Positive when the finger is below its start; for example, a start at raw y 400
                // and a move at 520 give 120.
                mPullDistance = y - mDownRawY;
                //未满足下拉条件时，正常分发事件
                if (!canScrollVertically(-1) && mRecyclerView.canScrollVertically(-1) || mPullDistance <= 0 || Math.abs(mPullDistance) <= mScaledPagingTouchSlop) {
                    mIsDispatchUp = false;
                    break;
                }
                if (mPullDismissListener != null) {
                    // Listeners get two thirds of the distance, so a pull of 120 is reported as
                    // 80, and only a listener being present marks the gesture as a pull.
                    mPullDismissListener.onPullDismiss(mPullDistance * 2 / 3);
                    mIsDispatchUp = true;
                }
                // The move is not passed on, so the list does not scroll while it is being pulled,
                // even with no listener set.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsDispatchUp && mPullDismissListener != null) {
                    // The full distance is compared here, not the two-thirds value: with the
                    // default 300, a pull of 360 dismisses only if the list is still at its top.
                    if (mPullDistance > mDismissDistance) {
                        mPullDismissListener.onRelease(!mRecyclerView.canScrollVertically(-1));
                    } else {
                        //非拖拽状态，恢复事件
                        mPullDismissListener.onRelease(false);
                    }
                    // The up or cancel is kept from the children after a pull.
                    return true;
                }
                // With no pull in this gesture, the up or cancel goes to the children as usual.
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The result is true with no layout manager or no items. For a LinearLayoutManager, a first
     * child at least as tall as the list defers to canScrollVertically; otherwise the first fully
     * visible position must be below 1 (0, or -1 for none) and the first child's top must equal
     * its top margin. For a StaggeredGridLayoutManager, only the first span is checked. Any other
     * layout manager gives false.
     */
    @CheckResult
    private boolean isRecyclerViewToTop(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return true;

        int firstPosition;
        int firstVisiblePosGap = 0;

        if (layoutManager.getItemCount() == 0) {
            firstPosition = 0;
            return firstPosition == 0;
        } else {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = ((LinearLayoutManager) layoutManager);
                if (recyclerView.getChildCount() > 0) {
                    View firstVisiableChildView = recyclerView.getChildAt(0);
                    if (firstVisiableChildView != null && firstVisiableChildView.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                        return !ViewCompat.canScrollVertically(recyclerView, -1);
                    }
                    // For example, a first child with top 10 and a top margin of 10 gives a gap of
                    // 0.
                    firstVisiblePosGap = recyclerView.getChildAt(0).getTop() - ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).topMargin;
                }
                firstPosition = manager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition < 1 && firstVisiblePosGap == 0) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager manager = ((StaggeredGridLayoutManager) layoutManager);
                // Passing null lets the manager make the array, with one entry per span.
                int[] into = manager.findFirstCompletelyVisibleItemPositions(null);
                if (into[0] < 1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 下拉监听
     */
    public interface OnPullDismissListener {

        /**
         * 下拉移动
         *
         * @param distance 移动的距离
         */
        void onPullDismiss(float distance);

        /**
         * 手指松开
         *
         * @param isCanDismiss 是否可退出
         */
        void onRelease(boolean isCanDismiss);
    }
}
