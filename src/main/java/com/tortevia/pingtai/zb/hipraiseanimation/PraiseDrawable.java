package com.tortevia.pingtai.zb.hipraiseanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.tortevia.pingtai.zb.hipraiseanimation.base.IDrawable;

import java.util.Random;

/**
 * description: 点赞动画绘制。The bitmap rises from the bottom centre of the canvas to its top along
 * a cubic Bezier curve. Its control points lie bazierControlRatio of the width to either side. It
 * stays at full alpha until delayAlphaTime, then fades out by the end of duration. The first draw
 * starts the clock; nothing is drawn during startDelay.
 */
public class PraiseDrawable implements IDrawable {

    private final Bitmap bitmap;
    private final float scale;
    private final float alpha;
    private final long duration;
    private final long startDelay;
    private final long delayAlphaTime;
    private final float bazierControlRatio;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Random random = new Random();

    private long startTime = -1;
    private boolean finished;
    private BezierEvaluator evaluator;
    private PointF startPoint;
    private PointF endPoint;

    public PraiseDrawable(@NonNull Bitmap bitmap, float scale, float alpha, long duration, long startDelay, long delayAlphaTime, float bazierControlRatio) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.alpha = alpha;
        this.duration = duration;
        this.startDelay = startDelay;
        this.delayAlphaTime = delayAlphaTime;
        this.bazierControlRatio = bazierControlRatio;
    }

    @Override
    public void draw(Canvas canvas) {
        if (finished) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now + startDelay;
            initPath(canvas.getWidth(), canvas.getHeight());
        }
        long elapsed = now - startTime;
        if (elapsed < 0) {
            return;
        }
        float t = duration <= 0 ? 1f : Math.min(1f, (float) elapsed / duration);
        PointF p = evaluator.evaluate(t, startPoint, endPoint);

        float a = alpha;
        if (elapsed > delayAlphaTime && duration > delayAlphaTime) {
            a = alpha * (1f - (float) (elapsed - delayAlphaTime) / (duration - delayAlphaTime));
        }
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, a))));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(p.x - bitmap.getWidth() * scale / 2f, p.y - bitmap.getHeight() * scale / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);

        if (t >= 1f) {
            finished = true;
            onFinish();
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Called once when the animation has ended.
     */
    public void onFinish() {
    }

    private void initPath(int width, int height) {
        float offset = width * bazierControlRatio;
        float centerX = width / 2f;
        startPoint = new PointF(centerX, height - bitmap.getHeight() * scale / 2f);
        endPoint = new PointF(centerX + (random.nextFloat() - 0.5f) * offset, 0);
        PointF p1 = new PointF(centerX + (random.nextFloat() * 2f - 1f) * offset, height * 0.66f);
        PointF p2 = new PointF(centerX + (random.nextFloat() * 2f - 1f) * offset, height * 0.33f);
        evaluator = new BezierEvaluator(p1, p2);
    }
}
