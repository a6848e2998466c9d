package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A full-reduction offer tab.
 */
public class MainJianTitileModel implements Serializable {

    private String id;
    private String str;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
