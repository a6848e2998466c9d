package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * What a share sends: the web page (share_url, share_title, share_content, share_pic) and, for a WeChat mini program, userName, path, image and title.
 */
public class ShareModel implements Serializable {

    private String share_url;
    private String share_title;
    private String share_content;
    private String share_pic;
    private String userName;
    private String path;
    private String image;
    private String title;

    public ShareModel(String share_url, String share_title, String share_content, String share_pic, String userName, String path, String image, String title) {
        this.share_url = share_url;
        this.share_title = share_title;
        this.share_content = share_content;
        this.share_pic = share_pic;
        this.userName = userName;
        this.path = path;
        this.image = image;
        this.title = title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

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

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
