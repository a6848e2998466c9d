package com.tortevia.pingtai.model;

/**
 * Response of the meal search.
 */
public class NewMealCaiNiContentModel extends BaseModel2 {

    private NewMealResultModel2 result;

    public NewMealResultModel2 getResult() {
        return result;
    }

    public void setResult(NewMealResultModel2 result) {
        this.result = result;
    }
}
