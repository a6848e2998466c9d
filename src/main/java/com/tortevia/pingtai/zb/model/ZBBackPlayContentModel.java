/*
 * Extends BaseModel2 with a single typed result field that holds a ZBBackPlayResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBBackPlayContentModel extends BaseModel2 {

    private ZBBackPlayResultModel result;

    public ZBBackPlayResultModel getResult() {
        return result;
    }

    public void setResult(ZBBackPlayResultModel result) {
        this.result = result;
    }
}
