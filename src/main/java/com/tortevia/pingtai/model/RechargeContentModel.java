/*
 * Wraps one RechargeModel in result, next to inherited BaseModel2 state; result is null until set.
 */
package com.tortevia.pingtai.model;

public class RechargeContentModel  extends BaseModel2 {
    private RechargeModel result;

    public RechargeModel getResult() {
        return result;
    }

    public void setResult(RechargeModel result) {
        this.result = result;
    }
}
