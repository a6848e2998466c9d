package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The shop goods a buy tap opens in the order page.
 */
public class BuyRedirectModel implements Serializable {

    private String store_id;
    private String goods_id;
    private String cate_id;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
