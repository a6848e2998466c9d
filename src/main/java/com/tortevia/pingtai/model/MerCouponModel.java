package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A coupon chosen for an order.
 */
public class MerCouponModel implements Serializable {

    private String had_id;
    private String discount;
    private String order_money;
    private String coupon_des;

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

    public String getCoupon_des() {
        return coupon_des;
    }

    public void setCoupon_des(String coupon_des) {
        this.coupon_des = coupon_des;
    }
}
