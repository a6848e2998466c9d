package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A member code: bar code image, QR code image and the code itself.
 */
public class CodeModel implements Serializable {

    private String barcode_img;
    private String qrcode_img;
    private String code;

    public String getBarcode_img() {
        return barcode_img;
    }

    public void setBarcode_img(String barcode_img) {
        this.barcode_img = barcode_img;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
