package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A goods of an ended live show and how many were bought.
 */
public class ZBBuyGoodsModel implements Serializable {

    private String name;
    private String buy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }
}
