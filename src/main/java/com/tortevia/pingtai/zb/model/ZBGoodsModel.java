package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A goods in the live goods picker. temporarySeleted is the pick on screen; finalSelected is set once the pick is confirmed.
 */
public class ZBGoodsModel implements Serializable {

    private String store_id;
    private String goods_id;
    private String name;
    private String img;
    private String price;
    private String commission;
    private int stock;
    private boolean temporarySeleted;
    private boolean finalSelected;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isTemporarySeleted() {
        return temporarySeleted;
    }

    public void setTemporarySeleted(boolean temporarySeleted) {
        this.temporarySeleted = temporarySeleted;
    }

    public boolean isFinalSelected() {
        return finalSelected;
    }

    public void setFinalSelected(boolean finalSelected) {
        this.finalSelected = finalSelected;
    }
}
