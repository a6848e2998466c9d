/*
 * Carries one coupon's state as plain fields: an active flag, its id, the order amount, the
 * discount and the end time.
 */
package com.tortevia.pingtai.model;

public class TicketModel {


    /**
     * False until set, so a new instance reads as inactive.
     */
    private boolean active;

    private String coupon_id;

    /**
     * Money and time values are kept as strings, so callers must parse them before comparing or
     * doing arithmetic.
     */
    private String order_money;

    private String discount;

    private String end_time;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
