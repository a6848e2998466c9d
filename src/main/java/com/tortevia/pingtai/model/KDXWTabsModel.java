package com.tortevia.pingtai.model;

import java.util.List;

/**
 * Response of the store news tabs.
 */
public class KDXWTabsModel extends BaseModel2 {

    private List<StoreNewsTabsModel> result;

    public List<StoreNewsTabsModel> getResult() {
        return result;
    }

    public void setResult(List<StoreNewsTabsModel> result) {
        this.result = result;
    }
}
