package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A delivery-type filter of the takeout list; selected is the pick on screen, type_url the value sent.
 */
public class TypeModel implements Serializable {

    private String name;
    private String type_url;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_url() {
        return type_url;
    }

    public void setType_url(String type_url) {
        this.type_url = type_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
