package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A phone country/area code entry: code, national name, display text and whether it is chosen.
 */
public class AreaCodeModel implements Serializable {

    private String code;
    private String national;
    private String show;
    public boolean isChoose;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
