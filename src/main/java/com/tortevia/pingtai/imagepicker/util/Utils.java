package com.tortevia.pingtai.imagepicker.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Image picker helpers.
 */
public class Utils {

    /** dp to pixels with the display metrics of the given context. */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }
}
