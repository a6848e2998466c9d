package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A recent buyer of a goods, shown by avatar.
 */
public class SellUserModel implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
