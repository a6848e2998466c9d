/*
 * Wraps one RestoreResultModel in result, next to inherited BaseModel2 state; result is null until
 * set.
 */
package com.tortevia.pingtai.model;

public class RestoreContentModel  extends BaseModel2 {

    private RestoreResultModel result;

    public RestoreResultModel getResult() {
        return result;
    }

    public void setResult(RestoreResultModel result) {
        this.result = result;
    }
}
