/*
 * Adds one ChooseStroeResultModel result to BaseModel2; the getter returns the stored object,
 * which is null until set.
 */
package com.tortevia.pingtai.model;

public class ChooseStroeContentModel extends BaseModel2 {
    private ChooseStroeResultModel result;

    public ChooseStroeResultModel getResult() {
        return result;
    }

    public void setResult(ChooseStroeResultModel result) {
        this.result = result;
    }
}
