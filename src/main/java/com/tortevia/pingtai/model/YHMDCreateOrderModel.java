/*
 * Extends BaseModel2 with a single YHMDCreateOrderResultModel result, held as one field with a
 * getter and setter.
 */
package com.tortevia.pingtai.model;

public class YHMDCreateOrderModel extends BaseModel2 {

    private YHMDCreateOrderResultModel result; //返回数据

    public YHMDCreateOrderResultModel getResult() {
        return result;
    }

    public void setResult(YHMDCreateOrderResultModel result) {
        this.result = result;
    }
}
