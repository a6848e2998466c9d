/*
 * Extends BaseModel2 with a single typed result field that holds a ZBChooseStoreResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBChooseStoreContentModel extends BaseModel2 {

    private ZBChooseStoreResultModel result;

    public ZBChooseStoreResultModel getResult() {
        return result;
    }

    public void setResult(ZBChooseStoreResultModel result) {
        this.result = result;
    }
}
