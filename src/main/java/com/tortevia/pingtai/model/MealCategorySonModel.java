package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A sub category of the store list filter.
 */
public class MealCategorySonModel implements Serializable {

    private String cat_name;
    private String cat_url;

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
}
