/*
 * Wraps one ScanCardResultModel in result, next to inherited BaseModel2 state; result is null
 * until set.
 */
package com.tortevia.pingtai.model;

public class ScanCardContentModel  extends BaseModel2 {

    private ScanCardResultModel result;

    public ScanCardResultModel getResult() {
        return result;
    }

    public void setResult(ScanCardResultModel result) {
        this.result = result;
    }
}
