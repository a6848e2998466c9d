package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the request for the goods the anchor put on screen.
 */
public class GoodsContentModel extends BaseModel2 implements Serializable {

    private GoodsResultModel result;

    public GoodsResultModel getResult() {
        return result;
    }

    public void setResult(GoodsResultModel result) {
        this.result = result;
    }
}
