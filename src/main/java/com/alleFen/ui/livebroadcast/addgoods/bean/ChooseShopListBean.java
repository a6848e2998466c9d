/*
 * Carries a list of T under store_list on top of BaseEntity; the presenters read one page of shops
 * through it.
 */
package com.alleFen.ui.livebroadcast.addgoods.bean;

import com.alleFen.netmodle.BaseEntity;

import java.util.List;

public class ChooseShopListBean<T> extends BaseEntity {
    private List<T> store_list;

    public List<T> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<T> store_list) {
        this.store_list = store_list;
    }
}
