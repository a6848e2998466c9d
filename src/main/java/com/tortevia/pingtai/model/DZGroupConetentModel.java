/*
 * Adds a single DZGroupResultModel result to BaseModel2; it is returned as stored and is null
 * until set.
 */
package com.tortevia.pingtai.model;

public class DZGroupConetentModel extends BaseModel2 {
    private DZGroupResultModel result;
    public DZGroupResultModel getResult() {
        return result;
    }
    public void setResult(DZGroupResultModel result) {
        this.result = result;
    }
}
