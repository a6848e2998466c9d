/*
 * Extends BaseModel2 with a result that is a list of KDAddressModel entries rather than a single
 * object; null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class KDAddressContentModel extends BaseModel2 {
    private List<KDAddressModel> result;

    public List<KDAddressModel> getResult() {
        return result;
    }

    public void setResult(List<KDAddressModel> result) {
        this.result = result;
    }
}
