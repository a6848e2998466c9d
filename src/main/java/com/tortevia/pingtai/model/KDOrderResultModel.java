/*
 * Holds one store and its goods, grouped as KDGoodsFatherModel categories that each carry their
 * own product list. Both fields stay null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class KDOrderResultModel {
    private KDSJModel store;
    private List<KDGoodsFatherModel> product_list;

    public KDSJModel getStore() {
        return store;
    }

    public void setStore(KDSJModel store) {
        this.store = store;
    }

    public List<KDGoodsFatherModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<KDGoodsFatherModel> product_list) {
        this.product_list = product_list;
    }
}
