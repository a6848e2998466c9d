/*
 * Adds one ZBRecommendResultModel, held as result, to what BaseModel2 carries; result stays null
 * until setResult is called.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBRecommendContentModel extends BaseModel2 {

    private ZBRecommendResultModel result;

    public ZBRecommendResultModel getResult() {
        return result;
    }

    public void setResult(ZBRecommendResultModel result) {
        this.result = result;
    }
}
