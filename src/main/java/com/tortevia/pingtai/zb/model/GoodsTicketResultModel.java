package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * The coupons of one goods and their count as the server gives it.
 */
public class GoodsTicketResultModel implements Serializable {

    private List<GoodsTicketModel> discount_list;
    private int nums;

    public List<GoodsTicketModel> getDiscount_list() {
        return discount_list;
    }

    public void setDiscount_list(List<GoodsTicketModel> discount_list) {
        this.discount_list = discount_list;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
