/*
 * Extends BaseModel2 with one result field holding a KDResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class KDContentModel extends BaseModel2 {
    private KDResultModel result;

    public KDResultModel getResult() {
        return result;
    }

    public void setResult(KDResultModel result) {
        this.result = result;
    }
}
