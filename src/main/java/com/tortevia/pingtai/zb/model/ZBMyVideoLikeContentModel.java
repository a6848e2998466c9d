/*
 * Adds one result field to the response fields of BaseModel2, and the contents of that result are
 * defined by ZBMyVideoLikeResultModel.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

/**
 * 我喜欢的视频 实体类
 */
public class ZBMyVideoLikeContentModel extends BaseModel2 {
    private ZBMyVideoLikeResultModel result;

    public ZBMyVideoLikeResultModel getResult() {
        return result;
    }

    public void setResult(ZBMyVideoLikeResultModel result) {
        this.result = result;
    }
}
