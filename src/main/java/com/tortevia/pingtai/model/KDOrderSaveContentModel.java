/*
 * Extends BaseModel2 with a typed KDSaveModel result field that stays null until set.
 */
package com.tortevia.pingtai.model;

public class KDOrderSaveContentModel extends BaseModel2 {
    private KDSaveModel result;

    public KDSaveModel getResult() {
        return result;
    }

    public void setResult(KDSaveModel result) {
        this.result = result;
    }
}
