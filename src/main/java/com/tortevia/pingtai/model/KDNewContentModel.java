/*
 * Extends BaseModel2 with a typed KDNewResultModel result field that stays null until set.
 */
package com.tortevia.pingtai.model;

public class KDNewContentModel extends BaseModel2 {
    private KDNewResultModel result;

    public KDNewResultModel getResult() {
        return result;
    }

    public void setResult(KDNewResultModel result) {
        this.result = result;
    }
}
