package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A recommended set meal of the shop page.
 */
public class ZPCModel implements Serializable {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
