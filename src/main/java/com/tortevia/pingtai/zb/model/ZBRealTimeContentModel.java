/*
 * Adds one ZBRealTimeResultModel, held as result, to what BaseModel2 carries; result stays null
 * until setResult is called.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBRealTimeContentModel extends BaseModel2 {

    private ZBRealTimeResultModel result;

    public ZBRealTimeResultModel getResult() {
        return result;
    }

    public void setResult(ZBRealTimeResultModel result) {
        this.result = result;
    }
}
