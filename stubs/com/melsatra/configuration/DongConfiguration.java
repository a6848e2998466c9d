// Stand-in for the door-intercom SDK's DongConfiguration: only the members this app uses.
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

/** Shared intercom state: the chosen device, the signed-in user, and whether echo cancelling is off. */
public final class DongConfiguration {
    public static DeviceInfo mDeviceInfo;
    public static InfoUser mUserInfo;
    public static boolean mStopAcousticEchoCanceler = false;

    private DongConfiguration() {
    }
}
