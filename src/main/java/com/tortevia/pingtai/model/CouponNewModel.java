package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A platform coupon the user can choose: amount, threshold, expiry and how many may be used.
 */
public class CouponNewModel implements Serializable {

    private double discount;
    private double order_money;
    private String end_time;
    private String limit;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getOrder_money() {
        return order_money;
    }

    public void setOrder_money(double order_money) {
        this.order_money = order_money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
