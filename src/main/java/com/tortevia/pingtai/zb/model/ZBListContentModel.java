/*
 * Adds one result field to the response fields of BaseModel2, and that result holds the list of
 * live shows.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBListContentModel extends BaseModel2 {

    private ZBListResultModel result;

    public ZBListResultModel getResult() {
        return result;
    }

    public void setResult(ZBListResultModel result) {
        this.result = result;
    }
}
