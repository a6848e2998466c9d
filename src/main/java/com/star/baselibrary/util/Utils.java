package com.star.baselibrary.util;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Gives the base library the application: the one set by init, else the process's current one.
 */
public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                app = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init was not called", e);
            }
        }
        return app;
    }
}
