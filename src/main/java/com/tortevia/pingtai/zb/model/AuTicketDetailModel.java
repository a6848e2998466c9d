package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The coupon offered in the live-room centre dialog. get: 0 not yet claimed, 1 claimed.
 */
public class AuTicketDetailModel implements Serializable {

    private int coupon_id;
    private String discount;
    private String order_money;
    private String limit_tips;
    private int get;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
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

    public String getLimit_tips() {
        return limit_tips;
    }

    public void setLimit_tips(String limit_tips) {
        this.limit_tips = limit_tips;
    }

    public int getGet() {
        return get;
    }

    public void setGet(int get) {
        this.get = get;
    }
}
