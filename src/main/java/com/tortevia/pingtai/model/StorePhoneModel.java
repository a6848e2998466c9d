package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A shop phone entry: name, phone and address.
 */
public class StorePhoneModel implements Serializable {

    private String name;
    private String phone;
    private String shop_address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }
}
