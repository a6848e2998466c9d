package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A recommended goods of a shop's menu: picture, name, price, how many sold and how many good reviews.
 */
public class SJReModel implements Serializable {

    private String name;
    private String image;
    private String price;
    private String sell_count;
    private String product_reply;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getProduct_reply() {
        return product_reply;
    }

    public void setProduct_reply(String product_reply) {
        this.product_reply = product_reply;
    }
}
