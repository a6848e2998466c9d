package com.tortevia.pingtai.util;

import android.content.Context;

/**
 * Unit conversions for text sizes.
 */
public class DisplayUtil {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
