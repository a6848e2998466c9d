package com.tortevia.pingtai.activity;

import com.tortevia.pingtai.model.SubmitGoodsModel;
import java.io.Serializable;
import java.util.List;

/**
 * One group of ordered goods on the order page: a group name and its goods.
 */
public class SubmitFatherGoodsModel implements Serializable {

    private String name;
    private List<SubmitGoodsModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubmitGoodsModel> getList() {
        return list;
    }

    public void setList(List<SubmitGoodsModel> list) {
        this.list = list;
    }
}
