/*
 * Adds one ZBOverResultModel, held as result, to what BaseModel2 carries; result stays null until
 * setResult is called.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBOverContentModel extends BaseModel2 {

    private ZBOverResultModel result;

    public ZBOverResultModel getResult() {
        return result;
    }

    public void setResult(ZBOverResultModel result) {
        this.result = result;
    }

}
