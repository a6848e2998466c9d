/*
 * Holds two lists, hot_circle of HotAreaModel and circle_category of ThemeModel, set and read by
 * reference with no copying.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelSearchResultModel {
    /**
     * Null until set; an empty list and a missing one are distinct states here.
     */
    private List<HotAreaModel> hot_circle;
    private List<ThemeModel> circle_category;

    public List<HotAreaModel> getHot_circle() {
        return hot_circle;
    }

    public void setHot_circle(List<HotAreaModel> hot_circle) {
        this.hot_circle = hot_circle;
    }

    public List<ThemeModel> getCircle_category() {
        return circle_category;
    }

    public void setCircle_category(List<ThemeModel> circle_category) {
        this.circle_category = circle_category;
    }
}
