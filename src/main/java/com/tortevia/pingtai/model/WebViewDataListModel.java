package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An offline web package: its name and the url of its archive.
 */
public class WebViewDataListModel implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
