package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the short-video comment list request.
 */
public class CommentContentModel extends BaseModel2 implements Serializable {

    private CommentResultModel result;

    public CommentResultModel getResult() {
        return result;
    }

    public void setResult(CommentResultModel result) {
        this.result = result;
    }
}
