package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods of an order someone else is asked to pay.
 */
public class ZRFGoodsModel implements Serializable {

    private String name;
    private String goods_image;
    private String num;
    private String discount_price_all;
    private String str;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDiscount_price_all() {
        return discount_price_all;
    }

    public void setDiscount_price_all(String discount_price_all) {
        this.discount_price_all = discount_price_all;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
