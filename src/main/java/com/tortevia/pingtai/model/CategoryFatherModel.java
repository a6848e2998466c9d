package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A takeout store category with its sub categories.
 */
public class CategoryFatherModel implements Serializable {

    private String cat_name;
    private String cat_url;
    private List<CategorySonModel> son_list;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_url() {
        return cat_url;
    }

    public void setCat_url(String cat_url) {
        this.cat_url = cat_url;
    }

    public List<CategorySonModel> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<CategorySonModel> son_list) {
        this.son_list = son_list;
    }
}
