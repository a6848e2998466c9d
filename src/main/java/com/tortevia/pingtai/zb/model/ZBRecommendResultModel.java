/*
 * Carries two lists: slider holds ZBBannerModel entries and live_show_list holds
 * ZBHotLiveListModel entries. The getters return the stored lists directly, and each list is null
 * until its setter runs.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBRecommendResultModel {

    private List<ZBBannerModel> slider;
    private List<ZBHotLiveListModel> live_show_list;

    public List<ZBHotLiveListModel> getLive_show_list() {
        return live_show_list;
    }

    public void setLive_show_list(List<ZBHotLiveListModel> live_show_list) {
        this.live_show_list = live_show_list;
    }

    public List<ZBBannerModel> getSlider() {
        return slider;
    }

    public void setSlider(List<ZBBannerModel> slider) {
        this.slider = slider;
    }
}
