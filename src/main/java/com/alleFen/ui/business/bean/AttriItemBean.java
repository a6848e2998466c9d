package com.alleFen.ui.business.bean;

import java.io.Serializable;

/**
 * One value of a goods attribute in the spec popup, and whether it is picked.
 */
public class AttriItemBean implements Serializable {

    private String value;
    private boolean select;

    public AttriItemBean(String value, boolean select) {
        this.value = value;
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
