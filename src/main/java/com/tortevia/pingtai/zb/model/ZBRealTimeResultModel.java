/*
 * Pairs a ZBRealTimeDateModel in part_1 with a list of ZBBuyGoodsModel entries in part_2. Both
 * stay null until their setters run, and the getters hand back the stored objects directly.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBRealTimeResultModel {

    private ZBRealTimeDateModel part_1;
    private List<ZBBuyGoodsModel> part_2;

    public List<ZBBuyGoodsModel> getPart_2() {
        return part_2;
    }

    public void setPart_2(List<ZBBuyGoodsModel> part_2) {
        this.part_2 = part_2;
    }

    public ZBRealTimeDateModel getPart_1() {

        return part_1;
    }

    public void setPart_1(ZBRealTimeDateModel part_1) {
        this.part_1 = part_1;
    }
}
