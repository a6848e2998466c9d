package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The full-gift (spend and get a gift) offer of an order.
 */
public class FullGiftModel implements Serializable {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
