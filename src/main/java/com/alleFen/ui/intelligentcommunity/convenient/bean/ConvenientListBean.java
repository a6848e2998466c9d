/*
 * Response body of the convenience list request. cat_list holds one ConvenientItemBean per
 * category row.
 */
package com.alleFen.ui.intelligentcommunity.convenient.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

public class ConvenientListBean extends BaseEntity {

    private List<ConvenientItemBean> cat_list;


    public List<ConvenientItemBean> getCat_list() {
        return cat_list;
    }

    public void setCat_list(List<ConvenientItemBean> cat_list) {
        this.cat_list = cat_list;
    }
}
