/*
 * Wraps one OrderResultModel as result alongside whatever BaseModel2 carries, with pass-through
 * accessors.
 */
package com.tortevia.pingtai.model;

public class OrderDetailContentModel extends BaseModel2
{
    private OrderResultModel result;

    public OrderResultModel getResult() {
        return result;
    }

    public void setResult(OrderResultModel result) {
        this.result = result;
    }


}
