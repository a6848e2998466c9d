// Project class kept in the picker library's package (it lived in the app's local copy of Android-PickerView).
package com.bigkoo.pickerview.model;

import java.io.Serializable;
import java.util.List;

/**
 * One level of a nested choice (a live category or an area): its id, its name and its children. The picker
 * shows the name and, for the next column, the children of the item chosen in this one.
 */
public class ZBAreaModel implements IPickerViewData, Serializable {
    private String area_id;
    private String area_name;
    private List<ZBAreaModel> son_list;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<ZBAreaModel> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<ZBAreaModel> son_list) {
        this.son_list = son_list;
    }

    @Override
    public String getPickerViewText() {
        return area_name;
    }
}
