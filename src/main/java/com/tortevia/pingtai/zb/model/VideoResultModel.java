/*
 * Groups the detail of one video: share data, the video's SVItemModel, and slider data.
 */
package com.tortevia.pingtai.zb.model;

public class VideoResultModel {

    private ZBShareModel share;
    /**
     * Reuses SVItemModel, so this part of the result can be parceled on its own even though the
     * whole result cannot.
     */
    private SVItemModel basic_info;
    private ZBSliderModel slider;//轮播图信息


    public ZBShareModel getShare() {
        return share;
    }

    public void setShare(ZBShareModel share) {
        this.share = share;
    }

    public SVItemModel getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(SVItemModel basic_info) {
        this.basic_info = basic_info;
    }

    public ZBSliderModel getSlider() {
        return slider;
    }

    public void setSlider(ZBSliderModel slider) {
        this.slider = slider;
    }


}
