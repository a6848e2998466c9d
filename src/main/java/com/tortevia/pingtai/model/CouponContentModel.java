/*
 * Adds one CouponResultModel result to BaseModel2; the getter returns the stored object, which is
 * null until set.
 */
package com.tortevia.pingtai.model;

/**
 * 优惠券主体，其他model在这里边
 */
public class CouponContentModel extends BaseModel2 {
    private CouponResultModel result;

    public CouponResultModel getResult() {
        return result;
    }

    public void setResult(CouponResultModel result) {
        this.result = result;
    }
}
