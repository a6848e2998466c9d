/*
 * Category group from the sample: a cat_name and its child entries in son_list, reached through
 * getters and setters.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class BianMinFatherModel {


    /**
     * cat_name : 水果
     * son_list : [{"cat_id":3,"son_name":"na1","cat_url":""},{"cat_id":4,"son_name":"na2","cat_url":""}]
     */

    private String cat_name;
    /**
     * Each child is a BianMingModel; the list is stored and returned by reference.
     */
    private List<BianMingModel> son_list;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<BianMingModel> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<BianMingModel> son_list) {
        this.son_list = son_list;
    }
}
