// Stand-in for Tencent UGCKit's UGCKitImpl (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit;

import android.content.Context;

/** The kit's context, as UGCKit holds it. */
public final class UGCKitImpl {
    private UGCKitImpl() {
    }

    public static Context getAppContext() {
        return UGCKit.getAppContext();
    }
}
