package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * An entry of the publish page's image grid: itemType 1 is the add button, 2 an uploaded image (url to show, imageUrl_path to send).
 */
public class MultiPublishImgBean implements Serializable, MultiItemEntity {

    private int itemType;
    private String url;
    private String imageUrl_path;

    public MultiPublishImgBean(int itemType, String url, String imageUrl_path) {
        this.itemType = itemType;
        this.url = url;
        this.imageUrl_path = imageUrl_path;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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
