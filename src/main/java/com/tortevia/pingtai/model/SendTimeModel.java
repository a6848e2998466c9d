/*
 * Describes one selectable delivery time slot and its fee, using int flags and a double fee behind
 * getters and setters.
 */
package com.tortevia.pingtai.model;

public class SendTimeModel {

    private String hour_minute;
    /**
     * Each int flag here defaults to 0 when unset, which its comment treats as the negative case.
     */
    private int time_select;// 时间是否能够被选中 1被选中，0不被选中
    private int is_right_now;// 订单配送时间自定义  1表示可以自定义，0不可以自定义
    /**
     * A second String form of the time, set independently of hour_minute.
     */
    private String show_hour_minute;
    /**
     * Kept apart from delivery_free: while delivery_free is 1 this can still hold a nonzero
     * amount, since nothing here zeroes it.
     */
    private double delivery_fee;// 当前时间所对于的配送费用
    private int delivery_free; // 配送费用是否免费 1为免费

    public int getDelivery_free() {
        return delivery_free;
    }

    public void setDelivery_free(int delivery_free) {
        this.delivery_free = delivery_free;
    }

    public int getIs_right_now() {
        return is_right_now;
    }

    public void setIs_right_now(int is_right_now) {
        this.is_right_now = is_right_now;
    }

    public String getShow_hour_minute() {
        return show_hour_minute;
    }

    public void setShow_hour_minute(String show_hour_minute) {
        this.show_hour_minute = show_hour_minute;
    }

    public String getHour_minute() {
        return hour_minute;
    }

    public void setHour_minute(String hour_minute) {
        this.hour_minute = hour_minute;
    }

    public int getTime_select() {
        return time_select;
    }

    public void setTime_select(int time_select) {
        this.time_select = time_select;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }
}
