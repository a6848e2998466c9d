/*
 * Mutable bean describing one list entry: identifiers, link and picture, names, a juli_txt string,
 * score and reply count, a price, a circle name and three int fields. Getters and setters read and
 * write the private fields directly with no conversion or validation, and HotelListResultModel
 * holds a list of these as hotel_list.
 */
package com.tortevia.pingtai.model;

public class HotelItemModel {
    private String mer_id;
    private String store_id;
    /**
     * An int rather than a boolean, so any integer can be stored; it reads 0 when never set, like
     * is_refund and discount.
     */
    private int is_hotel;
    /**
     * A String like mer_id, store_id and group_id, so ids are compared with equals rather than ==.
     */
    private String hotel_cat_id;
    private String url;
    private String list_pic;
    private String group_name;
    private String s_name;
    private String juli_txt;
    private String group_id;
    /**
     * Kept as a String, as are reply_count and price, so numeric comparison or sorting needs
     * parsing by the caller, and a null or non-numeric value must be handled there.
     */
    private String score_mean;
    private String reply_count;
    private String price;
    private String circle_name;
    private int is_refund;
    /**
     * An int, so a fractional value cannot be held; it reads 0 when never set.
     */
    private int discount;

    public int getIs_hotel() {
        return is_hotel;
    }

    public void setIs_hotel(int is_hotel) {
        this.is_hotel = is_hotel;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getHotel_cat_id() {
        return hotel_cat_id;
    }

    public void setHotel_cat_id(String hotel_cat_id) {
        this.hotel_cat_id = hotel_cat_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getList_pic() {
        return list_pic;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getJuli_txt() {
        return juli_txt;
    }

    public void setJuli_txt(String juli_txt) {
        this.juli_txt = juli_txt;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getScore_mean() {
        return score_mean;
    }

    public void setScore_mean(String score_mean) {
        this.score_mean = score_mean;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
