package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level short-video comment with its replies (son_list). expandItem marks a comment whose replies are shown.
 */
public class VideoComment implements Serializable {

    private String id;
    private String avatar;
    private String nickname;
    private String comment;
    private String date;
    private List<VideoSubComment> son_list;
    private boolean expandItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<VideoSubComment> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<VideoSubComment> son_list) {
        this.son_list = son_list;
    }

    public boolean isExpandItem() {
        return expandItem;
    }

    public void setExpandItem(boolean expandItem) {
        this.expandItem = expandItem;
    }
}
