/*
 * Holds a home page result made of banners, a slider list, categories, sorts, types and adverts,
 * each a list that is null until set. Unlike KDNewResultModel, slider_list here is a single flat
 * list and categories use CategoryFatherModel. Getters return the stored references without
 * copying.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class KDResultModel {


    private List<BannerModel> banner_list;

    private List<SliderModel> slider_list;


    private List<CategoryFatherModel> category_list;

    private List<NewSortModel> sort_list;
    private List<TypeModel> type_list;
    /**
     * Adverts reuse SliderModel rather than BannerModel, so one item type serves both slider_list
     * and adver_list.
     */
    private List<SliderModel> adver_list;

    public List<CategoryFatherModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryFatherModel> category_list) {
        this.category_list = category_list;
    }

    public List<NewSortModel> getSort_list() {
        return sort_list;
    }

    public void setSort_list(List<NewSortModel> sort_list) {
        this.sort_list = sort_list;
    }

    public List<TypeModel> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeModel> type_list) {
        this.type_list = type_list;
    }

    public List<BannerModel> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerModel> banner_list) {
        this.banner_list = banner_list;
    }

    public List<SliderModel> getSlider_list() {
        return slider_list;
    }

    public void setSlider_list(List<SliderModel> slider_list) {
        this.slider_list = slider_list;
    }

    public List<SliderModel> getAdver_list() {
        return adver_list;
    }

    public void setAdver_list(List<SliderModel> adver_list) {
        this.adver_list = adver_list;
    }
}
