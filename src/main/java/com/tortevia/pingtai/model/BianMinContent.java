/*
 * Response envelope whose result holds a BianMinResultModel beside BaseModel2's fields.
 */
package com.tortevia.pingtai.model;

public class BianMinContent extends BaseModel2 {

    private BianMinResultModel result;

    public BianMinResultModel getResult() {
        return result;
    }

    public void setResult(BianMinResultModel result) {
        this.result = result;
    }
}
