package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the request for the coupons of one goods in a live room.
 */
public class GoodsTicketContentModel extends BaseModel2 implements Serializable {

    private GoodsTicketResultModel result;

    public GoodsTicketResultModel getResult() {
        return result;
    }

    public void setResult(GoodsTicketResultModel result) {
        this.result = result;
    }
}
