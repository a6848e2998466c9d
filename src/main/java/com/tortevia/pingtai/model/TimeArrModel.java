/*
 * Holds one time slot's display text for the weekday and the time, plus a flag that marks the
 * current slot.
 */
package com.tortevia.pingtai.model;

public class TimeArrModel {

    private String week_show;

    private String time_show;

    /**
     * False unless set, so a list of slots has no current entry until one is marked.
     */
    private boolean current;

    public String getWeek_show() {
        return week_show;
    }

    public void setWeek_show(String week_show) {
        this.week_show = week_show;
    }

    public String getTime_show() {
        return time_show;
    }

    public void setTime_show(String time_show) {
        this.time_show = time_show;
    }

    public boolean isCurrent() {
        return current;
    }
    public void setCurrent(boolean current) {
        this.current = current;
    }


}
