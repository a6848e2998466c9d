package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A user in the live room. is_anchor, is_admin and no_speaking are 0 or 1; the manager dialog flips is_admin and no_speaking after a successful change.
 */
public class OnlineUserModel implements Serializable {

    private int uid;
    private String avatar;
    private String nickname;
    private int zan;
    private int buy;
    private int is_anchor;
    private int is_admin;
    private int no_speaking;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getNo_speaking() {
        return no_speaking;
    }

    public void setNo_speaking(int no_speaking) {
        this.no_speaking = no_speaking;
    }
}
