/*
 * Adds one result field to the response fields of BaseModel2, and that result holds the main
 * page's show lists and the anchor info.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBMainPageConetnt extends BaseModel2 {
    private ZBMainResultConetnt result;

    public ZBMainResultConetnt getResult() {
        return result;
    }

    public void setResult(ZBMainResultConetnt result) {
        this.result = result;
    }
}
