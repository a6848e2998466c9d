/*
 * Wraps cat_list, the list of BianMinFatherModel groups; the getter and setter pass the list by
 * reference.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class BianMinResultModel {
    private List<BianMinFatherModel> cat_list;

    public List<BianMinFatherModel> getCat_list() {
        return cat_list;
    }

    public void setCat_list(List<BianMinFatherModel> cat_list) {
        this.cat_list = cat_list;
    }
}
