/*
 * Pairs a list of ZBBannerModel slider entries with a list of SVItemModel videos, so one result
 * can fill both parts of a screen.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ShortVideoResultModel {

    private List<ZBBannerModel> slider;
    /**
     * Uses the same element type and field name as SVListResultModel's list.
     */
    private List<SVItemModel> live_video_list;

    public List<ZBBannerModel> getSlider() {
        return slider;
    }

    public void setSlider(List<ZBBannerModel> slider) {
        this.slider = slider;
    }

    public List<SVItemModel> getLive_video_list() {
        return live_video_list;
    }

    public void setLive_video_list(List<SVItemModel> live_video_list) {
        this.live_video_list = live_video_list;
    }
}
