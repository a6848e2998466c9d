/*
 * Keeps a SmartRefreshLayout from taking over a gesture from its children while the finger has
 * moved further sideways than up or down since the down. The down point is kept in two fields, and
 * each move compares against it. Downs, mostly vertical moves and every other action go to
 * SmartRefreshLayout's own interception.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float mDownX;
    float mDownY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                float mMoveX = e.getX();
                float mMoveY = e.getY();
                float mOffsetX = mMoveX - mDownX;
                float mOffsetY = mMoveY - mDownY;
                mOffsetX = Math.abs(mOffsetX);
                mOffsetY = Math.abs(mOffsetY);
                Log.e("LLL","11111");
                // Offsets are absolute, so direction does not matter: a move 30 left and 10 down
                // still returns false.
                if(mOffsetX > mOffsetY)
                    return false;
                else
                    break;
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                break;
        }
        // A move is tested again on its own, so a gesture can be left to the children on one move
        // and handled by the parent class on the next.
        return super.onInterceptTouchEvent(e);
    }
}
