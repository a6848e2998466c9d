// Stand-in for the Hikvision cloud SDK's CloudVideoPlayer: only the members this app calls.
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;

/**
 * A player for one device channel. Without the cloud service live view and voice talk cannot start: the
 * listeners are told they failed. Stopping, sound and release have nothing to act on.
 */
public class CloudVideoPlayer {
    private static final String MODULE = "stand-in";
    private static final String SOLUTION = "the Hikvision cloud service is not reachable from this build";

    private final String deviceSerial;
    private final int channelNo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private CloudOpenSDKListener.OnRealPlayListener realPlayListener;
    private CloudOpenSDKListener.OnVoiceTalkListener voiceTalkListener;
    private boolean soundOpen;

    public CloudVideoPlayer(String deviceSerial, int channelNo) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        this.realPlayListener = listener;
    }

    public void setOnVoicTalkListener(CloudOpenSDKListener.OnVoiceTalkListener listener) {
        this.voiceTalkListener = listener;
    }

    public void startRealPlay() {
        final CloudOpenSDKListener.OnRealPlayListener listener = realPlayListener;
        if (listener != null) {
            CloudErrorCode error = CloudErrorCode.SDK_SERVICE_UNAVAILABLE;
            handler.post(() -> listener.onRealPlayFailed(error.getCode(), MODULE, error.getDescription(), SOLUTION));
        }
    }

    public void stopRealPlay() {
    }

    public void startVoiceTalk() {
        final CloudOpenSDKListener.OnVoiceTalkListener listener = voiceTalkListener;
        if (listener != null) {
            CloudErrorCode error = CloudErrorCode.SDK_SERVICE_UNAVAILABLE;
            handler.post(() -> listener.onVoiceTalkFail(error.getCode(), MODULE, error.getDescription(), SOLUTION));
        }
    }

    public void stopVoiceTalk() {
    }

    public void openSound() {
        soundOpen = true;
    }

    public void closeSound() {
        soundOpen = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        realPlayListener = null;
        voiceTalkListener = null;
        surfaceHolder = null;
    }
}
