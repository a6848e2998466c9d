package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the request for the goods already picked for a live room.
 */
public class GetSelectedGoodsContentModel extends BaseModel2 implements Serializable {

    private GetSelectedGoodsResultModel result;

    public GetSelectedGoodsResultModel getResult() {
        return result;
    }

    public void setResult(GetSelectedGoodsResultModel result) {
        this.result = result;
    }
}
