/*
 * Groups one day's time slots: a display date, a ymd String and a list of SendClockTimeModel
 * entries behind getters and setters. Both dates are Strings set separately, so nothing here keeps
 * them matching.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class SendClockTimeFatherModel {

    private String show_date;
    private String ymd;
    private List<SendClockTimeModel> time_list;

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public List<SendClockTimeModel> getTime_list() {
        return time_list;
    }

    public void setTime_list(List<SendClockTimeModel> time_list) {
        this.time_list = time_list;
    }

}
