/*
 * Response envelope whose result holds an AdvImgResultModel beside BaseModel2's fields.
 */
package com.tortevia.pingtai.model;

public class AdvImgContentModel extends BaseModel2 {

    private AdvImgResultModel result;

    public AdvImgResultModel getResult() {
        return result;
    }

    public void setResult(AdvImgResultModel result) {
        this.result = result;
    }
}
