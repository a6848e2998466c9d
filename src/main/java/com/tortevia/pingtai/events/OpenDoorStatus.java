package com.tortevia.pingtai.events;

/** EventBus message: the result of an open-door attempt; status 0 is success, text is shown to the user. */
public class OpenDoorStatus {
    private int status;
    private String text;

    public OpenDoorStatus(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
