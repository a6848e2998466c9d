package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A time slot of the errand time picker and its delivery prices.
 */
public class TimeModel implements Serializable {

    private String date;
    private String week;
    private String time;
    private double delivery_fee;
    private double basic_distance;
    private double per_km_price;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public double getBasic_distance() {
        return basic_distance;
    }

    public void setBasic_distance(double basic_distance) {
        this.basic_distance = basic_distance;
    }

    public double getPer_km_price() {
        return per_km_price;
    }

    public void setPer_km_price(double per_km_price) {
        this.per_km_price = per_km_price;
    }
}
