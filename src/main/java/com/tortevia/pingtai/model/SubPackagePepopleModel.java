package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A person of a shared (split) order: index is their number, from 0 the owner; data their goods.
 */
public class SubPackagePepopleModel implements Serializable {

    private String index;
    private String name;
    private String avatar;
    private int from;
    private List<SubPackageGoodsModel> data;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<SubPackageGoodsModel> getData() {
        return data;
    }

    public void setData(List<SubPackageGoodsModel> data) {
        this.data = data;
    }
}
