// Stand-in for Tencent UGCKit's RecordProgressView (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress bar: the recorded time against the maximum, a gap after each finished clip, and a
 * mark at the minimum duration.
 */
public class RecordProgressView extends View {
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mClipEnds = new ArrayList<>();
    private int mMaxDuration = 60 * 1000;
    private int mMinDuration = 2 * 1000;
    private int mProgress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressPaint.setColor(0xFFFF584C);
        mGapPaint.setColor(Color.WHITE);
        mMinPaint.setColor(0xFFFFFFFF);
        setBackgroundColor(0x33FFFFFF);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        invalidate();
    }

    /** Total recorded time in ms. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, progress);
        invalidate();
    }

    /** The clip being recorded ends here. */
    public void clipComplete() {
        if (mClipEnds.isEmpty() || mClipEnds.get(mClipEnds.size() - 1) != mProgress) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    /** Drops the last clip: progress goes back to the end of the one before. */
    public void deleteLast() {
        if (!mClipEnds.isEmpty()) {
            mClipEnds.remove(mClipEnds.size() - 1);
        }
        mProgress = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        invalidate();
    }

    public void release() {
        mClipEnds.clear();
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(0, 0, width * Math.min(mProgress, mMaxDuration) / mMaxDuration, height, mProgressPaint);
        float gap = Math.max(1f, 2 * getResources().getDisplayMetrics().density);
        for (int end : mClipEnds) {
            float x = width * end / mMaxDuration;
            canvas.drawRect(x - gap, 0, x, height, mGapPaint);
        }
        if (mProgress < mMinDuration) {
            float x = width * mMinDuration / mMaxDuration;
            canvas.drawRect(x - gap, 0, x, height, mMinPaint);
        }
    }
}
