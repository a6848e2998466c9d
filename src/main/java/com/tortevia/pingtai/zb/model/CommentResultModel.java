package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of short-video comments.
 */
public class CommentResultModel implements Serializable {

    private List<VideoComment> comments_list;

    public List<VideoComment> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<VideoComment> comments_list) {
        this.comments_list = comments_list;
    }
}
