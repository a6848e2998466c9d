package com.alleFen.ui.livebroadcast.addgoods.bean;

import java.io.Serializable;

/**
 * A shop in the live shop picker.
 */
public class ChooseShopBean implements Serializable {

    private String store_id;
    private String name;
    private String image;
    private String address;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
