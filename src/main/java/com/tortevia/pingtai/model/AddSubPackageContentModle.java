/*
 * Response envelope: the response fields come from BaseModel2, and result holds the
 * AddSubPackageModel parsed from the sample's result object.
 */
package com.tortevia.pingtai.model;

/**
 * add sub package
 */

public class AddSubPackageContentModle extends BaseModel2 {


    /**
     * result : {"orderAmountAll":128.0601,"orderCouponAmount":0,"errcode":0,"errmsg":"请求成功","amount":126.79,"tipAmount":0.1,"couponNum":1,"takeoutAmount":0.21}
     */

    private AddSubPackageModel result;

    public AddSubPackageModel getResult() {
        return result;
    }

    public void setResult(AddSubPackageModel result) {
        this.result = result;
    }
}
