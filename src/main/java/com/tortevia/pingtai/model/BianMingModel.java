package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A convenience-service category entry.
 */
public class BianMingModel implements Serializable {

    private String cat_name;
    private String cat_img;
    private String cat_url;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_img() {
        return cat_img;
    }

    public void setCat_img(String cat_img) {
        this.cat_img = cat_img;
    }

    public String getCat_url() {
        return cat_url;
    }

    public void setCat_url(String cat_url) {
        this.cat_url = cat_url;
    }
}
