package com.tortevia.pingtai.model;

/**
 * Response of the in-store goods search.
 */
public class KDSearchContentModel extends BaseModel2 {

    private KDSearchResultModel result;

    public KDSearchResultModel getResult() {
        return result;
    }

    public void setResult(KDSearchResultModel result) {
        this.result = result;
    }
}
