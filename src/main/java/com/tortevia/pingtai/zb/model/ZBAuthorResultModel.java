/*
 * Pairs a ZBAuthorModel of basic live-session details with a ZBUpdateInfoModel; either field may
 * be null until it is set.
 */
package com.tortevia.pingtai.zb.model;

public class ZBAuthorResultModel {
    /**
     * ZBAuthorModel is Serializable, while this wrapper does not implement Serializable.
     */
    private ZBAuthorModel basic_info;

    private ZBUpdateInfoModel update_info;

    public ZBAuthorModel getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(ZBAuthorModel basic_info) {
        this.basic_info = basic_info;
    }

    public ZBUpdateInfoModel getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(ZBUpdateInfoModel update_info) {
        this.update_info = update_info;
    }
}
