/*
 * Extends BaseModel2 with a typed KDOrderResultModel result field that stays null until set.
 */
package com.tortevia.pingtai.model;

public class KDOrderContentModel extends BaseModel2{
    private KDOrderResultModel result;

    public KDOrderResultModel getResult() {
        return result;
    }

    public void setResult(KDOrderResultModel result) {
        this.result = result;
    }
}
