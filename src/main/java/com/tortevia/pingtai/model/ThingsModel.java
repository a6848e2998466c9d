/*
 * Describes one weight band as a start weight, an end weight, a price and a message, each a plain
 * field with a getter and setter and no checks between them.
 */
package com.tortevia.pingtai.model;

public class ThingsModel {

    private String msg;

    /**
     * Defaults to 0.0 until set, and nothing here makes start_weight lower than end_weight or
     * keeps bands from overlapping.
     */
    private double start_weight;

    private double end_weight;

    private double weight_price;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getStart_weight() {
        return start_weight;
    }

    public void setStart_weight(double start_weight) {
        this.start_weight = start_weight;
    }

    public double getEnd_weight() {
        return end_weight;
    }

    public void setEnd_weight(double end_weight) {
        this.end_weight = end_weight;
    }

    public double getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(double weight_price) {
        this.weight_price = weight_price;
    }
}
