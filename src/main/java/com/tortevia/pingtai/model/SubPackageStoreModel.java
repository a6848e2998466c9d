package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The shop of a shared (split) order: its name and picture.
 */
public class SubPackageStoreModel implements Serializable {

    private String name;
    private String images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
