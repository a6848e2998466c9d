package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of stores found by the meal search.
 */
public class NewMealResultModel2 implements Serializable {

    private List<NewMealModel> store_list;
    private int totalPage;

    public List<NewMealModel> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<NewMealModel> store_list) {
        this.store_list = store_list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
