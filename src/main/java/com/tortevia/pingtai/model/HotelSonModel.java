/*
 * Public-field record for one entry of HotelFatherModel's son_list; every field is a String except
 * has_receipt, an int that defaults to 0.
 */
package com.tortevia.pingtai.model;

public class HotelSonModel {
    public String cat_id;
    public String cat_name;
    public String discount_price_txt;
    public int has_receipt;
    public String refund_txt;
    public String stock_num;
    public String price_txt;
    public String discount_room;
    public String book_day;
    public String cat_fid;
    public String has_refund;
    public String refund_hour;
    public String enter_time;
    public String cat_info;
}
