package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The add-on goods offered on the order page (rep_id) and the most they save.
 */
public class RepurchaseFatherModel implements Serializable {

    private String rep_id;
    private String discount_money;
    private List<RepurchaseGoodsModel> goods;

    public String getRep_id() {
        return rep_id;
    }

    public void setRep_id(String rep_id) {
        this.rep_id = rep_id;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public List<RepurchaseGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<RepurchaseGoodsModel> goods) {
        this.goods = goods;
    }
}
