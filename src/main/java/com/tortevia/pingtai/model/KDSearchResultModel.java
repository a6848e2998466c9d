package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of goods found in a store.
 */
public class KDSearchResultModel implements Serializable {

    private List<KDGoodsModel> goods_list;
    private int total_page;

    public List<KDGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<KDGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
