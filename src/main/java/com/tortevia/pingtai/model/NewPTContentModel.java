package com.tortevia.pingtai.model;

/**
 * Response of the errand page request.
 */
public class NewPTContentModel extends BaseModel2 {

    private NewPTResultModel result;

    public NewPTResultModel getResult() {
        return result;
    }

    public void setResult(NewPTResultModel result) {
        this.result = result;
    }
}
