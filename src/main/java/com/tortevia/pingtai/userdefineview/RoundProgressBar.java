package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round "skip" button of the launch advert: a dark disc with text in the middle and a ring
 * that fills up over the advert's time. When the ring is full the listener is told once.
 */
public class RoundProgressBar extends View {

    /** Told when the ring has filled, i.e. the advert time is over. */
    public interface progressLoadCompleted {
        void loadCompleted();
    }

    private static final long FRAME_MS = 16;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float density;

    private String text = "";
    private String jumpDesc = "";
    private String unit = "";
    /** total time in milliseconds. */
    private long totalTime = 3000;
    private long startTime;
    private boolean running;
    private float progress;
    private progressLoadCompleted loadCompleted;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            progress = Math.min(1f, (float) elapsed / totalTime);
            invalidate();
            if (progress >= 1f) {
                running = false;
                if (loadCompleted != null) {
                    loadCompleted.loadCompleted();
                }
            } else {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#66000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * Sets the advert time in seconds, and the words shown before and after the seconds left.
     */
    public void setTimeNew(int seconds, String jumpDesc, String unit) {
        this.totalTime = Math.max(1, seconds) * 1000L;
        this.jumpDesc = jumpDesc == null ? "" : jumpDesc;
        this.unit = unit == null ? "" : unit;
        setText(this.jumpDesc + seconds + this.unit);
    }

    public void setLoadCompleted(progressLoadCompleted loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    /** Starts filling the ring from empty. */
    public void start() {
        removeCallbacks(ticker);
        progress = 0;
        startTime = SystemClock.uptimeMillis();
        running = true;
        post(ticker);
    }

    /** Stops the ring where it is; the listener is not told. */
    public void stop() {
        running = false;
        removeCallbacks(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (48 * density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = ringPaint.getStrokeWidth();
        float radius = Math.min(cx, cy) - stroke / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        // The text is shrunk to fit inside the ring.
        float maxWidth = radius * 2 - 4 * stroke;
        float size = 12 * density;
        textPaint.setTextSize(size);
        while (size > 6 * density && textPaint.measureText(text) > maxWidth) {
            size -= density;
            textPaint.setTextSize(size);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
