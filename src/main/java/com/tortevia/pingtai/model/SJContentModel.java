/*
 * Wraps one SJResultModel in result, next to inherited BaseModel2 state; result is null until set.
 */
package com.tortevia.pingtai.model;

public class SJContentModel extends BaseModel2 {

    private SJResultModel result;

    public SJResultModel getResult() {
        return result;
    }

    public void setResult(SJResultModel result) {
        this.result = result;
    }

}
