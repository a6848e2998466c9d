/*
 * Extends BaseModel2 with one result field holding a KDFirstPageResultModel, null until set.
 */
package com.tortevia.pingtai.model;

public class KDFitstPageContentModel extends BaseModel2 {
    private KDFirstPageResultModel result;

    public KDFirstPageResultModel getResult() {
        return result;
    }

    public void setResult(KDFirstPageResultModel result) {
        this.result = result;
    }
}
