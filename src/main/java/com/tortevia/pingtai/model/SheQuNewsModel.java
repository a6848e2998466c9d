package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A news line of the community page.
 */
public class SheQuNewsModel implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
