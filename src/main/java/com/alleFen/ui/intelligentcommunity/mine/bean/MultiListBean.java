package com.alleFen.ui.intelligentcommunity.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A row group of the "mine" page: itemType picks the row layout, list holds the group's entries.
 */
public class MultiListBean<T> implements Serializable, MultiItemEntity {

    private int itemType;
    private List<T> list;

    public MultiListBean(int itemType, List<T> list) {
        this.itemType = itemType;
        this.list = list;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
