package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * WeChat mini-program share data.
 */
public class ZBShareLitilePModel implements Serializable {

    private String userName;
    private String path;
    private String image;
    private String title;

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
