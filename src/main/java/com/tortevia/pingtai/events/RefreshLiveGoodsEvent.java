package com.tortevia.pingtai.events;

/**
 * Posted when the goods chosen for a live room have been saved; carries the new goods count.
 */
public class RefreshLiveGoodsEvent {

    private int goodsNum;

    public RefreshLiveGoodsEvent(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }
}
