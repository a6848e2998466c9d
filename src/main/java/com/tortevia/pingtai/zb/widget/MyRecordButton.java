package com.tortevia.pingtai.zb.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 录制按钮: a red disc inside a light ring. While recording, startAni() lets the ring breathe (grow
 * and shrink) if setBegAni(true) was called before.
 */
public class MyRecordButton extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean begAni;
    private float breath;
    private ValueAnimator animator;

    public MyRecordButton(Context context) {
        this(context, null);
    }

    public MyRecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(0x66FFFFFF);
        ringPaint.setStyle(Paint.Style.FILL);
        discPaint.setColor(0xFFFF3B30);
        discPaint.setStyle(Paint.Style.FILL);
    }

    /** Whether startAni() plays the breathing ring. */
    public void setBegAni(boolean begAni) {
        this.begAni = begAni;
        if (!begAni) {
            stopAni();
        }
    }

    /** Starts the breathing ring (only after setBegAni(true)); it runs until detached. */
    public void startAni() {
        if (!begAni || (animator != null && animator.isRunning())) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                breath = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAni() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        breath = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAni();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        float ring = max * (0.85f + 0.15f * breath);
        canvas.drawCircle(cx, cy, ring, ringPaint);
        canvas.drawCircle(cx, cy, max * 0.6f, discPaint);
    }
}
