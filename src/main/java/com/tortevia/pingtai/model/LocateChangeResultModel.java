package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Converted coordinates.
 */
public class LocateChangeResultModel implements Serializable {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
