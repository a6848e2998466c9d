package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A service entry of the community page menu.
 */
public class SheQuMainMenuModel implements Serializable {

    private String name;
    private String img;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
