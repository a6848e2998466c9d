package com.tortevia.pingtai.events;

/** EventBus message: switch the main screen to this tab. */
public class MainTabChange {
    private int index;

    public MainTabChange(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
