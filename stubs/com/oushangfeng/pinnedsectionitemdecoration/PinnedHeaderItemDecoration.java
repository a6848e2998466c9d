// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: only the members this app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the last row of the pinned type at or above the first visible row over the top of the list, so a
 * section's title stays in view while its section scrolls; the next title pushes it up. With a divider
 * drawable each row gets that divider below it.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mPinnedHeaderType;
    private final int mDividerId;
    private Drawable mDivider;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mBoundPosition = RecyclerView.NO_POSITION;
    private int mPinnedHeaderPosition = -1;
    private int mPinnedHeaderOffset;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedHeaderType = builder.pinnedHeaderType;
        mDividerId = builder.dividerId;
    }

    /** Adapter position of the row now pinned, or -1. */
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    /** Takes this row as the pinned one until the next drawing works it out again (after a jump). */
    public void setPinnedHeaderPosition(int pinnedHeaderPosition) {
        mPinnedHeaderPosition = pinnedHeaderPosition;
    }

    public int getPinnedHeaderOffset() {
        return mPinnedHeaderOffset;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = divider(parent);
        if (divider != null) {
            outRect.set(0, 0, 0, Math.max(0, divider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = divider(parent);
        if (divider == null) {
            return;
        }
        int height = Math.max(0, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(child.getLeft(), top, child.getRight(), top + height);
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            mPinnedHeaderPosition = -1;
            return;
        }
        if (adapter != mAdapter) {
            mAdapter = adapter;
            mPinnedHolder = null;
            mBoundPosition = RecyclerView.NO_POSITION;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == mPinnedHeaderType) {
                headerPosition = p;
                break;
            }
        }
        mPinnedHeaderPosition = headerPosition;
        if (headerPosition < 0) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPosition);
        int headerHeight = header.getHeight();
        mPinnedHeaderOffset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == mPinnedHeaderType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < headerHeight) {
                    mPinnedHeaderOffset = top - headerHeight;
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + mPinnedHeaderOffset);
        c.clipRect(0, 0, header.getWidth(), header.getHeight());
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mPinnedHeaderType);
        }
        if (mBoundPosition != position) {
            adapter.bindViewHolder(mPinnedHolder, position);
            mBoundPosition = position;
        }
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    /** Collects the pinned row type and the divider of a PinnedHeaderItemDecoration. */
    public static class Builder {
        private final int pinnedHeaderType;
        private int dividerId;

        public Builder(int pinnedHeaderType) {
            this.pinnedHeaderType = pinnedHeaderType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
