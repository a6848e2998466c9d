package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An action button of the order page; index is the action clickBtn runs (1 pay ... 9 pay by a friend).
 */
public class ShopOrderBtnModel implements Serializable {

    private int index;
    private String name;

    public ShopOrderBtnModel(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
