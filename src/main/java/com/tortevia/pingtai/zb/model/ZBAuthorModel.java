/*
 * Holds the basic details of one live session, including its ids, status, timing, counters, text
 * and image addresses, and can be written with Java serialization. All of its fields are Strings,
 * ints or longs, so the default serialization handles them without custom code. The class declares
 * no serialVersionUID, so the JVM computes one from the class's structure; adding or removing a
 * field changes that value, and objects serialized before the change can no longer be read.
 */
package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

public class ZBAuthorModel implements Serializable {

    private String live_id;        //	直播ID
    private String live_no;        //直播号
    /**
     * status is a bare int; the codes it can take are not defined in this class.
     */
    private int status;        //	直播状态
    /**
     * This field is a long, but the class does not fix its unit, so callers must agree on one.
     */
    private long estimate_time;       //	距离直播开始时间
    /**
     * These counts are kept as Strings rather than numbers, so they must be parsed before any
     * comparison or arithmetic.
     */
    private String zan;        //	赞数
    private String watch_nums;        //	观看人数
    private String online_nums;       //	在线人数
    private String title;
    private String area;
    private String nickname;
    private String goods_nums;
    /**
     * img_1, img_2 and author_img are three separate image strings; none has a default, so each is
     * null until it is set.
     */
    private String img_1;
    private String img_2;
    private String author_img;

    public String getAuthor_img() {
        return author_img;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_no() {
        return live_no;
    }

    public void setLive_no(String live_no) {
        this.live_no = live_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(long estimate_time) {
        this.estimate_time = estimate_time;
    }

    public String getOnline_nums() {
        return online_nums;
    }

    public void setOnline_nums(String online_nums) {
        this.online_nums = online_nums;
    }

    public String getWatch_nums() {
        return watch_nums;
    }

    public void setWatch_nums(String watch_nums) {
        this.watch_nums = watch_nums;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }
}
