/*
 * Adds a single result field to the response fields inherited from BaseModel2; the room data
 * itself sits inside that result.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

/**
 * 直播间详细信息
 */
public class ZBDataContentModel extends BaseModel2 {
    private ZBDataResultModel result;

    public ZBDataResultModel getResult() {
        return result;
    }

    public void setResult(ZBDataResultModel result) {
        this.result = result;
    }
}
