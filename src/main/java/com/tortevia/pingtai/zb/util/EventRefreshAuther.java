/*
 * Holds one ZBAutherModel as mutable state, set at construction and replaceable through its
 * setter, so it can be handed along as a refresh event.
 */
package com.tortevia.pingtai.zb.util;

import com.tortevia.pingtai.zb.model.ZBAutherModel;

public class EventRefreshAuther {

    private ZBAutherModel anchor_info;

    public EventRefreshAuther(ZBAutherModel anchor_info) {
        this.anchor_info = anchor_info;
    }

    public ZBAutherModel getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(ZBAutherModel anchor_info) {
        this.anchor_info = anchor_info;
    }
}
