package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A sort option of the takeout store list.
 */
public class KDSortModel implements Serializable {

    private String sort_id;
    private String sort_name;
    private String showName;
    private boolean selected;

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
