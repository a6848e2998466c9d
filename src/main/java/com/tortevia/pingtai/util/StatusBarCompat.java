package com.tortevia.pingtai.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.tortevia.pingtai.SHTApp;

/**
 * Colours the status bar like the title bars (the platform colour of the server configuration).
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        compat(activity, SHTApp.mobile_head_color != 0 ? SHTApp.mobile_head_color : Color.parseColor("#06c1ae"));
    }

    private static void compat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
