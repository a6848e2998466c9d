/*
 * Extends BaseModel2 with a result field that holds a ZBChooseBBResultModel with business and
 * goods lists.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ZBChooseBBContentModel extends BaseModel2{

    private ZBChooseBBResultModel result;

    public ZBChooseBBResultModel getResult() {
        return result;
    }

    public void setResult(ZBChooseBBResultModel result) {
        this.result = result;
    }
}
