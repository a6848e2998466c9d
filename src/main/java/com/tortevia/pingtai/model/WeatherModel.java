package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The weather now: temperature tmp, condition text and icon.
 */
public class WeatherModel implements Serializable {

    private String tmp;
    private String cond_txt;
    private String icon;

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public void setCond_txt(String cond_txt) {
        this.cond_txt = cond_txt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
