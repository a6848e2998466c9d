package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the takeout order list request.
 */
public class KDDKResultModel implements Serializable {

    private int total;
    private List<KDDDModel> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<KDDDModel> getList() {
        return list;
    }

    public void setList(List<KDDDModel> list) {
        this.list = list;
    }
}
