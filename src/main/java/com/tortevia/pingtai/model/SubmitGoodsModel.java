/*
 * Holds one goods line for order submission: count, price text, name, spec, discount and
 * flash-sale flags, per-unit and total prices, and flags for which badges to show. Getters and
 * setters only copy values; no method computes a total from num and the unit prices. Two boolean
 * fields each have two readers that return the same value.
 */
package com.tortevia.pingtai.model;

public class SubmitGoodsModel {

    /**
     * Changing num through setNum leaves old_price_all, discount_price_all and discount_total as
     * they were, so whoever changes the count must reset those totals too.
     */
    private int num;
    /**
     * Text price kept beside the double old_price and discount_price; nothing here converts
     * between them.
     */
    private String price;
    /**
     * Free text with no format checked here.
     */
    private String str;
    private String name;//商品名称
    /**
     * discount_type, is_discount and is_seckill_price are separate flags; nothing stops more than
     * one from being true.
     */
    private boolean discount_type; //是否限时优惠
    private boolean is_discount; //是否商品打折
    private boolean is_seckill_price; //是否商品秒杀
    private double old_price; //原价
    private double discount_price; //折扣价格
    /**
     * Defaults to 0 when never set, which is neither of the two listed types.
     */
    private int discount_type_data; // 1:配置文件设置的打折类型   2:商品优惠类型
    private double old_price_all;//商品原价总价
    private double discount_price_all;//商品折扣价格总价
    private double discount_total; //折扣（总的优惠价格，会随着商品数量变化）
    private String spec;//商品规格

    /**
     * The four show_ flags are independent booleans, false until set, and none is derived from the
     * discount or seckill fields.
     */
    private boolean show_give;//是否显示赠送
    private boolean show_upgrade;//是否显示升级：会员卡
    private boolean show_discount;//是否显示折扣
    private boolean show_seckill;//是否显示秒杀
    public boolean isShow_seckill() {
        return show_seckill;
    }

    public void setShow_seckill(boolean show_seckill) {
        this.show_seckill = show_seckill;
    }

    public boolean isShow_discount() {
        return show_discount;
    }

    public void setShow_discount(boolean show_discount) {
        this.show_discount = show_discount;
    }

    public boolean isShow_upgrade() {
        return show_upgrade;
    }

    public void setShow_upgrade(boolean show_upgrade) {
        this.show_upgrade = show_upgrade;
    }

    public boolean isShow_give() {
        return show_give;
    }

    public void setShow_give(boolean show_give) {
        this.show_give = show_give;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getDiscount_total() {
        return discount_total;
    }

    public void setDiscount_total(double discount_total) {
        this.discount_total = discount_total;
    }

    public double getOld_price_all() {
        return old_price_all;
    }

    public void setOld_price_all(double old_price_all) {
        this.old_price_all = old_price_all;
    }

    public double getDiscount_price_all() {
        return discount_price_all;
    }

    public void setDiscount_price_all(double discount_price_all) {
        this.discount_price_all = discount_price_all;
    }

    /**
     * Same value as isIs_discount; setIs_discount is the only writer for this field.
     */
    public boolean is_discount() {
        return is_discount;
    }
    /**
     * Same value as isIs_seckill_price, written through setIs_seckill_price.
     */
    public boolean is_seckill_price(){
        return is_seckill_price;
    }

    public int getDiscount_type_data() {
        return discount_type_data;
    }

    public void setDiscount_type_data(int discount_type_data) {
        this.discount_type_data = discount_type_data;
    }

    public double getOld_price() {
        return old_price;
    }

    public void setOld_price(double old_price) {
        this.old_price = old_price;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(boolean discount_type) {
        this.discount_type = discount_type;
    }

    public boolean isIs_discount() {
        return is_discount;
    }

    public void setIs_discount(boolean is_discount) {
        this.is_discount = is_discount;
    }

    public boolean isIs_seckill_price() {
        return is_seckill_price;
    }

    public void setIs_seckill_price(boolean is_seckill_price) {
        this.is_seckill_price = is_seckill_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
