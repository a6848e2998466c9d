package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * The goods already picked for a live room.
 */
public class GetSelectedGoodsResultModel implements Serializable {

    private List<GetSelectedGoodsModel> goods;

    public List<GetSelectedGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GetSelectedGoodsModel> goods) {
        this.goods = goods;
    }
}
