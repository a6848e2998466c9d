package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods item of an order card.
 */
public class OrderItemModel implements Serializable {

    private String name;
    private String goods_image;
    private String price;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
