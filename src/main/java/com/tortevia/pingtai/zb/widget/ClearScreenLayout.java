package com.tortevia.pingtai.zb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 清屏布局. A horizontal swipe toward the slide direction moves the registered clear views off
 * screen ("cleared"); a swipe back, or Restore(), brings them back ("restored"). A swipe that ends
 * before a third of the width snaps back. Without clear views no swipe is taken.
 */
public class ClearScreenLayout extends FrameLayout {

    private final List<View> clearViews = new ArrayList<>();
    private SlideDirection slideDirection = SlideDirection.RIGHT;
    private OnSlideClearListener onSlideListener;
    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean dragging;
    private boolean cleared;
    private float offset;
    private ValueAnimator animator;

    public ClearScreenLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClearScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideDirection(SlideDirection direction) {
        this.slideDirection = direction;
    }

    public void setOnSlideListener(OnSlideClearListener listener) {
        this.onSlideListener = listener;
    }

    /** Adds views that a clearing swipe moves off screen. */
    public void addClearViews(View... views) {
        for (View view : views) {
            if (view != null && !clearViews.contains(view)) {
                view.setTranslationX(offset);
                clearViews.add(view);
            }
        }
    }

    /** Puts every clear view back in place and forgets them, so swiping clears nothing. */
    public void removeAllClearViews() {
        cancelAnimation();
        applyOffset(0);
        cleared = false;
        dragging = false;
        clearViews.clear();
    }

    /** Brings the cleared views back at once. */
    public void Restore() {
        cancelAnimation();
        dragging = false;
        boolean wasCleared = cleared || offset != 0;
        applyOffset(0);
        cleared = false;
        if (wasCleared && onSlideListener != null) {
            onSlideListener.onRestored();
        }
    }

    /** +1 when clearing moves the views to the right, -1 when to the left. */
    private int sign() {
        return slideDirection == SlideDirection.LEFT ? -1 : 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!clearViews.isEmpty() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && isTowardsChange(dx)) {
                    startDrag();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearViews.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    if (Math.abs(dx) > touchSlop && isTowardsChange(dx)) {
                        startDrag();
                    } else {
                        return true;
                    }
                }
                float base = cleared ? sign() * getWidth() : 0;
                // keep the views between their place and fully off screen
                float min = Math.min(0, sign() * getWidth());
                float max = Math.max(0, sign() * getWidth());
                applyOffset(Math.max(min, Math.min(max, base + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = Math.abs(offset - (cleared ? sign() * getWidth() : 0));
                    boolean change = moved > getWidth() / 3f;
                    animateTo(cleared != change);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTowardsChange(float dx) {
        // not cleared: only a swipe toward the slide direction; cleared: only a swipe back
        return cleared ? dx * sign() < 0 : dx * sign() > 0;
    }

    private void startDrag() {
        dragging = true;
        cancelAnimation();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (onSlideListener != null) {
            onSlideListener.onBeginSliding();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void applyOffset(float value) {
        offset = value;
        for (View view : clearViews) {
            view.setTranslationX(value);
        }
    }

    private void animateTo(final boolean toCleared) {
        float end = toCleared ? sign() * getWidth() : 0;
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleared = toCleared;
                if (onSlideListener != null) {
                    if (cleared) {
                        onSlideListener.onCleared();
                    } else {
                        onSlideListener.onRestored();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Slide callbacks: a drag began, the views were cleared, or they came back.
     */
    public interface OnSlideClearListener {
        void onCleared();

        void onRestored();

        void onBeginSliding();
    }
}
