/*
 * Groups a list of ZBBuyGoodsModel entries, a long time value and a ZBOverCountModel count. Each
 * field is only stored and returned, with no checks or copying in between.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBOverResultModel {

    private List<ZBBuyGoodsModel> goods_list;
    /**
     * Being a primitive long, time reads 0 rather than null when it was never set, so callers
     * cannot tell "unset" from a real zero.
     */
    private long time;
    private ZBOverCountModel count;

    public List<ZBBuyGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ZBBuyGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ZBOverCountModel getCount() {
        return count;
    }

    public void setCount(ZBOverCountModel count) {
        this.count = count;
    }

}
