package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An errand category.
 */
public class NewPTCatModel implements Serializable {

    private String cid;
    private String cat_name;
    private int type;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
