/*
 * Extends BaseModel2 with a single ZRFResultModel result that is reached through its getter and
 * setter.
 */
package com.tortevia.pingtai.model;

public class ZRFContentModel extends BaseModel2 {

    private ZRFResultModel result; //返回数据

    public ZRFResultModel getResult() {
        return result;
    }

    public void setResult(ZRFResultModel result) {
        this.result = result;
    }
}
