package com.tortevia.pingtai.model;

/**
 * Response of the guess-you-like list.
 */
public class NewCaiNiCotentModel extends BaseModel2 {

    private NewCaiNiResultModel result;

    public NewCaiNiResultModel getResult() {
        return result;
    }

    public void setResult(NewCaiNiResultModel result) {
        this.result = result;
    }
}
