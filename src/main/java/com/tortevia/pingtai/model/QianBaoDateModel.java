package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A wallet entry: its label, the text shown and the page it opens.
 */
public class QianBaoDateModel implements Serializable {

    private String label;
    private String content;
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
