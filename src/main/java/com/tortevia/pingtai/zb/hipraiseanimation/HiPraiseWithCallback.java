/*
 * Works like HiPraise, except that toDrawable builds a PraiseWithCallbackDrawable, which also
 * carries the OnDrawCallback given to the constructor.
 */
package com.tortevia.pingtai.zb.hipraiseanimation;

import android.graphics.Bitmap;

import com.tortevia.pingtai.zb.hipraiseanimation.base.IDrawable;

public class HiPraiseWithCallback extends HiPraise {

    private OnDrawCallback mOnDrawCallback;


    public HiPraiseWithCallback(Bitmap b, OnDrawCallback onDrawCallback) {
        super(b);
        mOnDrawCallback = onDrawCallback;
    }

    @Override
    public IDrawable toDrawable() {
        return new PraiseWithCallbackDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, 0.45f, mOnDrawCallback);
    }
}
