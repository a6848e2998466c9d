package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import java.io.Serializable;

/**
 * Reply to commenting on an article: the new comment.
 */
public class NeighboutPinglunBean implements Serializable {

    private NeighbourBean.ACommentBean comment;

    public NeighbourBean.ACommentBean getComment() {
        return comment;
    }

    public void setComment(NeighbourBean.ACommentBean comment) {
        this.comment = comment;
    }
}
