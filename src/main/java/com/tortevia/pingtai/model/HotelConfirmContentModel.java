/*
 * Extends BaseModel2 with one result field of type HotelConfirmResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class HotelConfirmContentModel extends BaseModel2 {
    private HotelConfirmResultModel result;

    public HotelConfirmResultModel getResult() {
        return result;
    }

    public void setResult(HotelConfirmResultModel result) {
        this.result = result;
    }
}
