/*
 * Extends BaseModel2 with a single typed result field that holds a VideoTopicResultModel; the
 * field is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class VideoTopicContentModel extends BaseModel2 {
    private VideoTopicResultModel result;

    public VideoTopicResultModel getResult() {
        return result;
    }

    public void setResult(VideoTopicResultModel result) {
        this.result = result;
    }
}
