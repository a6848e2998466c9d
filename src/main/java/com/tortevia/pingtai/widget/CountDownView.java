package com.tortevia.pingtai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A countdown to a point in time, shown as hours : minutes : seconds, each number in its own
 * small box. It ticks every second and stops at 00:00:00.
 */
public class CountDownView extends LinearLayout {

    private static final long SECOND = 1000;

    private final TextView[] numbers = new TextView[3];
    private final TextView[] colons = new TextView[2];
    private final float density;
    /** the end time in milliseconds since the epoch; 0 when none is set. */
    private long stopTimeMillis;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!ticking) {
                return;
            }
            long left = stopTimeMillis - System.currentTimeMillis();
            show(left);
            if (left <= 0) {
                ticking = false;
                onTimeUp();
            } else {
                // The next tick falls on the next whole second of the time left.
                long delay = left % SECOND;
                postDelayed(this, delay == 0 ? SECOND : delay);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            numbers[i] = new TextView(context);
            numbers[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            numbers[i].setTextColor(Color.WHITE);
            numbers[i].setGravity(Gravity.CENTER);
            numbers[i].setText("00");
            addView(numbers[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (i < 2) {
                colons[i] = new TextView(context);
                colons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                colons[i].setTextColor(Color.parseColor("#333333"));
                colons[i].setText(":");
                int m = (int) (2 * density);
                colons[i].setPadding(m, 0, m, 0);
                addView(colons[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        setTextViewBgColor(Color.parseColor("#FF4B33"));
    }

    /**
     * Counts down to this time: seconds since the epoch (as the server sends it), or milliseconds
     * when the value is that large. A time already past shows 00:00:00.
     */
    public void setStopTime(long stopTime) {
        stopTimeMillis = stopTime > 100000000000L ? stopTime : stopTime * SECOND;
        removeCallbacks(tick);
        ticking = true;
        tick.run();
    }

    /** The colour of the number boxes (0 for none). */
    public void setTextViewBgColor(int color) {
        for (TextView number : numbers) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(2 * density);
            bg.setColor(color);
            number.setBackground(bg);
        }
    }

    /** The padding inside the number boxes, in pixels. */
    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView number : numbers) {
            number.setPadding(left, top, right, bottom);
        }
    }

    private void show(long leftMillis) {
        long seconds = Math.max(0, (leftMillis + SECOND - 1) / SECOND);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        numbers[0].setText(two(hours));
        numbers[1].setText(two(minutes));
        numbers[2].setText(two(secs));
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Stops the ticking; the numbers stay as they are. */
    protected void stopTicking() {
        ticking = false;
        removeCallbacks(tick);
    }

    /** Called once when the countdown reaches zero. */
    protected void onTimeUp() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ticking) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
