package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A "special offer" filter of the takeout list; selected is the pick on screen, special_url the value sent.
 */
public class SpecialModel implements Serializable {

    private String name;
    private String special_url;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecial_url() {
        return special_url;
    }

    public void setSpecial_url(String special_url) {
        this.special_url = special_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
