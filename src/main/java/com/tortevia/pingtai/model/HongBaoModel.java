/*
 * Public-field record with a title, picture, card id, two time strings and a double price.
 */
package com.tortevia.pingtai.model;

public class HongBaoModel extends BaseModel {
    public String create_time;
    public String pic;
    public String title;
    public String card_id;
    public String out_time;
    public double price;
}
