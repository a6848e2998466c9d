/*
 * Wraps a list of KDSJModel entries in result, next to inherited BaseModel2 state; the list is
 * null, not empty, until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class SheQuCainixihuanContentModel  extends BaseModel2 {

    private List<KDSJModel> result;

    public List<KDSJModel> getResult() {
        return result;
    }

    public void setResult(List<KDSJModel> result) {
        this.result = result;
    }
}
