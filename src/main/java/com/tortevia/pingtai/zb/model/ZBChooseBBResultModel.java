/*
 * Holds two independent lists, business entries of type ZBChoooseBBTitileModel and ZBGoodsModel
 * goods; nothing here links an item in one list to an item in the other.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBChooseBBResultModel {

    private List<ZBChoooseBBTitileModel> business;
    private List<ZBGoodsModel> goods_list;

    public List<ZBGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ZBGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ZBChoooseBBTitileModel> getBusiness() {
        return business;
    }

    public void setBusiness(List<ZBChoooseBBTitileModel> business) {
        this.business = business;
    }
}
