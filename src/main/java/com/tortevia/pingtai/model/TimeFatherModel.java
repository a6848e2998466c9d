package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A day of the errand time picker (show) with its time slots.
 */
public class TimeFatherModel implements Serializable {

    private String show;
    private List<TimeModel> timeList;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public List<TimeModel> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeModel> timeList) {
        this.timeList = timeList;
    }
}
