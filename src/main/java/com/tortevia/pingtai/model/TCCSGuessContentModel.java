/*
 * Wraps one TCCSGuessResultModel as result on top of BaseModel2, null until setResult runs.
 */
package com.tortevia.pingtai.model;

public class TCCSGuessContentModel extends  BaseModel2{

    private TCCSGuessResultModel result;

    public TCCSGuessResultModel getResult() {
        return result;
    }

    public void setResult(TCCSGuessResultModel result) {
        this.result = result;
    }
}
