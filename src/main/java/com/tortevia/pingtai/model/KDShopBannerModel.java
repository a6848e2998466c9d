package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A banner of a takeout store page.
 */
public class KDShopBannerModel implements Serializable {

    private String type;
    private String image;
    private String url;
    private String pic_video;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_video() {
        return pic_video;
    }

    public void setPic_video(String pic_video) {
        this.pic_video = pic_video;
    }
}
