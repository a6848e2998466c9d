/*
 * Wraps one ShopInFoResultModel as result on top of BaseModel2's members; result is null until
 * set.
 */
package com.tortevia.pingtai.model;

public class ShopInFoContentModel extends BaseModel2 {
    private ShopInFoResultModel  result;

    public ShopInFoResultModel getResult() {
        return result;
    }

    public void setResult(ShopInFoResultModel result) {
        this.result = result;
    }
}
