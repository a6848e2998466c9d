/*
 * Wraps one pooling result as result on top of BaseModel2, null until set.
 */
package com.tortevia.pingtai.model;

public class SubPackagePoolingContentModel extends BaseModel2 {

    private SubPackagePoolingResultModel result;

    public SubPackagePoolingResultModel getResult() {
        return result;
    }

    public void setResult(SubPackagePoolingResultModel result) {
        this.result = result;
    }
}
