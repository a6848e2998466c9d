package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A replay of an ended live show.
 */
public class ZBBackPlayModel implements Serializable {

    private String live_id;
    private String title;
    private String img_1;
    private String date;
    private String watch_nums;
    private String goods_nums;
    private String video_url;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWatch_nums() {
        return watch_nums;
    }

    public void setWatch_nums(String watch_nums) {
        this.watch_nums = watch_nums;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
