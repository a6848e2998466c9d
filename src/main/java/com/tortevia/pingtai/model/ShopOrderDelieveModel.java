package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The courier of an order: position now, distance text and togo.
 */
public class ShopOrderDelieveModel implements Serializable {

    private double now_lat;
    private double now_lng;
    private String distance;
    private String togo;

    public double getNow_lat() {
        return now_lat;
    }

    public void setNow_lat(double now_lat) {
        this.now_lat = now_lat;
    }

    public double getNow_lng() {
        return now_lng;
    }

    public void setNow_lng(double now_lng) {
        this.now_lng = now_lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTogo() {
        return togo;
    }

    public void setTogo(String togo) {
        this.togo = togo;
    }
}
