/*
 * Pairs an int explain value with the product object for the room's current product, and sits
 * under ZBDataResultModel as current_goods_detail.
 */
package com.tortevia.pingtai.zb.model;

public class ZBDataCurrentInfoModel {

    private int explain;//当前讲解的商品
    private ZBDataCurrentGoodsModel goods_info;//当前直播间讲解的商品

    public int getExplain() {
        return explain;
    }

    public void setExplain(int explain) {
        this.explain = explain;
    }

    public ZBDataCurrentGoodsModel getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ZBDataCurrentGoodsModel goods_info) {
        this.goods_info = goods_info;
    }
}
