/*
 * Holds one recommended store's display data: id, name, logo and image references, a reason text
 * and two colours, all Strings behind getters and setters. Nothing here validates or converts
 * them, so an unset field reads as null.
 */
package com.tortevia.pingtai.model;

public class PreferenceModel {

    private String store_id;
    private String store_name;
    private String merchant_logo;
    /**
     * Stored as given, with no length or content check here.
     */
    private String preference_reason;
    private String store_image;
    /**
     * Both colours are kept as raw Strings; code that applies them must parse the text and handle
     * a null or malformed value itself.
     */
    private String shop_fitment_color;// 提示语背景色
    private String shop_fitment_front_color;// 提示语前景色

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

    public String getMerchant_logo() {
        return merchant_logo;
    }

    public void setMerchant_logo(String merchant_logo) {
        this.merchant_logo = merchant_logo;
    }

    public String getPreference_reason() {
        return preference_reason;
    }

    public void setPreference_reason(String preference_reason) {
        this.preference_reason = preference_reason;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getShop_fitment_color() {
        return shop_fitment_color;
    }

    public void setShop_fitment_color(String shop_fitment_color) {
        this.shop_fitment_color = shop_fitment_color;
    }

    public String getShop_fitment_front_color() {
        return shop_fitment_front_color;
    }

    public void setShop_fitment_front_color(String shop_fitment_front_color) {
        this.shop_fitment_front_color = shop_fitment_front_color;
    }

}
