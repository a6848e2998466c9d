package com.tortevia.pingtai.model;

/**
 * Response of the order lottery request.
 */
public class LotteryModel extends BaseModel2 {

    private LotteryResultModel result;

    public LotteryResultModel getResult() {
        return result;
    }

    public void setResult(LotteryResultModel result) {
        this.result = result;
    }
}
