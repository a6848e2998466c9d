package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A line flying over the live room. type: 0 follow, 1 enter, 2 share, 3 buy; nickname is the user (or message) shown.
 */
public class ZBTextModel implements Serializable {

    private int type;
    private String nickname;

    public ZBTextModel(int type, String nickname) {
        this.type = type;
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
