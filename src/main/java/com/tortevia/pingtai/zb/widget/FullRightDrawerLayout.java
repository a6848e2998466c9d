package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout whose right (end) drawer opens with a leftward swipe that starts anywhere on the
 * screen, not only at the right edge, and closes with a rightward swipe. Subclasses decide in
 * onInterceptTouchEvent which swipes reach it.
 */
public class FullRightDrawerLayout extends DrawerLayout {

    private final int touchSlop;
    private float mFullDownX;
    private float mFullDownY;
    private boolean mFullHandled;

    public FullRightDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public FullRightDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullRightDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFullDownX = ev.getX();
            mFullDownY = ev.getY();
            mFullHandled = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFullDownX = ev.getX();
                mFullDownY = ev.getY();
                mFullHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mFullHandled) {
                    float dx = ev.getX() - mFullDownX;
                    float dy = ev.getY() - mFullDownY;
                    if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                        boolean open = isDrawerOpen(GravityCompat.END);
                        if (dx < 0 && !open) {
                            mFullHandled = true;
                            openDrawer(GravityCompat.END);
                        } else if (dx > 0 && open) {
                            mFullHandled = true;
                            closeDrawer(GravityCompat.END);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev) || mFullHandled;
    }
}
