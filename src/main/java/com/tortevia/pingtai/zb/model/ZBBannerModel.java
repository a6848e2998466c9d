package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A banner of the live and short-video lists: picture and the url a tap opens.
 */
public class ZBBannerModel implements Serializable {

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
