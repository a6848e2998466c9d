package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * One text message read from the inbox.
 */
public class SmsInfo implements Serializable {

    private String smsbody;
    private String phoneNumber;
    private String date;

    public String getSmsbody() {
        return smsbody;
    }

    public void setSmsbody(String smsbody) {
        this.smsbody = smsbody;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
