/*
 * Mutable bean for one item in a list: store name and image, link, several delivery strings, an
 * item name, image and sell count, a star and range, and prices. Prices come in two forms,
 * old_price as a String and o_price, price and seckill_discount as doubles, and nothing here keeps
 * them consistent; getters and setters just read and write fields.
 */
package com.tortevia.pingtai.model;

public class KDFindGoodModel {
    private String store_name;
    private String store_image;
    private String url;
    /**
     * delivery_time_type, delivery_price, delivery_money and delivery_time are all Strings, stored
     * as given with no parsing.
     */
    private String delivery_time_type;
    private String delivery_price;
    private String delivery_money;
    private String delivery_time;
    private String name;
    /**
     * The one int field; it defaults to 0 when never set, while every String field defaults to
     * null.
     */
    private int deliver_type;
    private String range;
    private String star;
    private String image;
    private String sell_count;
    /**
     * Text, unlike o_price; a caller needing arithmetic must parse it and handle null or
     * non-numeric input.
     */
    private String old_price;
    /**
     * A double, so values like 0.1 are not exact: 0.1 + 0.2 gives 0.30000000000000004, so round
     * when displaying or comparing money values.
     */
    private double seckill_discount;
    private double o_price;
    /**
     * Defaults to 0.0 when never set, which looks the same as a real zero price.
     */
    private double price;

    public int getDeliver_type() {
        return deliver_type;
    }

    public void setDeliver_type(int deliver_type) {
        this.deliver_type = deliver_type;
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

    public double getSeckill_discount() {
        return seckill_discount;
    }

    public void setSeckill_discount(double seckill_discount) {
        this.seckill_discount = seckill_discount;
    }

    public double getO_price() {
        return o_price;
    }

    public void setO_price(double o_price) {
        this.o_price = o_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getDelivery_money() {
        return delivery_money;
    }

    public void setDelivery_money(String delivery_money) {
        this.delivery_money = delivery_money;
    }
}
