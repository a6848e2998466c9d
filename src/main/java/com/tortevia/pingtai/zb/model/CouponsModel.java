package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the home coupon-activity request and to claiming its coupons.
 */
public class CouponsModel extends BaseModel2 implements Serializable {

    private CouponResultModel result;

    public CouponResultModel getResult() {
        return result;
    }

    public void setResult(CouponResultModel result) {
        this.result = result;
    }
}
