/*
 * Holds a list of store entries and a has_more flag, each with a plain getter and setter.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class TCCSGuessResultModel {

    private List<KDSJModel> store_list;
    /**
     * Defaults to false, so an unset flag reads as no further entries.
     */
    private boolean has_more;

    public List<KDSJModel> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<KDSJModel> store_list) {
        this.store_list = store_list;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }
}
