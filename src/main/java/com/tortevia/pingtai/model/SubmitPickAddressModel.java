package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The pick-up point of an order.
 */
public class SubmitPickAddressModel implements Serializable {

    private String pick_addr_id;
    private String show_address;
    private String phone;

    public String getPick_addr_id() {
        return pick_addr_id;
    }

    public void setPick_addr_id(String pick_addr_id) {
        this.pick_addr_id = pick_addr_id;
    }

    public String getShow_address() {
        return show_address;
    }

    public void setShow_address(String show_address) {
        this.show_address = show_address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
