/*
 * Wraps one ThingsResultModel as result on top of BaseModel2, null until set.
 */
package com.tortevia.pingtai.model;

public class ThingsContentModel extends BaseModel2 {
    private ThingsResultModel result;

    public ThingsResultModel getResult() {
        return result;
    }

    public void setResult(ThingsResultModel result) {
        this.result = result;
    }
}
