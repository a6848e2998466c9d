package com.tortevia.pingtai.model;

/**
 * Response of the full-reduction offers request.
 */
public class ManJainContentModel extends BaseModel2 {

    private MainJianResultModel result;

    public MainJianResultModel getResult() {
        return result;
    }

    public void setResult(MainJianResultModel result) {
        this.result = result;
    }
}
