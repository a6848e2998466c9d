package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * A shop offered in the live shop picker.
 */
public class ZBStoreModel implements Serializable {

    private String store_id;
    private String name;
    private String image;
    private String desc;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
