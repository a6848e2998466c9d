package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A goods-source tab of the live goods picker; no is the business value sent with the goods request.
 */
public class ZBChoooseBBTitileModel implements Serializable {

    private String no;
    private String text;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
