package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Delivery information of an order.
 */
public class DeliverInfoModel implements Serializable {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
