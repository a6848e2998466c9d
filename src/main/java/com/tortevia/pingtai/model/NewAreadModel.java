package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * An area with its sub areas.
 */
public class NewAreadModel implements Serializable {

    private String area_name;
    private List<NewAreadModel> area_list;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<NewAreadModel> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<NewAreadModel> area_list) {
        this.area_list = area_list;
    }
}
