package com.star.baselibrary.util;

import android.util.Log;

/**
 * Logging with a tag given per call.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void wTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(content);
            }
        }
        Log.w(tag, sb.toString());
    }
}
