// Stand-in for the Hikvision cloud SDK's CloudOpenSDK: only the members this app calls.
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.util.LogUtils;
import com.videogo.exception.BaseException;

/**
 * The Hikvision cloud (video intercom) SDK without its cloud service: init, token refresh and call signals
 * report failure to their callbacks, and the call status cannot be read (BaseException).
 */
public class CloudOpenSDK {
    private static CloudOpenSDK sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;

    private CloudOpenSDK() {
    }

    public static synchronized CloudOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new CloudOpenSDK();
        }
        return sInstance;
    }

    public CloudOpenSDK setLogDebugMode(boolean debug) {
        LogUtils.setDebug(debug);
        return this;
    }

    private void fail(final OnCommonCallBack callBack, final String what) {
        if (callBack == null) {
            return;
        }
        CloudErrorCode error = CloudErrorCode.SDK_SERVICE_UNAVAILABLE;
        final BaseException e = new BaseException(what + ": " + error.getDescription(), error.getCode());
        handler.post(() -> callBack.onFailed(e));
    }

    public void init(Application application, String oauthToken, OnCommonCallBack callBack) {
        token = oauthToken;
        fail(callBack, "init");
    }

    public void refreshToken(String oauthToken, OnCommonCallBack callBack) {
        token = oauthToken;
        fail(callBack, "refreshToken");
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        return new CloudVideoPlayer(deviceSerial, channelNo);
    }

    /** "idle", "ring" or "onCall" on a real service; here it cannot be read. */
    public String getVideoIntercomCallStatus(String deviceSerial) throws BaseException {
        CloudErrorCode error = CloudErrorCode.SDK_SERVICE_UNAVAILABLE;
        throw new BaseException("getVideoIntercomCallStatus: " + error.getDescription(), error.getCode());
    }

    public void sendVideoIntercomCallSignal(TalkCallInfo callInfo, String command, OnCommonCallBack callBack) {
        fail(callBack, command);
    }
}
