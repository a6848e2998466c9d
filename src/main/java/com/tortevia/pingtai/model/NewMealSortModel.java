package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A sort option of the meal or hotel list.
 */
public class NewMealSortModel implements Serializable {

    private String sort_value;
    private boolean selected;

    public String getSort_value() {
        return sort_value;
    }

    public void setSort_value(String sort_value) {
        this.sort_value = sort_value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
