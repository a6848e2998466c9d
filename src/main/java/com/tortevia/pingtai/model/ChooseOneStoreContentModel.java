/*
 * Adds a single OneStoreModel result to BaseModel2; it is stored and returned unchanged and is
 * null until set.
 */
package com.tortevia.pingtai.model;

public class ChooseOneStoreContentModel extends BaseModel2 {
    private OneStoreModel result;

    public OneStoreModel getResult() {
        return result;
    }

    public void setResult(OneStoreModel result) {
        this.result = result;
    }
}
