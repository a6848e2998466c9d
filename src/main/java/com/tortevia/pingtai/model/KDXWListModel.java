package com.tortevia.pingtai.model;

/**
 * Response of the store news list.
 */
public class KDXWListModel extends BaseModel2 {

    private KDXWListResultModel result;

    public KDXWListResultModel getResult() {
        return result;
    }

    public void setResult(KDXWListResultModel result) {
        this.result = result;
    }
}
