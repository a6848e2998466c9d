/*
 * Extends BaseModel2 with a single typed result field that holds a SetUserManagerResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class SetUserManagerContentModel extends BaseModel2 {

    private SetUserManagerResultModel result;

    public SetUserManagerResultModel getResult() {
        return result;
    }

    public void setResult(SetUserManagerResultModel result) {
        this.result = result;
    }
}
