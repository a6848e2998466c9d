/*
 * Adds one result field to the response fields of BaseModel2, and that result carries the product
 * list and its totals.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

/**
 * 直播间商品列表
 */
public class ZBGoodListContentModel extends BaseModel2 {

    private ZBGoodListResultModel result;

    public ZBGoodListResultModel getResult() {
        return result;
    }

    public void setResult(ZBGoodListResultModel result) {
        this.result = result;
    }
}
