/*
 * Extends BaseModel2 with a single YHMDResultModle result that is set and read through its
 * accessors.
 */
package com.tortevia.pingtai.model;

public class YHMDContentModel extends BaseModel2 {

    private YHMDResultModle result; //返回数据

    public YHMDResultModle getResult() {
        return result;
    }

    public void setResult(YHMDResultModle result) {
        this.result = result;
    }
}
