/*
 * Holds two independent boolean flags and a wx_cheap string. Both flags read false until set, and
 * wx_cheap is kept as text, not as a number.
 */
package com.tortevia.pingtai.model;

public class CheapInfoModel {
    private boolean can_buy;
    private boolean can_cheap;
    private String wx_cheap;

    public boolean isCan_buy() {
        return can_buy;
    }

    public void setCan_buy(boolean can_buy) {
        this.can_buy = can_buy;
    }

    public boolean isCan_cheap() {
        return can_cheap;
    }

    public void setCan_cheap(boolean can_cheap) {
        this.can_cheap = can_cheap;
    }

    public String getWx_cheap() {
        return wx_cheap;
    }

    public void setWx_cheap(String wx_cheap) {
        this.wx_cheap = wx_cheap;
    }
}
