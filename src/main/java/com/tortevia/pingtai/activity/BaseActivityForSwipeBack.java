package com.tortevia.pingtai.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortevia.pingtai.SHTApp;

/**
 * A screen that closes when the user swipes right from its left edge. Subclasses set their own
 * content view in onCreate; this class adds the theme-colour helpers they share.
 */
public abstract class BaseActivityForSwipeBack extends AppCompatActivity {

    /** Part of the screen width, from the left edge, where a swipe may start. */
    private static final float EDGE_FRACTION = 0.08f;
    /** Part of the screen width the finger must travel to close the screen. */
    private static final float FINISH_FRACTION = 0.3f;

    private boolean swipeTracking;
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipeTracking = width > 0 && downX <= width * EDGE_FRACTION;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeTracking) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (dy > slop && dy > dx) {
                        swipeTracking = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swipeTracking && ev.getX() - downX >= width * FINISH_FRACTION) {
                    swipeTracking = false;
                    onSwipeBack();
                    return true;
                }
                swipeTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** What a completed edge swipe does: the same as the back key. */
    protected void onSwipeBack() {
        onBackPressed();
    }

    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        view.setBackgroundColor(SHTApp.mobile_head_color);
    }

    public void changeBackgroundResourcesZB(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color_ZB == 0) {
            SHTApp.mobile_head_color_ZB = Color.parseColor("#ff482e");
        }
        view.setBackgroundColor(SHTApp.mobile_head_color_ZB);
    }

    /** Writes a link-like text in the platform colour. */
    public void changeTextColor(TextView textView) {
        if (textView == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        textView.setTextColor(SHTApp.mobile_head_color);
    }
}
