package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A coupon offered on the home page.
 */
public class NewCouponModel implements Serializable {

    private String name;
    private String discount;
    private String order_money;
    private String days;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
