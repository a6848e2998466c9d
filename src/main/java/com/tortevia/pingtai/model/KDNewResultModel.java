/*
 * Holds the result block of the home page response: banners, sliders, advert slots, shop
 * recommendations, categories, a flash-sale section, weather and city data. Every field has a
 * plain getter and setter and no initializer, so lists and nested objects stay null until a setter
 * or a deserializer fills them. Getters return the stored references, so a caller that edits a
 * returned list changes this object. KDNewContentModel carries an instance of this class as its
 * result.
 */
package com.tortevia.pingtai.model;

import com.alleFen.bean.ShopSeckillGood;

import java.util.List;

public class KDNewResultModel {

    private List<BannerModel> banner_list;//首页顶部banner

    /**
     * A nested list: the outer list holds groups and each inner list holds the SliderModel items
     * of one group. Callers must index twice; for example, get(0).get(2) is the third item of the
     * first group.
     */
    private List<List<SliderModel>> slider_list; //首页空间滚动列表

    private OneImgModel showcase_adver;//展示位，显示一张图标并允许点击


    /**
     * A flat list, unlike slider_list. center_slider_type is stored separately, and nothing here
     * links the two fields.
     */
    private List<SliderModel> center_slider;
    private List<BannerModel> center_adver_list;

    private List<PreferenceModel> preference_shop_list;

    private List<MealCategoryFatherModel> category_list; //商品分类 首页九宫格

    private String type_list_title; //标题

    private List<TypeModel> type_list; //新栏目标题
    private int center_slider_type;
    private List<NewSortModel> sort_list;
    private List<RecommendFatherModel> recommend_shop_list;
    /**
     * Kept apart from slider_list, and no code here keeps it equal to slider_list.size(), so the
     * two values can differ.
     */
    private int slider_list_length;
    /**
     * An int flag paired with the title below. Its values are stored as received and are not
     * checked here.
     */
    private int shop_index_find_good_goods_show;
    private String shop_index_find_good_goods_title;
    private List<KDSortModel> shop_goods_sort_list;
    /**
     * An int show flag for the flash-sale block, grouped with the title, end time and goods list
     * that follow.
     */
    private int shop_seckill_show;
    private String shop_seckill_title;
    /**
     * The end time is kept as the raw String received, and any parsing into a date is left to the
     * caller.
     */
    private String shop_seckill_end_time;
    /**
     * The items use ShopSeckillGood from com.alleFen.bean, while the other lists here use types
     * from this package.
     */
    private List<ShopSeckillGood> shop_seckill_goods_list;
    private WeatherModel now_weather;

    private String special_list_title;
    private List<SpecialModel> special_list;
    private CityInFoModel city_info;

    public int getShop_seckill_show() {
        return shop_seckill_show;
    }

    public void setShop_seckill_show(int shop_seckill_show) {
        this.shop_seckill_show = shop_seckill_show;
    }

    public String getShop_seckill_title() {
        return shop_seckill_title;
    }

    public void setShop_seckill_title(String shop_seckill_title) {
        this.shop_seckill_title = shop_seckill_title;
    }

    public String getShop_seckill_end_time() {
        return shop_seckill_end_time;
    }

    public void setShop_seckill_end_time(String shop_seckill_end_time) {
        this.shop_seckill_end_time = shop_seckill_end_time;
    }

    public List<ShopSeckillGood> getShop_seckill_goods_list() {
        return shop_seckill_goods_list;
    }

    public void setShop_seckill_goods_list(List<ShopSeckillGood> shop_seckill_goods_list) {
        this.shop_seckill_goods_list = shop_seckill_goods_list;
    }

    public List<KDSortModel> getShop_goods_sort_list() {
        return shop_goods_sort_list;
    }

    public void setShop_goods_sort_list(List<KDSortModel> shop_goods_sort_list) {
        this.shop_goods_sort_list = shop_goods_sort_list;
    }


    public int getShop_index_find_good_goods_show() {
        return shop_index_find_good_goods_show;
    }

    public void setShop_index_find_good_goods_show(int shop_index_find_good_goods_show) {
        this.shop_index_find_good_goods_show = shop_index_find_good_goods_show;
    }

    public String getShop_index_find_good_goods_title() {
        return shop_index_find_good_goods_title;
    }

    public void setShop_index_find_good_goods_title(String shop_index_find_good_goods_title) {
        this.shop_index_find_good_goods_title = shop_index_find_good_goods_title;
    }

    public List<RecommendFatherModel> getRecommend_shop_list() {
        return recommend_shop_list;
    }

    public void setRecommend_shop_list(List<RecommendFatherModel> recommend_shop_list) {
        this.recommend_shop_list = recommend_shop_list;
    }

    public String getType_list_title() {
        return type_list_title;
    }

    public void setType_list_title(String type_list_title) {
        this.type_list_title = type_list_title;
    }

    public String getSpecial_list_title() {
        return special_list_title;
    }

    public void setSpecial_list_title(String special_list_title) {
        this.special_list_title = special_list_title;
    }

    public List<SpecialModel> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<SpecialModel> special_list) {
        this.special_list = special_list;
    }

    public CityInFoModel getCity_info() {
        return city_info;
    }

    public void setCity_info(CityInFoModel city_info) {
        this.city_info = city_info;
    }

    public List<BannerModel> getCenter_adver_list() {
        return center_adver_list;
    }

    public void setCenter_adver_list(List<BannerModel> center_adver_list) {
        this.center_adver_list = center_adver_list;
    }

    public List<PreferenceModel> getPreference_shop_list() {
        return preference_shop_list;
    }

    public void setPreference_shop_list(List<PreferenceModel> preference_shop_list) {
        this.preference_shop_list = preference_shop_list;
    }

    public List<SliderModel> getCenter_slider() {
        return center_slider;
    }

    public void setCenter_slider(List<SliderModel> center_slider) {
        this.center_slider = center_slider;
    }

    public int getCenter_slider_type() {
        return center_slider_type;
    }

    public void setCenter_slider_type(int center_slider_type) {
        this.center_slider_type = center_slider_type;
    }

    /**
     * This getter sits apart from its setter further down, and both work on the same category_list
     * field.
     */
    public List<MealCategoryFatherModel> getCategory_list() {
        return category_list;

    }

    public OneImgModel getShowcase_adver() {
        return showcase_adver;
    }

    public void setShowcase_adver(OneImgModel showcase_adver) {
        this.showcase_adver = showcase_adver;
    }

    public int getSlider_list_length() {
        return slider_list_length;
    }

    public void setSlider_list_length(int slider_list_length) {
        this.slider_list_length = slider_list_length;
    }


    public WeatherModel getNow_weather() {
        return now_weather;
    }

    public void setNow_weather(WeatherModel now_weather) {
        this.now_weather = now_weather;
    }

    public List<BannerModel> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerModel> banner_list) {
        this.banner_list = banner_list;
    }

    public List<List<SliderModel>> getSlider_list() {
        return slider_list;
    }

    public void setSlider_list(List<List<SliderModel>> slider_list) {
        this.slider_list = slider_list;
    }

    /**
     * Pairs with getCategory_list above and stores the given list reference without copying it.
     */
    public void setCategory_list(List<MealCategoryFatherModel> category_list) {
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

}
