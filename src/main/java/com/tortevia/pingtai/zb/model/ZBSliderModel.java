/*
 * Keeps two SVItemModel lists, next_video and pre_video. The class only stores and returns them,
 * so their order and contents come from whoever calls the setters, and each list is null until
 * set.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBSliderModel {

    private List<SVItemModel> next_video;
    private List<SVItemModel> pre_video;

    public List<SVItemModel> getPre_video() {
        return pre_video;
    }

    public void setPre_video(List<SVItemModel> pre_video) {
        this.pre_video = pre_video;
    }

    public List<SVItemModel> getNext_video() {
        return next_video;
    }

    public void setNext_video(List<SVItemModel> next_video) {
        this.next_video = next_video;
    }
}
