/*
 * Holds one promotion entry of a store activity list, with store, promotion and delivery details.
 * Most values are kept as display-ready Strings, while activity_show_type and deliver_type are
 * ints. Field names follow the snake_case keys of the sample response below, and each field is
 * reached through a plain getter and setter pair.
 */
package com.tortevia.pingtai.model;

import java.util.List;

/**
 * 快店活动列表页面
 */
public class ActivityListModel {
    /**
     * activity_title : 活动促销最新活动促销最新活动促销
     * activity_price : 11
     * activity_label : ["满减优惠","红包优惠"]
     * activity_description : 活动促销最新活动促销最新活动促销
     * state : 1
     * activity_show_type : 1
     * delivery_name : 自送
     * delivery_price : ￥0.00
     * delivery_money : 满￥5可免送
     */

    private String store_name;
    private String activity_title;
    /**
     * Kept as a String, so the sample value 11 stays text and must be parsed before any
     * arithmetic.
     */
    private String activity_price;
    private String activity_description;
    /**
     * state is also a String; the sample sends 1 as text, so compare it as a string, not an int.
     */
    private String state;
    private String url;
    private int activity_show_type;//0 全店优惠  1单品优化
    /**
     * List of image strings; it stays null unless set.
     */
    private List<String> activity_image;
    /**
     * Label texts, one per tag; the sample holds two.
     */
    private List<String> activity_label;
    private String delivery_name;//自送
    private String delivery_price;//￥0.00
    private String delivery_money;//满￥5可免送
    private String name;//快店
    /**
     * delivery_time, range, delivery_time_type and star are all Strings, so any numeric meaning
     * must be parsed by the reader.
     */
    private String delivery_time;
    private String range;
    private String delivery_time_type;
    private String star;
    /**
     * deliver_type is an int, unlike the similarly named delivery_time_type String above.
     */
    private int deliver_type;

    public int getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(int deliver_type) {
        this.deliver_type = deliver_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getDelivery_time_type() {
        return delivery_time_type;
    }

    public void setDelivery_time_type(String delivery_time_type) {
        this.delivery_time_type = delivery_time_type;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getActivity_show_type() {
        return activity_show_type;
    }

    public void setActivity_show_type(int activity_show_type) {
        this.activity_show_type = activity_show_type;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<String> getActivity_image() {
        return activity_image;
    }

    /**
     * Stores the reference passed in without copying it.
     */
    public void setActivity_image(List<String> activity_image) {
        this.activity_image = activity_image;
    }

    public List<String> getActivity_label() {
        return activity_label;
    }

    /**
     * Like setActivity_image, keeps the caller's list by reference.
     */
    public void setActivity_label(List<String> activity_label) {
        this.activity_label = activity_label;
    }

    public String getActivity_description() {
        return activity_description;
    }

    public void setActivity_description(String activity_description) {
        this.activity_description = activity_description;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getDelivery_money() {
        return delivery_money;
    }

    public void setDelivery_money(String delivery_money) {
        this.delivery_money = delivery_money;
    }
}
