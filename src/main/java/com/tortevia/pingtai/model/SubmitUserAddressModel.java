package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The delivery address of an order; is_deliver is false when the shop does not deliver there.
 */
public class SubmitUserAddressModel implements Serializable {

    private String adress_id;
    private String name;
    private String phone;
    private String show_address;
    private boolean is_deliver;

    public String getAdress_id() {
        return adress_id;
    }

    public void setAdress_id(String adress_id) {
        this.adress_id = adress_id;
    }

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

    public String getShow_address() {
        return show_address;
    }

    public void setShow_address(String show_address) {
        this.show_address = show_address;
    }

    public boolean isIs_deliver() {
        return is_deliver;
    }

    public void setIs_deliver(boolean is_deliver) {
        this.is_deliver = is_deliver;
    }
}
