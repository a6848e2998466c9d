/*
 * Wraps one ServiceFatherGoodsModel in result, next to inherited BaseModel2 state; result is null
 * until set.
 */
package com.tortevia.pingtai.model;

public class ServiceContentModel extends BaseModel2 {
    private ServiceFatherGoodsModel result;

    public ServiceFatherGoodsModel getResult() {
        return result;
    }

    public void setResult(ServiceFatherGoodsModel result) {
        this.result = result;
    }
}
