package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * submit is 1 when the coupon was claimed.
 */
public class AuReceiveTicketResultModel implements Serializable {

    private int submit;

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }
}
