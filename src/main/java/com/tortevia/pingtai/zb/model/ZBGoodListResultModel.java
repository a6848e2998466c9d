/*
 * Holds a live room's product list together with summary figures. goods_nums and sales_nums are
 * ints, but commission is a String and must be parsed before it is summed or compared.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBGoodListResultModel {
    private int goods_nums; //商品数量
    private String commission; //总提成
    private int sales_nums; //销售数量
    /**
     * Nothing in this class keeps the size of this list equal to goods_nums; the two are set
     * independently.
     */
    private List<ZBGoodModel> goods_list;

    public int getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(int goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getSales_nums() {
        return sales_nums;
    }

    public void setSales_nums(int sales_nums) {
        this.sales_nums = sales_nums;
    }

    public List<ZBGoodModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ZBGoodModel> goods_list) {
        this.goods_list = goods_list;
    }
}
