/*
 * Wraps one ShopOrderResultModel as result on top of BaseModel2's members; result is null until
 * set.
 */
package com.tortevia.pingtai.model;

public class ShopOrderContentModel extends BaseModel2
{
    private ShopOrderResultModel  result;

    public ShopOrderResultModel getResult()
    {
        return result;
    }

    public void setResult(ShopOrderResultModel result)
    {
        this.result = result;
    }
}
