/*
 * Holds a list of SVItemModel entries in video_list; the getter returns the stored list itself,
 * which stays null until the setter runs.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBMyVideoLikeResultModel {

    private List<SVItemModel> video_list;

    public List<SVItemModel> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<SVItemModel> video_list) {
        this.video_list = video_list;
    }
}
