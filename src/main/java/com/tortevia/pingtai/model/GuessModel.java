package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A guess-you-like block of the home page: title, description and recommendation type.
 */
public class GuessModel implements Serializable {

    private String title;
    private String desc;
    private String re_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRe_type() {
        return re_type;
    }

    public void setRe_type(String re_type) {
        this.re_type = re_type;
    }
}
