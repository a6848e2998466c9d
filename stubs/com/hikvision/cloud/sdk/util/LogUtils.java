// Stand-in for the Hikvision cloud SDK's LogUtils: only the members this app calls.
package com.hikvision.cloud.sdk.util;

import android.util.Log;

/** The SDK's debug log, written while debug mode is on (CloudOpenSDK.setLogDebugMode). */
public final class LogUtils {
    private static final String TAG = "CloudOpenSDK";
    private static boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void deBug(String message) {
        if (sDebug && message != null) {
            Log.d(TAG, message);
        }
    }
}
