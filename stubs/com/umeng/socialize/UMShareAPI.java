// Stand-in for Umeng share's UMShareAPI: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share and third-party login without the platforms' SDKs: no platform counts as installed, and a login asked
 * for anyway is reported to its listener as failed (not installed).
 */
public class UMShareAPI {
    /** The action code of an authorization. */
    public static final int ACTION_AUTHORIZE = 0;
    /** Umeng's common SDK (UMConfigure.init) takes a share SDK as of its own version only where this field is declared. */
    static boolean isZyb;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " is not installed"));
        });
    }

    /** No platform screen was opened, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
