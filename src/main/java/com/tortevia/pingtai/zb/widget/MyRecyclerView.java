/*
 * Keeps this RecyclerView from taking over a gesture from its children in two cases: the finger
 * has moved further sideways than up or down since the down, or the down point's y, in the view's
 * own coordinates, is greater than SHTApp.screenHeight minus Utils.dip2px(200). All other events
 * go to RecyclerView's own interception.
 */
package com.tortevia.pingtai.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Down point, written on each ACTION_DOWN and read by the later moves of the same gesture.
     */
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
                Log.e("PPP",mDownY+","+(SHTApp.screenHeight - Utils.dip2px(200)));
                // Example: down at (100, 500) and a move to (160, 520) give offsets 60 and 20, so
                // false is returned and the children keep the event.
                if(mOffsetX > mOffsetY||mDownY>(SHTApp.screenHeight - Utils.dip2px(200)))
                    return false;
                else
                    break;
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
