/*
 * Nine public String fields pairing dep_time and end_time with show, txt and time variants, plus
 * days.
 */
package com.tortevia.pingtai.model;

public class HotelModel {
    public String dep_time;
    public String end_time;
    public String show_dep_time;
    public String show_end_time;
    public String dep_time_txt;
    public String end_time_txt;
    public String days;
    public String time_dep_time;
    public String time_end_time;
}
