/*
 * Holds one entry's video_img, video_id and play_url as plain Strings. The getters and setters
 * store and return them unchanged, with no checks on format or null.
 */
package com.tortevia.pingtai.zb.model;

public class ZBSliderItemModel {

    private String video_img;
    private String video_id;
    private String play_url;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

}
