package com.tortevia.pingtai.newfresh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.newfresh.utils.ScorllY;

/**
 * Pull-to-refresh around the home page's scrolling content. Pulling down at the top (the content
 * cannot scroll up and the page header is not scrolled, see ScorllY) drags the content down over a
 * header; released far enough it starts a refresh and tells the listener, and finishRefresh() puts
 * it back. With load-more switched on, pulling up at the bottom does the same at the foot. The listener is
 * also told to hide the page's top bar while pulling and to show it again afterwards.
 */
public class SuperRefreshLayout extends FrameLayout {

    public interface RefreshListener {
        void onRefresh(SuperRefreshLayout view);

        void onRefreshLoadMore(SuperRefreshLayout view);

        void onShowOrHideTopView(boolean isShow);
    }

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float density;
    private final LinearLayout header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final LinearLayout footer;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    private final int triggerDistance;

    private RefreshListener refreshListener;
    /** Off until switched on: the home pages page their lists themselves. */
    private boolean loadMoreEnabled = false;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private float lastY;
    /** 1 pulling down, -1 pulling up, 0 not dragging. */
    private int dragDirection;
    private float offset;
    private ValueAnimator animator;

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);

        header = makeBar(context);
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));

        footer = makeBar(context);
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        applyOffset(0);
    }

    private LinearLayout makeBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(size, size);
        pp.rightMargin = (int) (8 * density);
        bar.addView(progress, pp);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.parseColor("#999999"));
        bar.addView(text);
        bar.setVisibility(INVISIBLE);
        return bar;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Switches pull-up-to-load-more on or off. */
    public void setLoadMore(boolean loadMore) {
        this.loadMoreEnabled = loadMore;
    }

    /** Ends a refresh: the content goes back up and the top bar is shown again. */
    public void finishRefresh() {
        if (!refreshing && dragDirection == 0 && offset == 0) {
            return;
        }
        refreshing = false;
        animateTo(0);
        if (refreshListener != null) {
            refreshListener.onShowOrHideTopView(true);
        }
    }

    /** Ends a load-more: the content goes back down. */
    public void finishLoadMore() {
        loadingMore = false;
        if (offset < 0) {
            animateTo(0);
        }
    }

    /** The scrolling content: the child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = content();
        return content != null && ScorllY.currentY <= 0 && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return loadMoreEnabled && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                    lastY = ev.getY();
                    startDrag();
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag() {
        if (refreshListener != null) {
            refreshListener.onShowOrHideTopView(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                float next = offset + dy;
                // A drag never crosses over to the other direction.
                next = dragDirection > 0 ? Math.max(0, next) : Math.min(0, next);
                applyOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction > 0) {
            if (offset >= triggerDistance) {
                refreshing = true;
                animateTo(triggerDistance);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else {
                animateTo(0);
                if (refreshListener != null) {
                    refreshListener.onShowOrHideTopView(true);
                }
            }
        } else if (direction < 0) {
            if (-offset >= triggerDistance) {
                loadingMore = true;
                animateTo(-triggerDistance);
                if (refreshListener != null) {
                    refreshListener.onRefreshLoadMore(this);
                }
            } else {
                animateTo(0);
            }
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - triggerDistance);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(value + triggerDistance);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        if (refreshing) {
            headerText.setText(SHTApp.getForeign("正在刷新..."));
        } else {
            headerText.setText(value >= triggerDistance ? SHTApp.getForeign("释放立即刷新") : SHTApp.getForeign("下拉刷新"));
        }
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        if (loadingMore) {
            footerText.setText(SHTApp.getForeign("正在加载..."));
        } else {
            footerText.setText(-value >= triggerDistance ? SHTApp.getForeign("释放立即加载") : SHTApp.getForeign("上拉加载更多"));
        }
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
