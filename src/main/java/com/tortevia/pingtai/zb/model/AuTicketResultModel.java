package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * The coupons of a live room and their count; the panel header shows coupon_nums as sent.
 */
public class AuTicketResultModel implements Serializable {

    private List<AuTicketModel> coupon_list;
    private int coupon_nums;

    public List<AuTicketModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<AuTicketModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public int getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(int coupon_nums) {
        this.coupon_nums = coupon_nums;
    }
}
