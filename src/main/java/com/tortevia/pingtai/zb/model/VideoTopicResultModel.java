package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A short-video topic: header picture, name, description and its share data.
 */
public class VideoTopicResultModel implements Serializable {

    private String name;
    private String head_img;
    private String desc;
    private ZBShareModel share;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ZBShareModel getShare() {
        return share;
    }

    public void setShare(ZBShareModel share) {
        this.share = share;
    }
}
