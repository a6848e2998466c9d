/*
 * Adds one ConfirmOrderResultModel result to BaseModel2; it is stored and returned unchanged and
 * is null until set.
 */
package com.tortevia.pingtai.model;

public class ConfirmOrderContentModel extends BaseModel2 {
    private ConfirmOrderResultModel result;

    public ConfirmOrderResultModel getResult() {
        return result;
    }

    public void setResult(ConfirmOrderResultModel result) {
        this.result = result;
    }
}
