package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of takeout stores.
 */
public class KDFirstPageResultModel implements Serializable {

    private boolean has_more;
    private List<KDSJModel> store_list;
    private int count;
    private List<KDFindGoodModel> list;
    private List<ActivityListModel> activity_list;
    private List<String> hot_keywords;
    private String hot_keywords_time;
    private List<KDFindCategoryModel> slider_list;
    private int theme;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public List<KDSJModel> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<KDSJModel> store_list) {
        this.store_list = store_list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<KDFindGoodModel> getList() {
        return list;
    }

    public void setList(List<KDFindGoodModel> list) {
        this.list = list;
    }

    public List<ActivityListModel> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListModel> activity_list) {
        this.activity_list = activity_list;
    }

    public List<String> getHot_keywords() {
        return hot_keywords;
    }

    public void setHot_keywords(List<String> hot_keywords) {
        this.hot_keywords = hot_keywords;
    }

    public String getHot_keywords_time() {
        return hot_keywords_time;
    }

    public void setHot_keywords_time(String hot_keywords_time) {
        this.hot_keywords_time = hot_keywords_time;
    }

    public List<KDFindCategoryModel> getSlider_list() {
        return slider_list;
    }

    public void setSlider_list(List<KDFindCategoryModel> slider_list) {
        this.slider_list = slider_list;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
