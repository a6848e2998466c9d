// Stand-in for HeaderViewPager (com.lzy.widget, with this app's own additions): only the members this app calls.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout of a header (first child), optional middle children such as a tab strip, and a pager
 * (last child). Dragging up first scrolls the whole layout until the header has gone (it stops topOffset
 * short of the top); then the current page's list scrolls. Dragging down scrolls the page's list to its top
 * first, then brings the header back. The pager is measured to fill the height below topOffset, less the
 * middle children when there is a bottom strip tab, so the tabs stay pinned above it. With no data (no
 * pages) the layout only scrolls as far as its content reaches. Scroll changes go to the OnScrollListener.
 */
public class HeaderViewPager extends LinearLayout {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final HeaderScrollHelper mScrollable = new HeaderScrollHelper();
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;

    private int topOffset = 0;
    private int maxY = 0;
    private int mCurY;
    private boolean hasBottomStripTab;
    private boolean noData;
    private boolean immerseBar;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mVerticalScroll;
    private boolean mDisallowIntercept;
    private boolean mConsuming;
    private int mLastScrollerY;

    /** Told of the layout's scroll position and the most it can scroll. */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int total = getPaddingTop() + getPaddingBottom();
        int middle = 0;
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int margins = lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            boolean pager = i == count - 1 && count > 1 && !noData;
            int childHeightSpec;
            if (pager) {
                int pagerHeight = height - getPaddingTop() - getPaddingBottom() - topOffset - margins
                        - (hasBottomStripTab ? middle : 0);
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, pagerHeight), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            int used = child.getMeasuredHeight() + margins;
            if (i > 0 && !pager) {
                middle += used;
            }
            total += used;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
        maxY = Math.max(0, total - height);
        if (mCurY > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDisallowIntercept = false;
                mVerticalScroll = false;
                mConsuming = false;
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDisallowIntercept) {
                    break;
                }
                float deltaY = mLastY - currentY;
                mLastY = currentY;
                if (!mVerticalScroll) {
                    float shiftX = Math.abs(currentX - mDownX);
                    float shiftY = Math.abs(currentY - mDownY);
                    if (shiftY > mTouchSlop && shiftY > shiftX) {
                        mVerticalScroll = true;
                    } else {
                        break;
                    }
                }
                boolean moveHeader = (deltaY > 0 && mCurY < maxY) || (deltaY < 0 && mCurY > 0 && mScrollable.isTop());
                if (moveHeader) {
                    if (!mConsuming) {
                        mConsuming = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    scrollBy(0, (int) (deltaY + 0.5f));
                    return true;
                } else if (mConsuming) {
                    mConsuming = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVerticalScroll && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mLastScrollerY = getScrollY();
                        mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        postInvalidateOnAnimation();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mConsuming) {
                    mConsuming = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // the layout takes a drag wherever it starts, on a header part that takes no touch (a picture, a text) too
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mDisallowIntercept = disallowIntercept;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            final int currY = mScroller.getCurrY();
            boolean up = mScroller.getFinalY() > mScroller.getStartY();
            if (up) {
                if (mCurY >= maxY) {
                    int remaining = mScroller.getFinalY() - currY;
                    int velocity = (int) mScroller.getCurrVelocity();
                    mScroller.forceFinished(true);
                    mScrollable.smoothScrollBy(velocity, remaining, 0);
                    return;
                }
                scrollTo(0, mCurY + (currY - mLastScrollerY));
            } else if (mScrollable.isTop()) {
                scrollTo(0, mCurY + (currY - mLastScrollerY));
                if (mCurY <= 0) {
                    mScroller.forceFinished(true);
                    return;
                }
            }
            mLastScrollerY = currY;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, getScrollY() + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxY) {
            y = maxY;
        } else if (y <= 0) {
            y = 0;
        }
        mCurY = y;
        super.scrollTo(0, y);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollable.setCurrentScrollableContainer(scrollableContainer);
    }

    /** Distance from the top at which the pinned part stops (negative lets it go further up). */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    public int getTopOffset() {
        return topOffset;
    }

    /** True: the children between header and pager (a tab strip) stay pinned above the pager. */
    public void setHasBottomStripTab(boolean hasBottomStripTab) {
        this.hasBottomStripTab = hasBottomStripTab;
        requestLayout();
    }

    /** True: there are no pages, so the last child is not stretched and scrolling stops at the content's end. */
    public void setNoData(boolean noData) {
        this.noData = noData;
        requestLayout();
    }

    /**
     * Whether the header runs under a see-through status bar. The screen places the header itself (padding
     * and top offset), so this is only kept for it to read back.
     */
    public void setImmerseBar(boolean immerseBar) {
        this.immerseBar = immerseBar;
    }

    public boolean isImmerseBar() {
        return immerseBar;
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean isStickied() {
        return mCurY == maxY;
    }

    public boolean isHeadTop() {
        return mCurY == 0;
    }
}
