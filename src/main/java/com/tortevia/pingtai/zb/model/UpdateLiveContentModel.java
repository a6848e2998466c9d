/*
 * Extends BaseModel2 with a single typed result field that holds an UpdateLiveResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class UpdateLiveContentModel extends BaseModel2{
    private UpdateLiveResultModel result;

    public UpdateLiveResultModel getResult() {
        return result;
    }

    public void setResult(UpdateLiveResultModel result) {
        this.result = result;
    }
}
