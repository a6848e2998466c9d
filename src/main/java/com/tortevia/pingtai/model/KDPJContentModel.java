/*
 * Extends BaseModel2 with a typed KDPJResultModel result field that stays null until set.
 */
package com.tortevia.pingtai.model;

public class KDPJContentModel extends BaseModel2 {
    private KDPJResultModel result;

    public KDPJResultModel getResult() {
        return result;
    }

    public void setResult(KDPJResultModel result) {
        this.result = result;
    }
}
