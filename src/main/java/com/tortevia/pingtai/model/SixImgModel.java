package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A picture of the group-buy page's centre block and the url it opens.
 */
public class SixImgModel implements Serializable {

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
