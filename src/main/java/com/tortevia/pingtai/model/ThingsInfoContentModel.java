/*
 * Wraps one ThingsInfoResultModel as result on top of BaseModel2; it stays null until setResult
 * runs.
 */
package com.tortevia.pingtai.model;

public class ThingsInfoContentModel extends BaseModel2 {
    private ThingsInfoResultModel result;

    public ThingsInfoResultModel getResult() {
        return result;
    }

    public void setResult(ThingsInfoResultModel result) {
        this.result = result;
    }
}
