package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A guess-you-like item: a store, a group deal or an appointment.
 */
public class NewCaiNiModel implements Serializable {

    private String id;
    private String re_id;
    private String re_type;
    private String name;
    private String store_name;
    private String url;
    private String pic;
    private String address;
    private String range;
    private String star;
    private String price;
    private String old_price;
    private String price_1;
    private String price_2;
    private int price_up;
    private String sale_count;
    private String sale_person;
    private String score_get_percent;
    private String tip;
    private int is_brand;
    private int deliver_type;
    private String delivery_name;
    private String business_label;
    private List<CouponModel> info_arr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRe_id() {
        return re_id;
    }

    public void setRe_id(String re_id) {
        this.re_id = re_id;
    }

    public String getRe_type() {
        return re_type;
    }

    public void setRe_type(String re_type) {
        this.re_type = re_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getPrice_1() {
        return price_1;
    }

    public void setPrice_1(String price_1) {
        this.price_1 = price_1;
    }

    public String getPrice_2() {
        return price_2;
    }

    public void setPrice_2(String price_2) {
        this.price_2 = price_2;
    }

    public int getPrice_up() {
        return price_up;
    }

    public void setPrice_up(int price_up) {
        this.price_up = price_up;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getSale_person() {
        return sale_person;
    }

    public void setSale_person(String sale_person) {
        this.sale_person = sale_person;
    }

    public String getScore_get_percent() {
        return score_get_percent;
    }

    public void setScore_get_percent(String score_get_percent) {
        this.score_get_percent = score_get_percent;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getIs_brand() {
        return is_brand;
    }

    public void setIs_brand(int is_brand) {
        this.is_brand = is_brand;
    }

    public int getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(int deliver_type) {
        this.deliver_type = deliver_type;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getBusiness_label() {
        return business_label;
    }

    public void setBusiness_label(String business_label) {
        this.business_label = business_label;
    }

    public List<CouponModel> getInfo_arr() {
        return info_arr;
    }

    public void setInfo_arr(List<CouponModel> info_arr) {
        this.info_arr = info_arr;
    }
}
