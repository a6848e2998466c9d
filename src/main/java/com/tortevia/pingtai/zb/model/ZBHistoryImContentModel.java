/*
 * Adds one result field to the response fields of BaseModel2, and that result carries the list of
 * past messages.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

/**
 * 历史消息记录
 */
public class ZBHistoryImContentModel extends BaseModel2 {

    private ZBHistortyImResultModel result;

    public ZBHistortyImResultModel getResult() {
        return result;
    }

    public void setResult(ZBHistortyImResultModel result) {
        this.result = result;
    }
}
