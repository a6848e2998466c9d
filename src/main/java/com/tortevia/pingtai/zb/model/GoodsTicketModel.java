package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One goods coupon the anchor can send into the room. send: 0 not sent yet, 1 sent; nums is how many there are.
 */
public class GoodsTicketModel implements Serializable {

    private int coupon_id;
    private String title;
    private String discount;
    private String discount_title;
    private String nums;
    private int send;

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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
