package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A combination (set) offer of goods.
 */
public class CombinationModel implements Serializable {

    private String com_id;
    private String name;
    private String price;
    private String discount_price;
    private String sell_count;
    private List<CombinationGoodsModel> goods;

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public List<CombinationGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<CombinationGoodsModel> goods) {
        this.goods = goods;
    }
}
