/*
 * Holds one store live entry as three text fields, a category, a URL and a picture, each with a
 * plain getter and setter; all three stay null until set.
 */
package com.tortevia.pingtai.model;

public class StoreLiveModel {
    private String live_cate;
    private String live_url;
    private String live_pic;

    public String getLive_cate() {
        return live_cate;
    }

    public void setLive_cate(String live_cate) {
        this.live_cate = live_cate;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getLive_pic() {
        return live_pic;
    }

    public void setLive_pic(String live_pic) {
        this.live_pic = live_pic;
    }
}
