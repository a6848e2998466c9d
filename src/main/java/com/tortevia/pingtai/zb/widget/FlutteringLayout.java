package com.tortevia.pingtai.zb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortevia.pingtai.zb.hipraiseanimation.BezierEvaluator;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.Random;

/**
 * 点赞飘心布局. addHeart() lets one heart of a random colour float from the bottom centre to the
 * top along a random Bezier curve, fading out on the way. startAnimation() also lets a heart
 * rise every now and then on its own until onDestory().
 */
public class FlutteringLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF4D6D, 0xFFFF9F1C, 0xFF2EC4B6, 0xFF9B5DE5, 0xFFF15BB5, 0xFF00BBF9, 0xFFFEE440};

    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int heartSize;
    private boolean autoRunning;

    private final Runnable autoHeart = new Runnable() {
        @Override
        public void run() {
            if (!autoRunning) {
                return;
            }
            addHeart();
            handler.postDelayed(this, 800 + random.nextInt(1200));
        }
    };

    public FlutteringLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlutteringLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlutteringLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartSize = DimensUtil.dp2px(context, 28);
    }

    /**
     * Starts the hearts that rise on their own. Calling it again while running does nothing.
     */
    public void startAnimation() {
        if (autoRunning) {
            return;
        }
        autoRunning = true;
        handler.postDelayed(autoHeart, 500);
    }

    /**
     * Lets one heart float up.
     */
    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            removeView(heart);
            return;
        }
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        PointF p1 = new PointF(random.nextInt(Math.max(1, width)), height * 0.6f);
        PointF p2 = new PointF(random.nextInt(Math.max(1, width)), height * 0.3f);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alphaIn, scaleX, scaleY);

        ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        path.setDuration(2500);
        path.setInterpolator(new AccelerateDecelerateInterpolator());
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x);
                heart.setY(p.y);
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, path);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * Stops the hearts that rise on their own and removes the hearts still on screen.
     */
    public void onDestory() {
        autoRunning = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * A filled heart in one colour, drawn to the drawable's bounds.
     */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float left = getBounds().left;
            float top = getBounds().top;
            path.reset();
            path.moveTo(left + w / 2f, top + h * 0.9f);
            path.cubicTo(left - w * 0.1f, top + h * 0.5f, left + w * 0.15f, top - h * 0.05f, left + w / 2f, top + h * 0.28f);
            path.cubicTo(left + w * 0.85f, top - h * 0.05f, left + w * 1.1f, top + h * 0.5f, left + w / 2f, top + h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return -1;
        }
    }
}
