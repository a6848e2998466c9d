package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A specification option of goods.
 */
public class OrderUnitSonModel implements Serializable {

    public String id_;
    public String sid;
    public String name;
    public String text_color;
    public String bg_color;
    public boolean isSelect;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
