/*
 * Extends BaseModel2 with one result field holding a KDDKResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class KDDKListContentModel extends BaseModel2 {
    private KDDKResultModel result;

    public KDDKResultModel getResult() {
        return result;
    }

    public void setResult(KDDKResultModel result) {
        this.result = result;
    }
}
