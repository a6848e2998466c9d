package com.tortevia.pingtai.events;

/** EventBus message: the answer to a location request; type tells which request, openStatus whether location is on. */
public class GpsPermissionStatus {
    private int type;
    private boolean openStatus;

    public GpsPermissionStatus(int type, boolean openStatus) {
        this.type = type;
        this.openStatus = openStatus;
    }

    public int getType() {
        return type;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }
}
