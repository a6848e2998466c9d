/*
 * Extends BaseModel2 with a result field that holds a VideoResultModel for one video's detail.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class VideoContentModel extends BaseModel2 {
    private VideoResultModel result;

    public VideoResultModel getResult() {
        return result;
    }

    public void setResult(VideoResultModel result) {
        this.result = result;
    }
}
