package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended shop of the takeout home, with its goods and coupons.
 */
public class RecommendFatherModel implements Serializable {

    private String store_id;
    private String store_name;
    private String store_image;
    private String merchant_logo;
    private String recommend_desc;
    private List<RecommendGoodsModel> goods_list;
    private List<CouponModel> coupon_list;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getMerchant_logo() {
        return merchant_logo;
    }

    public void setMerchant_logo(String merchant_logo) {
        this.merchant_logo = merchant_logo;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public List<RecommendGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<RecommendGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<CouponModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponModel> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
