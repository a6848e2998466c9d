/*
 * Holds one store's service-ordering summary: store identity, packing and minimum-order prices,
 * the selected count and totals, the goods lists and a RequiredSortModel. Every value is a plain
 * field set from outside, and the class computes nothing. real_pay_price is whatever was stored;
 * it is not derived here from total_price, packing_fee or any discount. Lists and nested models
 * are null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class ServiceFatherGoodsModel {
    private String image;
    private String store_name;
    private String store_id;
    /**
     * pack_price and packing_fee are separate fields, each with its own getter and setter. They
     * are not linked, so code that reads one will not see a value stored only in the other.
     */
    private double pack_price;// 包装费
    private double packing_fee;// 包装费
    private double base_price;// 起送价格
    /**
     * Stored as given; this class does not decide whether it applies when total_price is below
     * base_price.
     */
    private double extra_price;// 小于起送价需要额外加收的费用
    /**
     * total_num is an int and total_price a double, each set on its own, so nothing here makes the
     * price match the count.
     */
    private int total_num;// 服务页面选择的数量
    private double total_price;// 服务页面选择的总价格
    private double real_pay_price; // 真实支付金额需要加上包装费和减去满减优惠金额
    private String full_reduce_goods_id;
    private String tip;
    private List<KDGoodsModel> collect_goods;
    private List<ServiceGoodsModel> goods_list;
    /**
     * Null until set; read its fields only after a null check.
     */
    private RequiredSortModel required_sort;// 必要传参信息

    public double getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(double real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public double getPacking_fee() {
        return packing_fee;
    }

    public void setPacking_fee(double packing_fee) {
        this.packing_fee = packing_fee;
    }

    public String getFull_reduce_goods_id() {
        return full_reduce_goods_id;
    }

    public void setFull_reduce_goods_id(String full_reduce_goods_id) {
        this.full_reduce_goods_id = full_reduce_goods_id;
    }

    public RequiredSortModel getRequired_sort() {
        return required_sort;
    }

    public void setRequired_sort(RequiredSortModel required_sort) {
        this.required_sort = required_sort;
    }

    public List<KDGoodsModel> getCollect_goods() {
        return collect_goods;
    }

    public void setCollect_goods(List<KDGoodsModel> collect_goods) {
        this.collect_goods = collect_goods;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    public double getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(double extra_price) {
        this.extra_price = extra_price;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getPack_price() {
        return pack_price;
    }

    public void setPack_price(double pack_price) {
        this.pack_price = pack_price;
    }

    public List<ServiceGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ServiceGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }
}
