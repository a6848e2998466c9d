/*
 * Holds the list of ZBStoreModel entries under the name store_list; the list is null until it is
 * set.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBChooseStoreResultModel {
   private List<ZBStoreModel> store_list;

    public List<ZBStoreModel> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<ZBStoreModel> store_list) {
        this.store_list = store_list;
    }
}
