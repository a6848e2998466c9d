package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the buy button of a live or recorded video.
 */
public class BuyContentModel extends BaseModel2 implements Serializable {

    private BuyResultModel result;

    public BuyResultModel getResult() {
        return result;
    }

    public void setResult(BuyResultModel result) {
        this.result = result;
    }
}
