/*
 * Extends BaseModel2 with one result field holding a HotelListResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class HotelListContentModel extends BaseModel2 {
    private HotelListResultModel result;

    public HotelListResultModel getResult() {
        return result;
    }

    public void setResult(HotelListResultModel result) {
        this.result = result;
    }
}
