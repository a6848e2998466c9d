package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the coupon detail request behind a send_coupon message.
 */
public class AuTicketDetailContentModel extends BaseModel2 implements Serializable {

    private AuTicketDetailResultModel result;

    public AuTicketDetailResultModel getResult() {
        return result;
    }

    public void setResult(AuTicketDetailResultModel result) {
        this.result = result;
    }
}
