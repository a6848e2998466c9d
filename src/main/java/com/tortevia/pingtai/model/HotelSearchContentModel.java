/*
 * Extends BaseModel2 with one result field holding a HotelSearchResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class HotelSearchContentModel extends BaseModel2 {
    private HotelSearchResultModel result;

    public HotelSearchResultModel getResult() {
        return result;
    }

    public void setResult(HotelSearchResultModel result) {
        this.result = result;
    }
}
