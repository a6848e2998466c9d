/*
 * Adds a CidModel result list to BaseModel2 and returns the stored list reference itself, which is
 * null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class CidConetentModel extends BaseModel2 {
    private List<CidModel> result;
    public List<CidModel> getResult() {
        return result;
    }
    public void setResult(List<CidModel> result) {
        this.result = result;
    }
}
