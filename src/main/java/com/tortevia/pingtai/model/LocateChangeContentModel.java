package com.tortevia.pingtai.model;

/**
 * Response of a coordinate conversion request.
 */
public class LocateChangeContentModel extends BaseModel2 {

    private LocateChangeResultModel result;

    public LocateChangeResultModel getResult() {
        return result;
    }

    public void setResult(LocateChangeResultModel result) {
        this.result = result;
    }
}
