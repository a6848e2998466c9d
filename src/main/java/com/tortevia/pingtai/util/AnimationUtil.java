package com.tortevia.pingtai.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the shop page's settle bar: in from below its own height, and out by it.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    public static Animation createInAnimation(Context context, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation createOutAnimation(Context context, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
