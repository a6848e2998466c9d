/*
 * Wraps one PollModel in result, next to inherited BaseModel2 state; result is null until set.
 */
package com.tortevia.pingtai.model;

public class PollContentModel  extends BaseModel2 {

    private PollModel result;

    public PollModel getResult() {
        return result;
    }

    public void setResult(PollModel result) {
        this.result = result;
    }
}
