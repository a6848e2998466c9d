/*
 * Adds a list of items, stored in content and reached through getListData and setListData, to
 * BaseEntity.
 */
package com.alleFen.mvp.bean;

import java.util.List;

/**
 * 相关实体封装
 */
public class BaseListEntity<T> extends  BaseEntity {


    List<T> content;

    public List<T> getListData() {
        return content;
    }

    public void setListData(List<T> data) {
        this.content = data;
    }
}
