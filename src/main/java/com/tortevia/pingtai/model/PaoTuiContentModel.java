/*
 * Wraps one PaoTuiMoneyModel fee breakdown in result, next to the state inherited from BaseModel2;
 * result is null until set.
 */
package com.tortevia.pingtai.model;

public class PaoTuiContentModel extends BaseModel2 {
    private PaoTuiMoneyModel result;

    public PaoTuiMoneyModel getResult() {
        return result;
    }

    public void setResult(PaoTuiMoneyModel result) {
        this.result = result;
    }
}
