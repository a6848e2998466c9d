/*
 * Wraps one SheQuResultModel in result, next to inherited BaseModel2 state; result is null until
 * set.
 */
package com.tortevia.pingtai.model;

public class SheQuContentModel extends BaseModel2 {
    private SheQuResultModel result;

    public SheQuResultModel getResult() {
        return result;
    }

    public void setResult(SheQuResultModel result) {
        this.result = result;
    }

}
