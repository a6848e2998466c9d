package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An extra discount line on the order confirmation: its text and amount.
 */
public class AppendDiscount implements Serializable {

    private String value;
    private double minus;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getMinus() {
        return minus;
    }

    public void setMinus(double minus) {
        this.minus = minus;
    }
}
