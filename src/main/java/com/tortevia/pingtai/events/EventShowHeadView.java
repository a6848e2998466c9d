package com.tortevia.pingtai.events;

/** EventBus message: show (1) or hide the list's head view. */
public class EventShowHeadView {
    private int isShow;

    public EventShowHeadView(int isShow) {
        this.isShow = isShow;
    }

    public int getIsShow() {
        return isShow;
    }
}
