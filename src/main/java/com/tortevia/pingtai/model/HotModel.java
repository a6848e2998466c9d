package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot-sale or discount goods category of a store.
 */
public class HotModel implements Serializable {

    private String name;
    private String desc;
    private List<KDGoodsModel> good_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<KDGoodsModel> getGood_list() {
        return good_list;
    }

    public void setGood_list(List<KDGoodsModel> good_list) {
        this.good_list = good_list;
    }
}
