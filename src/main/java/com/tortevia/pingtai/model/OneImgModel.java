package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A single picture with a link.
 */
public class OneImgModel implements Serializable {

    private String pic;
    private String url;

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
