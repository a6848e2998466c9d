/*
 * A PraiseDrawable that is also an OnDrawCallback and passes its onFinish call on to the callback
 * given to its constructor.
 */
package com.tortevia.pingtai.zb.hipraiseanimation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * description: 点赞动画结束回调
 */
public class PraiseWithCallbackDrawable extends PraiseDrawable implements OnDrawCallback{

    private OnDrawCallback mOnDrawCallback;


    public PraiseWithCallbackDrawable(@NonNull Bitmap bitmap, float scale, float alpha, long duration, long startDelay, long delayAlphaTime, float bazierControlRatio, OnDrawCallback onDrawCallback) {
        super(bitmap, scale, alpha, duration, startDelay, delayAlphaTime, bazierControlRatio);
        mOnDrawCallback = onDrawCallback;
    }

    /**
     * With a null callback, the call does nothing; otherwise it is passed on unchanged.
     */
    @Override
    public void onFinish() {
        if (mOnDrawCallback != null) {
            mOnDrawCallback.onFinish();
        }
    }
}
