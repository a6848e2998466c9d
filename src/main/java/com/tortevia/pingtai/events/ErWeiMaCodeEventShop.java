package com.tortevia.pingtai.events;

/** EventBus message: a scanned QR/bar code for the shop page. */
public class ErWeiMaCodeEventShop {
    private String code;

    public ErWeiMaCodeEventShop(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
