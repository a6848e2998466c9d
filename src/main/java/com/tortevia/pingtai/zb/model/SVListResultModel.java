/*
 * Holds the list of SVItemModel entries for a video list; the list is null until it is set.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class SVListResultModel {

    private List<SVItemModel> live_video_list;

    public List<SVItemModel> getLive_video_list() {
        return live_video_list;
    }

    public void setLive_video_list(List<SVItemModel> live_video_list) {
        this.live_video_list = live_video_list;
    }
}
