package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A banner, menu entry or picture of a page: picture, name, mark_name and the url it opens.
 */
public class SliderModel implements Serializable {

    private String name;
    private String pic;
    private String url;
    private String mark_name;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }
}
