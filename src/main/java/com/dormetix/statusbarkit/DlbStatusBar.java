package com.dormetix.statusbarkit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up for one activity: DlbStatusBar.with(activity).transparentStatusBar().init().
 */
public class DlbStatusBar {
    private final Activity activity;
    private boolean transparent;

    private DlbStatusBar(Activity activity) {
        this.activity = activity;
    }

    public static DlbStatusBar with(Activity activity) {
        return new DlbStatusBar(activity);
    }

    /** The status bar becomes transparent and the content is drawn under it. */
    public DlbStatusBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    public void init() {
        if (!transparent || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
