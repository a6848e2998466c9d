package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An activity of the community page.
 */
public class SheQuActivityModel implements Serializable {

    private String title;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
