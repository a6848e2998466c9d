package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The anchor shown on the anchor page: avatar, nickname and follower count.
 */
public class ZBAutherModel implements Serializable {

    private String avatar;
    private String nickname;
    private String follow;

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

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
