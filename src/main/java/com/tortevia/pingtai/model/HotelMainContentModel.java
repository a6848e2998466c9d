/*
 * Extends BaseModel2 with one result field holding a HotelMainResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class HotelMainContentModel extends BaseModel2 {
    private HotelMainResultModel result;

    public HotelMainResultModel getResult() {
        return result;
    }

    public void setResult(HotelMainResultModel result) {
        this.result = result;
    }
}
