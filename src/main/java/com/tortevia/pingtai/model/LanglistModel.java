package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A language the user can choose.
 */
public class LanglistModel implements Serializable {

    private String val;
    private String display;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
