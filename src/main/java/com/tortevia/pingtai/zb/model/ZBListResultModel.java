/*
 * Carries the live show records found under the list response's result.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBListResultModel {
    private List<ZBListModel> live_show_list;

    public List<ZBListModel> getLive_show_list() {
        return live_show_list;
    }

    public void setLive_show_list(List<ZBListModel> live_show_list) {
        this.live_show_list = live_show_list;
    }

}
