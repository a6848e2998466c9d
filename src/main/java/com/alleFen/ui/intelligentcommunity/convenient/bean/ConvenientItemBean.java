package com.alleFen.ui.intelligentcommunity.convenient.bean;

import com.tortevia.pingtai.model.BianMingModel;

import java.io.Serializable;
import java.util.List;

/**
 * A convenience-service category and its sub-categories (son_list).
 */
public class ConvenientItemBean implements Serializable {

    private String cat_name;
    private List<SonListBean> son_list;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<SonListBean> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<SonListBean> son_list) {
        this.son_list = son_list;
    }

    /**
     * A convenience-service entry: its name, icon and the url it opens, the same fields as
     * BianMingModel.
     */
    public static class SonListBean extends BianMingModel {
    }
}
