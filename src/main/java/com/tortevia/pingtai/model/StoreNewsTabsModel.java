package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A news category tab of a shop; selected is the tab shown.
 */
public class StoreNewsTabsModel implements Serializable {

    private String id;
    private String value;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
