package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A shortcut button of the shop page: icon, name, description and the url it opens.
 */
public class SBtnModel implements Serializable {

    private String name;
    private String pic;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
