package com.tortevia.pingtai.zb.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion for the live screens.
 */
public class DimensUtil {

    private static DimensUtil instance;

    public static DimensUtil getInsatance() {
        if (instance == null) {
            instance = new DimensUtil();
        }
        return instance;
    }

    /** dp to pixels with the display metrics of the given context. */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    /** Usable screen width in pixels. */
    public int getwidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Usable screen height in pixels (without the navigation bar). */
    public int getheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full physical screen height in pixels, navigation bar included. */
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /** Height of the navigation (back button) bar: the real height less the usable height. */
    public static int getBackButtonHight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return getScreenRealHeight(context) - usable.heightPixels;
    }
}
