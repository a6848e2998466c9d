package com.alleFen.wighet.banner.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A banner slide: viewType 1 is an image (imageUrl, with the link url), 2 a video (videoUrl with its cover coverUrl).
 */
public class MultiBannerBean implements Serializable, MultiItemEntity {

    private int viewType;
    private String imageUrl;
    private String videoUrl;
    private String coverUrl;
    private String url;

    public MultiBannerBean(String imageUrl, String url, int viewType) {
        this.imageUrl = imageUrl;
        this.url = url;
        this.viewType = viewType;
    }

    public MultiBannerBean(String videoUrl, String coverUrl, String url, int viewType) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.url = url;
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
