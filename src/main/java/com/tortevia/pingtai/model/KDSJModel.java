package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A takeout store in a store list.
 */
public class KDSJModel implements Serializable {

    private String store_id;
    private String name;
    private String image;
    private String range;
    private String star;
    private int month_sale_count;
    private int is_new;
    private int is_self;
    private int isverify;
    private int is_close;
    private boolean is_advance;
    private boolean delivery;
    private boolean delivery_system;
    private String delivery_time;
    private String delivery_time_type;
    private String deliver_name;
    private int deliver_type;
    private double delivery_money;
    private double delivery_price;
    private String preference_desc;
    private List<String> category_arr;
    private List<CouponModel> coupon_list;
    private List<GoodsModel> goods_list;
    private NextDateModel next_date;
    private int current_liveshow_id;
    private boolean showGoodsView;
    private String shop_fitment_color;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getMonth_sale_count() {
        return month_sale_count;
    }

    public void setMonth_sale_count(int month_sale_count) {
        this.month_sale_count = month_sale_count;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public boolean isIs_advance() {
        return is_advance;
    }

    public void setIs_advance(boolean is_advance) {
        this.is_advance = is_advance;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public boolean isDelivery_system() {
        return delivery_system;
    }

    public void setDelivery_system(boolean delivery_system) {
        this.delivery_system = delivery_system;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getDelivery_time_type() {
        return delivery_time_type;
    }

    public void setDelivery_time_type(String delivery_time_type) {
        this.delivery_time_type = delivery_time_type;
    }

    public String getDeliver_name() {
        return deliver_name;
    }

    public void setDeliver_name(String deliver_name) {
        this.deliver_name = deliver_name;
    }

    public int getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(int deliver_type) {
        this.deliver_type = deliver_type;
    }

    public double getDelivery_money() {
        return delivery_money;
    }

    public void setDelivery_money(double delivery_money) {
        this.delivery_money = delivery_money;
    }

    public double getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(double delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getPreference_desc() {
        return preference_desc;
    }

    public void setPreference_desc(String preference_desc) {
        this.preference_desc = preference_desc;
    }

    public List<String> getCategory_arr() {
        return category_arr;
    }

    public void setCategory_arr(List<String> category_arr) {
        this.category_arr = category_arr;
    }

    public List<CouponModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public List<GoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public NextDateModel getNext_date() {
        return next_date;
    }

    public void setNext_date(NextDateModel next_date) {
        this.next_date = next_date;
    }

    public int getCurrent_liveshow_id() {
        return current_liveshow_id;
    }

    public void setCurrent_liveshow_id(int current_liveshow_id) {
        this.current_liveshow_id = current_liveshow_id;
    }

    public boolean isShowGoodsView() {
        return showGoodsView;
    }

    public void setShowGoodsView(boolean showGoodsView) {
        this.showGoodsView = showGoodsView;
    }

    public String getShop_fitment_color() {
        return shop_fitment_color;
    }

    public void setShop_fitment_color(String shop_fitment_color) {
        this.shop_fitment_color = shop_fitment_color;
    }
}
