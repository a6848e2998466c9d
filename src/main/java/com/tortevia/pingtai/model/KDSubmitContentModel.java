package com.tortevia.pingtai.model;

/**
 * Response of the takeout order confirmation page request.
 */
public class KDSubmitContentModel extends BaseModel2 {

    private KDSubmitResultModel result;

    public KDSubmitResultModel getResult() {
        return result;
    }

    public void setResult(KDSubmitResultModel result) {
        this.result = result;
    }
}
