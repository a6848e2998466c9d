// Stand-in for the door-intercom SDK's DeviceInfo: only the members this app reads.
package com.melsatra.dongsdk;

import java.io.Serializable;

/** A door unit of the account: id, name, serial number, whether it is online, and a message. */
public class DeviceInfo implements Serializable {
    public int dwDeviceID;
    public String deviceName;
    public String deviceSerialNO;
    public boolean isOnline;
    public String msg;

    @Override
    public String toString() {
        return "DeviceInfo{dwDeviceID=" + dwDeviceID + ", deviceName='" + deviceName + "', deviceSerialNO='"
                + deviceSerialNO + "', isOnline=" + isOnline + '}';
    }
}
