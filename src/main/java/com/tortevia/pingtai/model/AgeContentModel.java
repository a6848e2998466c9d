/*
 * Response envelope whose result holds an AgeResultModel beside BaseModel2's fields.
 */
package com.tortevia.pingtai.model;

public class AgeContentModel extends BaseModel2 {

    private AgeResultModel result;

    public AgeResultModel getResult() {
        return result;
    }

    public void setResult(AgeResultModel result) {
        this.result = result;
    }
}
