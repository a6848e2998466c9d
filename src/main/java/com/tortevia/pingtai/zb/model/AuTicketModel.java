package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One coupon in the live-room coupon panel. status: 0 can be claimed, 1 sold out, 2 already claimed.
 */
public class AuTicketModel implements Serializable {

    private int coupon_id;
    private String title;
    private String money;
    private String discount_title;
    private String limit_tips;
    private int status;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public String getLimit_tips() {
        return limit_tips;
    }

    public void setLimit_tips(String limit_tips) {
        this.limit_tips = limit_tips;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
