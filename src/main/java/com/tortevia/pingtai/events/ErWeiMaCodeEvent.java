package com.tortevia.pingtai.events;

/** EventBus message: a scanned QR/bar code for the home page. */
public class ErWeiMaCodeEvent {
    private String code;

    public ErWeiMaCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
