package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The category a cart must hold goods from before it can be checked out.
 */
public class RequiredSortModel implements Serializable {

    private String sort_id;
    private String sort_name;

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
}
