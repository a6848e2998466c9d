// Stand-in for the door-intercom SDK's DongSDKProxy: only the members this app calls.
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The door-intercom SDK without its service (no native library, no server): signing in fails (onUserError),
 * the device list stays empty, connecting to a device fails (onConnect) and door commands fail (onOpenDoor).
 * Media requests have nothing to act on and return ERROR_NO_SERVICE.
 */
public final class DongSDKProxy {
    /** The answer of requests that need the intercom service. */
    public static final int ERROR_NO_SERVICE = -1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<AbstractDongCallbackProxy.DongAccountCallbackImp> ACCOUNT_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<AbstractDongCallbackProxy.DongDeviceCallbackImp> DEVICE_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<AbstractDongCallbackProxy.DongDeviceSettingCallbackImp> SETTING_CALLBACKS = new CopyOnWriteArrayList<>();

    private DongSDKProxy() {
    }

    public static int initDongAccount(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        registerAccountCallback(callback);
        return 0;
    }

    /** Signing in needs the intercom service: every account callback gets onUserError. */
    public static int login(String user, String password) {
        HANDLER.post(() -> {
            for (AbstractDongCallbackProxy.DongAccountCallbackImp callback : ACCOUNT_CALLBACKS) {
                callback.onUserError(ERROR_NO_SERVICE);
            }
        });
        return 0;
    }

    public static int loginOut() {
        return 0;
    }

    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        if (callback != null && !ACCOUNT_CALLBACKS.contains(callback)) {
            ACCOUNT_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        ACCOUNT_CALLBACKS.remove(callback);
    }

    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        if (callback != null && !DEVICE_CALLBACKS.contains(callback)) {
            DEVICE_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        DEVICE_CALLBACKS.remove(callback);
    }

    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        if (callback != null && !SETTING_CALLBACKS.contains(callback)) {
            SETTING_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        SETTING_CALLBACKS.remove(callback);
    }

    /** The devices of the signed-in account: none, as no account can sign in. */
    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        return new ArrayList<>();
    }

    /** Connecting needs the service: every device callback gets onConnect with an error. */
    public static int createDongDeviceAndSetting(DeviceInfo deviceInfo, SurfaceView surfaceView, boolean hardwareDecode) {
        HANDLER.post(() -> {
            for (AbstractDongCallbackProxy.DongDeviceCallbackImp callback : DEVICE_CALLBACKS) {
                callback.onConnect(ERROR_NO_SERVICE);
            }
        });
        return 0;
    }

    public static int requestRealtimePlayWithChannelId(int deviceId, int mediaType, int channelId) {
        return ERROR_NO_SERVICE;
    }

    public static int requestOpenPhoneMic(int deviceId) {
        return ERROR_NO_SERVICE;
    }

    public static int requestClosePhoneMic(int deviceId) {
        return ERROR_NO_SERVICE;
    }

    public static int requestOpenPhoneSound(int deviceId) {
        return ERROR_NO_SERVICE;
    }

    public static int requestClosePhoneSound(int deviceId) {
        return ERROR_NO_SERVICE;
    }

    /** Door relay command (1 open, 2 close): it cannot reach the device, so onOpenDoor reports failure. */
    public static int requestDOControl(int deviceId, int command) {
        HANDLER.post(() -> {
            for (AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback : SETTING_CALLBACKS) {
                callback.onOpenDoor(ERROR_NO_SERVICE);
            }
        });
        return 0;
    }

    public static int requestTakeOnePicture(int deviceId, String fileName, DeviceInfo deviceInfo) {
        return ERROR_NO_SERVICE;
    }

    public static int requestStopDeice(int deviceId) {
        return ERROR_NO_SERVICE;
    }

    /** No video arrives, so its size is 0. */
    public static int requestGetVideoWidth(int deviceId) {
        return 0;
    }

    public static int requestGetVideoHeight(int deviceId) {
        return 0;
    }

    public static int requestReportNotifyStatus(int deviceId, short notifyType, int status) {
        return ERROR_NO_SERVICE;
    }
}
