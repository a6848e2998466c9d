package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An area list entry.
 */
public class Area implements Serializable {

    private String showName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
