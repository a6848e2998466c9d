/*
 * Wraps a single list of BannerModel entries, stored and returned by reference without copying or
 * null checks.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelMainResultModel {
    private List<BannerModel> hotel_adver;

    public List<BannerModel> getHotel_adver() {
        return hotel_adver;
    }

    public void setHotel_adver(List<BannerModel> hotel_adver) {
        this.hotel_adver = hotel_adver;
    }
}
