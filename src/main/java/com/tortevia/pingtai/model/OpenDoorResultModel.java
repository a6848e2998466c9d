/*
 * Holds five string values behind getters and setters that store and return them as given, with no
 * parsing or checks. Even score_count and coupon_num are strings, so any numeric use needs a
 * conversion that copes with null or non-numeric text.
 */
package com.tortevia.pingtai.model;

public class OpenDoorResultModel {
    private String open_lottery_txt;
    private String url;
    private String score_count;
    private String coupon_num;
    private String android_pic;

    public String getOpen_lottery_txt() {
        return open_lottery_txt;
    }

    public void setOpen_lottery_txt(String open_lottery_txt) {
        this.open_lottery_txt = open_lottery_txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScore_count() {
        return score_count;
    }

    public void setScore_count(String score_count) {
        this.score_count = score_count;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getAndroid_pic() {
        return android_pic;
    }

    public void setAndroid_pic(String android_pic) {
        this.android_pic = android_pic;
    }
}
