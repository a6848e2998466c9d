package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A link of the personal centre: its value shown, name and url.
 */
public class UserLinkModel implements Serializable {

    private String name;
    private String value;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
