/*
 * Pairs a list of CouponNewModel entries with an int get_status. The two are set independently:
 * the list is null and get_status is 0 until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class CouponResultModel {
    private List<CouponNewModel> coupont_list;

    public int getGet_status() {
        return get_status;
    }

    public void setGet_status(int get_status) {
        this.get_status = get_status;
    }

    private int get_status;

    public List<CouponNewModel> getCoupont_list() {
        return coupont_list;
    }

    public void setCoupont_list(List<CouponNewModel> coupont_list) {
        this.coupont_list = coupont_list;
    }
}
