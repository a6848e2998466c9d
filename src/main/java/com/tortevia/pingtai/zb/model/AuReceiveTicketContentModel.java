package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to claiming a live-room coupon.
 */
public class AuReceiveTicketContentModel extends BaseModel2 implements Serializable {

    private AuReceiveTicketResultModel result;

    public AuReceiveTicketResultModel getResult() {
        return result;
    }

    public void setResult(AuReceiveTicketResultModel result) {
        this.result = result;
    }
}
