/*
 * A right-side drawer layout that always measures at an exact size. It decides whether to take
 * over horizontal drags using global flags in SHTApp and ZBConstant. ACTION_DOWN records the start
 * point, and each ACTION_MOVE compares the current position with it. Gestures this class does not
 * decide are passed on to the superclass.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.util.ZBConstant;

/**
 * 类描述：侧滑方向控制类
 */
public class ExactlyRightDrawerLayout extends FullRightDrawerLayout {
    private int mScaledPagingTouchSlop;

    public ExactlyRightDrawerLayout(@NonNull Context context) {
        super(context, null);
    }

    public ExactlyRightDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ExactlyRightDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration =
                ViewConfiguration.get(context);
        mScaledPagingTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes the parent offers are kept but the mode is forced to EXACTLY. An AT_MOST or
        // UNSPECIFIED spec therefore reaches the superclass as a fixed size, and an UNSPECIFIED
        // spec may carry size 0.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec),
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These hold the start point of the current gesture. They are written on ACTION_DOWN and read
     * on each later ACTION_MOVE.
     */
    float mDownX, mDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - mDownX;
                float dy = y - mDownY;

                // Only moves that are mostly horizontal are decided here. For example, dx=30 and
                // dy=10 counts as horizontal, while dx=10 and dy=30 breaks out to the superclass.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {//右滑
                        // A rightward drag is intercepted only while the author page is open at
                        // index 0.
                        if (SHTApp.isAutherPageOpen && SHTApp.AutherPageIndex == 0){
                            return true;
                        }else {
                            return false;
                        }
                    } else {
                        // A leftward drag is not intercepted when the author page is open at index
                        // 0, or when the cover view is hidden. In every other case it is
                        // intercepted.
                        if (SHTApp.isAutherPageOpen && SHTApp.AutherPageIndex == 0){
                            return false;
                        }else if (ZBConstant.isCoverViewVisible == false){
                            return false;
                        }else {
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
