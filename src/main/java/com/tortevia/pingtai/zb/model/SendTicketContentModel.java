/*
 * Extends BaseModel2 with a single typed result field that holds a SendTicketResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class SendTicketContentModel extends BaseModel2{

    private SendTicketResultModel result;

    public SendTicketResultModel getResult() {
        return result;
    }

    public void setResult(SendTicketResultModel result) {
        this.result = result;
    }
}
