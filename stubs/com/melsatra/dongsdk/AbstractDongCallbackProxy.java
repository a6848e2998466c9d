// Stand-in for the door-intercom SDK's AbstractDongCallbackProxy: only the callbacks this app overrides.
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

/** Base classes of the SDK's callbacks; every event is ignored (returns 0) unless overridden. */
public abstract class AbstractDongCallbackProxy {

    /** Account events: sign-in, errors, the device list, incoming calls. */
    public static class DongAccountCallbackImp {
        public int onAuthenticate(InfoUser tInfo) {
            return 0;
        }

        public int onUserError(int nErrNo) {
            return 0;
        }

        public int onLoginOtherPlace(String time) {
            return 0;
        }

        public int onNewListInfo() {
            return 0;
        }

        public int onCall(ArrayList<DeviceInfo> list) {
            return 0;
        }
    }

    /** Events of one device connection: connect, authenticate, video, traffic, errors. */
    public static class DongDeviceCallbackImp {
        public int onConnect(int errCode) {
            return 0;
        }

        public int onAuthenticate(int errCode) {
            return 0;
        }

        public int onVideoSuccess() {
            return 0;
        }

        public int onTrafficStatistics(float kbitpsUp, float kbitpsDown) {
            return 0;
        }

        public int onViewError(int errCode) {
            return 0;
        }

        public int onPlayError(int errorCode, String cameraID) {
            return 0;
        }
    }

    /** Results of device commands (opening the door). */
    public static class DongDeviceSettingCallbackImp {
        public int onOpenDoor(int errCode) {
            return 0;
        }
    }
}
