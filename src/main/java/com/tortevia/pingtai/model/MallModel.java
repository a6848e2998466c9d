package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A mall of the home page.
 */
public class MallModel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
