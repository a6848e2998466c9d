package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * Wraps the coupon shown in the centre dialog; coupon_info may be absent.
 */
public class AuTicketDetailResultModel implements Serializable {

    private AuTicketDetailModel coupon_info;

    public AuTicketDetailModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(AuTicketDetailModel coupon_info) {
        this.coupon_info = coupon_info;
    }
}
