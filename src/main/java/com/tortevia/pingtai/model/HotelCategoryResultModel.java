/*
 * Groups three lists (sort options, category parents and areas) behind plain getters and setters
 * that store and return the list references as given.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelCategoryResultModel {
    /**
     * Null when never set, as are the other two lists; callers iterating these must guard against
     * that.
     */
    private List<NewMealSortModel> sort_array;
    private List<MealCategoryFatherModel> all_category_list;
    private List<NewAreadModel> all_area_list;

    public List<NewMealSortModel> getSort_array() {
        return sort_array;
    }

    public void setSort_array(List<NewMealSortModel> sort_array) {
        this.sort_array = sort_array;
    }

    public List<MealCategoryFatherModel> getAll_category_list() {
        return all_category_list;
    }

    public void setAll_category_list(List<MealCategoryFatherModel> all_category_list) {
        this.all_category_list = all_category_list;
    }

    public List<NewAreadModel> getAll_area_list() {
        return all_area_list;
    }

    public void setAll_area_list(List<NewAreadModel> all_area_list) {
        this.all_area_list = all_area_list;
    }
}
