package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The next opening date and time of a closed store.
 */
public class NextTimeModel implements Serializable {

    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
