package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The full-screen launch advert: its pictures, display window, play time and click url.
 */
public class AdvImgResultModel implements Serializable {

    private String id;
    private String android_pic;
    private String android_picnew;
    private long begin_time;
    private long end_time;
    private int play_time;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAndroid_pic() {
        return android_pic;
    }

    public void setAndroid_pic(String android_pic) {
        this.android_pic = android_pic;
    }

    public String getAndroid_picnew() {
        return android_picnew;
    }

    public void setAndroid_picnew(String android_picnew) {
        this.android_picnew = android_picnew;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
