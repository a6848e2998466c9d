package com.tortevia.pingtai.model;

/**
 * Response of an order reminder (urge) request.
 */
public class CuiDanModel extends BaseModel2 {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
