package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A discount line of a store or an order: its text, value, type, amount and the delivery time slot it applies to.
 */
public class CouponModel implements Serializable {

    private String text;
    private String value;
    private String type;
    private double minus;
    private int time_select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMinus() {
        return minus;
    }

    public void setMinus(double minus) {
        this.minus = minus;
    }

    public int getTime_select() {
        return time_select;
    }

    public void setTime_select(int time_select) {
        this.time_select = time_select;
    }
}
