/*
 * Holds one result made of two link strings and four lists (activity, news, menu and slider
 * entries), with one plain getter and setter per field and no logic between them. Nothing is
 * validated or defaulted, so a field that is never set stays null.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class SheQuResultModel {
    private String                    activity_listurl;
    /**
     * Each list getter returns the stored list itself rather than a copy, so a caller that adds or
     * removes items changes what every other holder of this object sees.
     */
    private List<SheQuActivityModel>  activity_list;
    private String                    news_url;
    private List<SheQuNewsModel>      news_list;
    private List<SheQuMainMenuModel>  index_service_cat_list;
    /**
     * The accessors keep this field's spelling as getSilider_list and setSilider_list, so renaming
     * the field means renaming both methods and every caller.
     */
    private List<SliderModel>         silider_list;

    public String getActivity_listurl() {
        return activity_listurl;
    }

    public void setActivity_listurl(String activity_listurl) {
        this.activity_listurl = activity_listurl;
    }

    public List<SheQuActivityModel> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<SheQuActivityModel> activity_list) {
        this.activity_list = activity_list;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public List<SheQuNewsModel> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<SheQuNewsModel> news_list) {
        this.news_list = news_list;
    }

    public List<SheQuMainMenuModel> getIndex_service_cat_list() {
        return index_service_cat_list;
    }

    public void setIndex_service_cat_list(List<SheQuMainMenuModel> index_service_cat_list) {
        this.index_service_cat_list = index_service_cat_list;
    }

    public List<SliderModel> getSilider_list() {
        return silider_list;
    }

    public void setSilider_list(List<SliderModel> silider_list) {
        this.silider_list = silider_list;
    }


}
