/*
 * Holds a QR-code link and a boolean flag for showing it; the flag defaults to false, so an unset
 * flag reads as not shown.
 */
package com.tortevia.pingtai.model;

public class PayOtherModel {
    private String code_url;
    private boolean img_show; //表示是否显示二维码

    public boolean isImg_show() {
        return img_show;
    }

    public void setImg_show(boolean img_show) {
        this.img_show = img_show;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }
}
