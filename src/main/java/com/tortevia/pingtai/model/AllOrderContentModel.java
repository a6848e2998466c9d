/*
 * Response envelope whose result is a list of AllOrderModel; the getter returns that list itself,
 * not a copy.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class AllOrderContentModel extends BaseModel2 {

    private List<AllOrderModel> result;

    public List<AllOrderModel> getResult() {
        return result;
    }

    public void setResult(List<AllOrderModel> result) {
        this.result = result;
    }

}
