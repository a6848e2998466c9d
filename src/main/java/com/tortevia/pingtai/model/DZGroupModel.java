/*
 * Holds one store's module switches, display text, follow status, rating, range and fan count,
 * each behind a plain getter and setter. No value is checked or derived. The have_ fields and
 * status are ints described as 1 or 0, but this class accepts any int, and every String reads null
 * until set.
 */
package com.tortevia.pingtai.model;

public class DZGroupModel {
    /** 公众号是否开通店铺模块 1为开通，0为未开通*/
    private int have_shop;
    /** 公众号是否开通拼团模块 1为开通，0为未开通*/
    private int have_group;
    /** 公众号是否开通外卖模块 1为开通，0为未开通*/
    private int have_meal;
    /** 公众号风格图片*/
    private String list_pic;
    /** 公众号风格名字*/
    private String store_name;
    /** 公众号优惠活动信息*/
    private String discount_txt;
    /** 是否关注1为关注，0为未关注*/
    private int status;
    /** 商家ID*/
    private String store_id;
    /** 评分*/
    private float pingjun;
    /** 配送范围*/
    private String range_txt;
    /** 粉丝数量*/
    private int fans_count;

    /**
     * url is declared below these accessors; the placement does not affect behavior, and the field
     * reads null until set.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 推广海报地址*/
    private String url;
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getStore_id() {
        return store_id;
    }
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * fans_count is an int, so it cannot hold counts above Integer.MAX_VALUE; it reads 0 until
     * set.
     */
    public int getFans_count() {
        return fans_count;
    }
    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }
    public String getDiscount_txt() {
        return discount_txt;
    }
    public void setDiscount_txt(String discount_txt) {
        this.discount_txt = discount_txt;
    }
    public String getStore_name() {
        return store_name;
    }
    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
    public int getHave_shop() {
        return have_shop;
    }
    public void setHave_shop(int have_shop) {
        this.have_shop = have_shop;
    }
    public int getHave_group() {
        return have_group;
    }
    public void setHave_group(int have_group) {
        this.have_group = have_group;
    }
    public int getHave_meal() {
        return have_meal;
    }
    public void setHave_meal(int have_meal) {
        this.have_meal = have_meal;
    }
    public String getList_pic() {
        return list_pic;
    }
    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }
    /**
     * pingjun is a float, so a rating such as 4.7 is stored as the nearest float value rather than
     * exactly; it reads 0.0 until set.
     */
    public float getPingjun() {
        return pingjun;
    }
    public void setPingjun(float pingjun) {
        this.pingjun = pingjun;
    }
    public String getRange_txt() {
        return range_txt;
    }
    public void setRange_txt(String range_txt) {
        this.range_txt = range_txt;
    }
}
