/*
 * Adds to BaseModel2 a single result field holding a HotelCategoryResultModel; result stays null
 * until setResult is called.
 */
package com.tortevia.pingtai.model;

public class HotelCategoryContentModel extends BaseModel2 {
    private HotelCategoryResultModel result;

    public HotelCategoryResultModel getResult() {
        return result;
    }

    public void setResult(HotelCategoryResultModel result) {
        this.result = result;
    }
}
