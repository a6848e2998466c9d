package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the live-room coupon list request; the payload is in result.
 */
public class AuTicketContentModel extends BaseModel2 implements Serializable {

    private AuTicketResultModel result;

    public AuTicketResultModel getResult() {
        return result;
    }

    public void setResult(AuTicketResultModel result) {
        this.result = result;
    }
}
