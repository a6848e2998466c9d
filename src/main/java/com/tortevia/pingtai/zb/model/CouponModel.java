package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One coupon of a coupon activity. coupon_type 1 is a discount rate, 2 an amount off; type is "mer" (shop) or "plat" (platform). A shop coupon leads to its shop (store_ids), or to gotoUrl when it is valid in several shops (is_multi_store).
 */
public class CouponModel implements Serializable {

    private String pic;
    private String coupon_name;
    private String sub_title;
    private String discount;
    private int coupon_type;
    private String type;
    private String btn_txt;
    private String gotoUrl;
    private String store_ids;
    private boolean is_multi_store;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getStore_ids() {
        return store_ids;
    }

    public void setStore_ids(String store_ids) {
        this.store_ids = store_ids;
    }

    public boolean isIs_multi_store() {
        return is_multi_store;
    }

    public void setIs_multi_store(boolean is_multi_store) {
        this.is_multi_store = is_multi_store;
    }
}
