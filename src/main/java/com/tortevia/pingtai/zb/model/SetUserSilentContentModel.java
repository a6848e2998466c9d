/*
 * Extends BaseModel2 with a single typed result field that holds a SetUserSilentResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class SetUserSilentContentModel extends BaseModel2 {

    private SetUserSilentResultModel result;

    public SetUserSilentResultModel getResult() {
        return result;
    }

    public void setResult(SetUserSilentResultModel result) {
        this.result = result;
    }
}
