/*
 * Holds the list of ZBBackPlayModel entries under the name backlist; the list is null until it is
 * set.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBBackPlayResultModel {
    private List<ZBBackPlayModel> backlist;

    public List<ZBBackPlayModel> getBacklist() {
        return backlist;
    }

    public void setBacklist(List<ZBBackPlayModel> backlist) {
        this.backlist = backlist;
    }
}
