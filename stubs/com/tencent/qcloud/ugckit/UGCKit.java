// Stand-in for Tencent UGCKit's UGCKit (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit;

import android.content.Context;

/** Holds the application context the kit works with (set by init, else taken from the running app). */
public final class UGCKit {
    private static Context sAppContext;

    private UGCKit() {
    }

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sAppContext = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                // not running in an app process
            }
        }
        return sAppContext;
    }
}
