package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Status of the user's latest order, polled in the background.
 */
public class LastOrderStatus implements Serializable {

    private Order order;
    private boolean is_show;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean is_show() {
        return is_show;
    }
}
