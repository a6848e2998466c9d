/*
 * Extends BaseModel2 with a single typed result field that holds a TopicVideosResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class TopicVideosContentModel extends BaseModel2 {
    private TopicVideosResultModel result;

    public TopicVideosResultModel getResult() {
        return result;
    }

    public void setResult(TopicVideosResultModel result) {
        this.result = result;
    }
}
