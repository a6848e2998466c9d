/*
 * Holds one page of HotelItemModel entries in hotel_list together with a totalPage count.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelListResultModel {
    /**
     * Defaults to 0 when never set, and hotel_list defaults to null.
     */
    private int totalPage;
    private List<HotelItemModel> hotel_list;

    public List<HotelItemModel> getHotel_list() {
        return hotel_list;
    }

    public void setHotel_list(List<HotelItemModel> hotel_list) {
        this.hotel_list = hotel_list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
