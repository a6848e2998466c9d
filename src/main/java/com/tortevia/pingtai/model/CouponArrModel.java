/*
 * Plain holder for one coupon offer: image, id, name, amounts kept as Strings, and the is_had and
 * can flags. Accessors store and return values unchanged; the booleans read false, is_discount
 * reads 0 and the Strings read null until set.
 */
package com.tortevia.pingtai.model;

public class CouponArrModel {
    private String img;
    private String id;
    private String name;
    private String discount_value;
    private boolean is_had;

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    /**
     * is_discount is an int, so callers compare numbers rather than test a boolean; the field is
     * declared after these accessors.
     */
    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    private int is_discount;
    private String order_money;
    private String discount;
    private boolean can;

    public boolean isIs_had() {
        return is_had;
    }

    public void setIs_had(boolean is_had) {
        this.is_had = is_had;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * can and is_had are separate flags; setting one does not change the other.
     */
    public boolean isCan() {
        return can;
    }

    public void setCan(boolean can) {
        this.can = can;
    }
}
