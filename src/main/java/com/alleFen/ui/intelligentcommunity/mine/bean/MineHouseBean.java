package com.alleFen.ui.intelligentcommunity.mine.bean;

import java.io.Serializable;

/**
 * A house the user has bound in the chosen community.
 */
public class MineHouseBean implements Serializable {

    private String pigcms_id;
    private String address;

    public String getPigcms_id() {
        return pigcms_id;
    }

    public void setPigcms_id(String pigcms_id) {
        this.pigcms_id = pigcms_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
