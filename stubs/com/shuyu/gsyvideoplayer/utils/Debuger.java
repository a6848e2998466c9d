// Stand-in for GSYVideoPlayer's Debuger: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** Player debug log, off unless enabled. */
public final class Debuger {
    private static final String LOG_TAG = "GSYVideoPlayer";
    private static boolean sDebug = false;

    private Debuger() {
    }

    public static void enable() {
        sDebug = true;
    }

    public static void disable() {
        sDebug = false;
    }

    public static boolean getDebugMode() {
        return sDebug;
    }

    public static void printfLog(String log) {
        if (sDebug && log != null) {
            Log.i(LOG_TAG, log);
        }
    }
}
