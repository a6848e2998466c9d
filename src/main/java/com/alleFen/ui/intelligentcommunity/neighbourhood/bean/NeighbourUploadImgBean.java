package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import java.io.Serializable;

/**
 * Reply to uploading a neighbourhood image: url to show and imageUrl_path to send with the article.
 */
public class NeighbourUploadImgBean implements Serializable {

    private String url;
    private String imageUrl_path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl_path() {
        return imageUrl_path;
    }

    public void setImageUrl_path(String imageUrl_path) {
        this.imageUrl_path = imageUrl_path;
    }
}
