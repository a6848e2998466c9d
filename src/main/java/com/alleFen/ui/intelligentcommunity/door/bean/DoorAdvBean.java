package com.alleFen.ui.intelligentcommunity.door.bean;

import java.io.Serializable;

/**
 * The advert shown after a door opened: adver_id is reported back when it is tapped, pic is the image, url what a tap opens, zensong_desc the gift text under the success line.
 */
public class DoorAdvBean implements Serializable {

    private String adver_id;
    private String pic;
    private String url;
    private String zensong_desc;

    public String getAdver_id() {
        return adver_id;
    }

    public void setAdver_id(String adver_id) {
        this.adver_id = adver_id;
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

    public String getZensong_desc() {
        return zensong_desc;
    }

    public void setZensong_desc(String zensong_desc) {
        this.zensong_desc = zensong_desc;
    }
}
