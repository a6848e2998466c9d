package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * Share data of a video or topic; share_wx_info is the mini-program share, when there is one.
 */
public class ZBShareModel implements Serializable {

    private String share_title;
    private String share_content;
    private String share_url;
    private String share_image;
    private ZBShareLitilePModel share_wx_info;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public ZBShareLitilePModel getShare_wx_info() {
        return share_wx_info;
    }

    public void setShare_wx_info(ZBShareLitilePModel share_wx_info) {
        this.share_wx_info = share_wx_info;
    }
}
