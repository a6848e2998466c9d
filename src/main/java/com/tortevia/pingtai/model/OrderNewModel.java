package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An order status entry of the mine page, with the number of orders in it.
 */
public class OrderNewModel implements Serializable {

    private String text;
    private String icon;
    private String url;
    private int status;
    private int nums;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
