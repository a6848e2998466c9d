// Stand-in for the Baidu map SDK's SDKInitializer: only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Map SDK set-up; the stand-in map needs none, so this only notes that it ran. */
public final class SDKInitializer {
    private static boolean sInitialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
