package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The order a scanned pay code led to, polled until it exists: order_type and order_id open the confirm-order page.
 */
public class PollModel implements Serializable {

    private String order_type;
    private String order_id;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
