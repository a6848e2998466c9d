/*
 * Holds the main page result, made up of the grouped show lists and the anchor's profile, both
 * read through ZBMainPageConetnt's result field.
 */
package com.tortevia.pingtai.zb.model;

public class ZBMainResultConetnt {
    private ZBMainPageLiveshowModel liveshow;
    private ZBAutherModel anchor_info;

    public ZBAutherModel getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(ZBAutherModel anchor_info) {
        this.anchor_info = anchor_info;
    }


    public ZBMainPageLiveshowModel getLiveshow() {
        return liveshow;
    }

    public void setLiveshow(ZBMainPageLiveshowModel liveshow) {
        this.liveshow = liveshow;
    }

}
