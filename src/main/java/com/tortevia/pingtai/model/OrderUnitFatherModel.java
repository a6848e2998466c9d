package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A specification group of goods (e.g. size) with its options.
 */
public class OrderUnitFatherModel implements Serializable {

    public String name;
    public List<OrderUnitSonModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OrderUnitSonModel> getList() {
        return list;
    }

    public void setList(List<OrderUnitSonModel> list) {
        this.list = list;
    }
}
