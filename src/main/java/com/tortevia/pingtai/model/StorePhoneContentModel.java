/*
 * Wraps a list of store phone entries as result on top of BaseModel2; the list is kept by
 * reference.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class StorePhoneContentModel extends BaseModel2 {
    private List<StorePhoneModel> result;

    public List<StorePhoneModel> getResult() {
        return result;
    }

    public void setResult(List<StorePhoneModel> result) {
        this.result = result;
    }
}
