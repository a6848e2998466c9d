/*
 * Extends BaseModel2 with one result field holding a HotelOrderResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class HotelOrderContentModel extends BaseModel2 {
    private HotelOrderResultModel result;

    public HotelOrderResultModel getResult() {
        return result;
    }

    public void setResult(HotelOrderResultModel result) {
        this.result = result;
    }
}
