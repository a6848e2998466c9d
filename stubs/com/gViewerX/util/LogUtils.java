// Stand-in for the door-intercom SDK's log helper com.gViewerX.util.LogUtils: only the members this app calls.
package com.gViewerX.util;

import android.util.Log;

/** The intercom SDK's log. */
public final class LogUtils {
    private static final String TAG = "gViewerX";
    private static boolean sEnabled = true;

    private LogUtils() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void v(String message) {
        if (sEnabled) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String message) {
        if (sEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (sEnabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
