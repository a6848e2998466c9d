package com.alleFen.ui.business.bean;

import java.io.Serializable;

/**
 * Reply to adding goods to a shop's cart or reading the cart: total_num is the number of goods in the cart.
 */
public class AddCarBean implements Serializable {

    private int total_num;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
