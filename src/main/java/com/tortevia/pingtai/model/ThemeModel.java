package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A hotel theme (circle category).
 */
public class ThemeModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
