/*
 * Holds the list of SVItemModel videos for a topic under the name video_list, which differs from
 * live_video_list.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class TopicVideosResultModel {

    private List<SVItemModel> video_list;

    public List<SVItemModel> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<SVItemModel> video_list) {
        this.video_list = video_list;
    }
}
