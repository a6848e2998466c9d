/*
 * Extends BaseModel2 with a single typed result field that holds a ZBAuthorResultModel; the field
 * is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBAuthorContentModel extends BaseModel2 {

    private ZBAuthorResultModel result;

    public ZBAuthorResultModel getResult() {
        return result;
    }

    public void setResult(ZBAuthorResultModel result) {
        this.result = result;
    }
}
