package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-package of an order being submitted: its name and its goods.
 */
public class FenBaoListModel implements Serializable {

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
