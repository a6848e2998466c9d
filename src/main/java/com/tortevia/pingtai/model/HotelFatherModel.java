/*
 * Public-field record of one category entry with its text attributes, a picture list and a nested
 * son_list of HotelSonModel entries.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelFatherModel {
    public String cat_name;
    public String cat_id;
    public String discount_room;
    public List<HotelSonModel> son_list;
    public String min_price;
    /**
     * The only boolean here; it defaults to false.
     */
    public boolean has_room;
    public String book_day;
    public String cat_fid;
    public String cat_info;
    public String bed_info;
    public String room_size;
    public String floor_info;
    public String network_info;
    public String breakfast_info;
    public String window_info;
    public List<String> cat_pic_list;
}
