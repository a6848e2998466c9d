/*
 * Extends BaseModel2 with a result field that holds a ShortVideoResultModel with a slider list and
 * a video list.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class ShortVideoContentModel extends BaseModel2 {

    private ShortVideoResultModel result;


    public ShortVideoResultModel getResult() {
        return result;
    }

    public void setResult(ShortVideoResultModel result) {
        this.result = result;
    }
}
