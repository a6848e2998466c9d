package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery time slot of a day. is_choosable 0 means the slot cannot be picked; selected is the pick on screen; rules and notes are shown under the slot.
 */
public class SendClockTimeModel implements Serializable {

    private String id;
    private String show_hour_minute;
    private String text;
    private String tip;
    private double delivery_fee;
    private int is_choosable;
    private List<String> rules;
    private List<String> notes;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_hour_minute() {
        return show_hour_minute;
    }

    public void setShow_hour_minute(String show_hour_minute) {
        this.show_hour_minute = show_hour_minute;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public int getIs_choosable() {
        return is_choosable;
    }

    public void setIs_choosable(int is_choosable) {
        this.is_choosable = is_choosable;
    }

    public List<String> getRules() {
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
