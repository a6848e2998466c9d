package com.tortevia.pingtai.zb.model;

import android.text.SpannableStringBuilder;
import java.io.Serializable;

/**
 * One line of the live-room chat list. An anchor line (auther) shows content; other lines show the styled JOIN_MSG when it is set, else content.
 */
public class ChatModel implements Serializable {

    private String content;
    private boolean auther;
    private SpannableStringBuilder JOIN_MSG;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAuther() {
        return auther;
    }

    public void setAuther(boolean auther) {
        this.auther = auther;
    }

    public SpannableStringBuilder getJOIN_MSG() {
        return JOIN_MSG;
    }

    public void setJOIN_MSG(SpannableStringBuilder JOIN_MSG) {
        this.JOIN_MSG = JOIN_MSG;
    }
}
