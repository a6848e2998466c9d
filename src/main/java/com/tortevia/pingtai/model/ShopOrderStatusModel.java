package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A step of an order's status log.
 */
public class ShopOrderStatusModel implements Serializable {

    private String dateline;
    private String status_txt;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }
}
