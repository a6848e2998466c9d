// Stand-in for JVerification's JVerificationInterface: only the members this app calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-tap login needs the carrier's service, which is not here: verification is never available, so callers
 * take their other login paths, and a login that is asked for anyway fails through its listener.
 */
public final class JVerificationInterface {
    /** Result code of a login that could not be made: the environment does not support it. */
    public static final int CODE_NOT_AVAILABLE = 2016;

    private static JVerifyUIConfig sPortraitConfig;
    private static JVerifyUIConfig sLandscapeConfig;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
        sPortraitConfig = portraitConfig;
        sLandscapeConfig = landscapeConfig;
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(CODE_NOT_AVAILABLE, "一键登录不可用", null));
    }
}
