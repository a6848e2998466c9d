package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * Wraps the goods put on screen.
 */
public class GoodsResultModel implements Serializable {

    private GoodsModelModel goods_info;

    public GoodsModelModel getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsModelModel goods_info) {
        this.goods_info = goods_info;
    }
}
