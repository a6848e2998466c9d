package com.tortevia.pingtai.userdefineview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.Pullable;

/**
 * Pull-to-refresh around a Pullable list. Pulling the list down while it is at its top moves it
 * down (with resistance) under a header; released beyond the header height it stays there and
 * the OnRefreshListener runs, until refreshFinish moves it back.
 */
public class PullToRefreshLayoutListView extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayoutListView pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int STATE_INIT = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    private OnRefreshListener onRefreshListener;
    private TextView header;
    private View content;
    private int state = STATE_INIT;
    private float lastY;
    private float pullDistance;
    private boolean pulling;
    private final float refreshDistance;

    public PullToRefreshLayoutListView(Context context) {
        this(context, null);
    }

    public PullToRefreshLayoutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) refreshDistance);
        addView(header, 0, lp);
        header.setVisibility(View.INVISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof Pullable) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        return content;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state != STATE_REFRESHING && (pullDistance > 0 || (dy > 0 && ((Pullable) child).canPullDown()))) {
                    pulling = true;
                    pullDistance = Math.max(0, pullDistance + dy / 2);
                    setState(pullDistance >= refreshDistance ? STATE_RELEASE_TO_REFRESH : STATE_INIT);
                    moveTo(pullDistance);
                    if (pullDistance > 0) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setState(STATE_REFRESHING);
                        animateTo(refreshDistance);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else if (state != STATE_REFRESHING) {
                        animateTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Ends the refresh: result SUCCEED or FAIL is shown briefly, then the list moves back. */
    public void refreshFinish(int result) {
        header.setText(result == SUCCEED ? SHTApp.getForeign("刷新成功") : SHTApp.getForeign("刷新失败"));
        state = STATE_DONE;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
                state = STATE_INIT;
            }
        }, 300);
    }

    private void setState(int newState) {
        if (state == newState && header.getVisibility() == View.VISIBLE) {
            return;
        }
        state = newState;
        header.setVisibility(View.VISIBLE);
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                header.setText(SHTApp.getForeign("释放立即刷新"));
                break;
            case STATE_REFRESHING:
                header.setText(SHTApp.getForeign("正在刷新..."));
                break;
            default:
                header.setText(SHTApp.getForeign("下拉刷新"));
                break;
        }
    }

    private void moveTo(float distance) {
        pullDistance = distance;
        content().setTranslationY(distance);
        header.setTranslationY(distance - refreshDistance);
        header.setVisibility(distance > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(pullDistance, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
