/*
 * Plain data holder for one coupon card entry: amounts, ids, a usability code, a discount code and
 * a list of usage notes, each kept exactly as set with no conversion. Money-like values such as
 * discount, order_money and discount_value are Strings, so callers must parse them before doing
 * any arithmetic.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class CardModel {
    /**
     * can_use and is_discount are ints, not booleans; this class gives their values no meaning and
     * does not limit them to 0 or 1.
     */
    private int can_use;
    private String coupon_des;
    private String time;
    private String had_id;
    private String discount;
    private String order_money;
    private String coupon_id;
    private int is_discount;
    private String discount_value;
    private List<String> can_use_info;

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object; it is null until set.
     */
    public List<String> getCan_use_info() {
        return can_use_info;
    }

    public void setCan_use_info(List<String> can_use_info) {
        this.can_use_info = can_use_info;
    }

    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public String getCoupon_des() {
        return coupon_des;
    }

    public void setCoupon_des(String coupon_des) {
        this.coupon_des = coupon_des;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHad_id() {
        return had_id;
    }

    public void setHad_id(String had_id) {
        this.had_id = had_id;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }


}
