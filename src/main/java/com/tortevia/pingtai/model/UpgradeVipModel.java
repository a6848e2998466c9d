package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The member-upgrade offer of the order page; is_show 1 shows it.
 */
public class UpgradeVipModel implements Serializable {

    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
