/*
 * Mutable bean with two category name strings, a day text and a single HotelListModel.
 */
package com.tortevia.pingtai.model;

public class HotelOrderResultModel {
    private String cat_name;
    private String cat_pname;
    /**
     * Despite the field name, this is one HotelListModel object, not a list; its own stock_list
     * carries the HotelRoomModel entries.
     */
    private HotelListModel hotel_list;
    private String day_text;

    public String getCat_pname() {
        return cat_pname;
    }

    public void setCat_pname(String cat_pname) {
        this.cat_pname = cat_pname;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public HotelListModel getHotel_list() {
        return hotel_list;
    }

    public void setHotel_list(HotelListModel hotel_list) {
        this.hotel_list = hotel_list;
    }
}
