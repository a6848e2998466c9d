/*
 * Extends BaseModel2 with one result field holding a KDDDModel, null until set.
 */
package com.tortevia.pingtai.model;

public class KDDDRereshModel extends BaseModel2 {
    private KDDDModel result;

    public KDDDModel getResult() {
        return result;
    }

    public void setResult(KDDDModel result) {
        this.result = result;
    }
}
