package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The shop recommendations payload: the recommended goods.
 */
public class SJResultModel implements Serializable {

    private List<SJReModel> list;

    public List<SJReModel> getList() {
        return list;
    }

    public void setList(List<SJReModel> list) {
        this.list = list;
    }
}
