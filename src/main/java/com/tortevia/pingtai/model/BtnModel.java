package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An action button on an order card.
 */
public class BtnModel implements Serializable {

    private String text;
    private String url;
    private boolean important;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }
}
