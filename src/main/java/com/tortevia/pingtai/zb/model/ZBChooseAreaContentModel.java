/*
 * Extends BaseModel2 with a single typed result field that holds a ZBChooseAreaResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBChooseAreaContentModel extends BaseModel2 {

    private ZBChooseAreaResultModel result;

    public ZBChooseAreaResultModel getResult() {
        return result;
    }

    public void setResult(ZBChooseAreaResultModel result) {
        this.result = result;
    }
}
