package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Result of saving a takeout order.
 */
public class KDSaveModel implements Serializable {

    private String order_id;
    private String type;
    private String order_detail_url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_detail_url() {
        return order_detail_url;
    }

    public void setOrder_detail_url(String order_detail_url) {
        this.order_detail_url = order_detail_url;
    }
}
