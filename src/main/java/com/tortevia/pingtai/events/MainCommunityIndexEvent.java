package com.tortevia.pingtai.events;

/** EventBus message: switch the community main screen to this tab. */
public class MainCommunityIndexEvent {
    private int index;

    public MainCommunityIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
