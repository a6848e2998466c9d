package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One goods already picked for a live room; id is the goods id.
 */
public class GetSelectedGoodsModel implements Serializable {

    private String id;
    private String store_id;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
