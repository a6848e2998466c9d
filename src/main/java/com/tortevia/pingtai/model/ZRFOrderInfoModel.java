package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The order someone else is asked to pay: who asks, the shop and the price.
 */
public class ZRFOrderInfoModel implements Serializable {

    private String nickname;
    private String avatar;
    private String store_name;
    private String price;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
