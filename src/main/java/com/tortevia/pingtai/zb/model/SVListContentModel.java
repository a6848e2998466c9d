/*
 * Extends BaseModel2 with a result field that carries an SVListResultModel, whose only content is
 * a list of video items.
 */
package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;

public class SVListContentModel extends BaseModel2 {

    private SVListResultModel result;

    public SVListResultModel getResult() {
        return result;
    }

    public void setResult(SVListResultModel result) {
        this.result = result;
    }
}
