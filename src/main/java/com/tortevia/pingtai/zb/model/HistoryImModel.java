package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One message of the live-room chat history.
 */
public class HistoryImModel implements Serializable {

    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
