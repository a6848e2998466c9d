/*
 * Holds an errand-delivery fee breakdown as plain fields with paired getters and setters, and does
 * no arithmetic of its own. Distances and prices are doubles, the weight figures are Strings, and
 * the basic distance and weight limit are ints, so callers must parse the weight Strings before
 * comparing them with any number. Nothing here ties total_price to the component prices; whatever
 * fills the fields decides whether they add up. Unset numeric fields read as 0 and unset Strings
 * as null.
 */
package com.tortevia.pingtai.model;

public class PaoTuiMoneyModel {
    private double distance_num;// 运输距离
    private double tip_price;// 跑腿小费
    private double total_price;// 所需运费
    private double basic_distance_price;// 基础距离米数
    /**
     * Stored as a String, unlike the numeric price fields, so it must be parsed before arithmetic
     * and may be null.
     */
    private String weight;// 重量
    private double basic_weight_price;// 基础重量对应跑跑腿费用，如果没有达道基础公里数或者重量，不会有机返回值
    private double weight_price;// 超出基础公里数或这重量的部分的收费
    private double extra_distance_price;// 跑腿超出距离对应的费用
    private String weight_real;// 真实计重
    private String weight_base;// 基础计重
    private double distance_price;// 基础配送费用的距离对应的费用
    private double extra_weight_price;// 跑腿最终应收额外重量费用
    /**
     * An int, so the basic distance is always a whole number, while distance_num and distance_add
     * are doubles.
     */
    private int distance_basic;// 基础配送费用的距离
    private double distance_add;// 超出基础费用的距离
    /**
     * An int limit; nothing in this class checks the weight Strings against it.
     */
    private int over_weight;// 跑腿最终不能超过的重量
    /**
     * Null until set; the text is stored as given, with no format check here.
     */
    private String url;// 支持大件跑腿的链接

    public double getDistance_num() {
        return distance_num;
    }

    public void setDistance_num(double distance_num) {
        this.distance_num = distance_num;
    }

    public double getTip_price() {
        return tip_price;
    }

    public void setTip_price(double tip_price) {
        this.tip_price = tip_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getBasic_distance_price() {
        return basic_distance_price;
    }

    public void setBasic_distance_price(double basic_distance_price) {
        this.basic_distance_price = basic_distance_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public double getBasic_weight_price() {
        return basic_weight_price;
    }

    public void setBasic_weight_price(double basic_weight_price) {
        this.basic_weight_price = basic_weight_price;
    }

    public double getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(double weight_price) {
        this.weight_price = weight_price;
    }

    public double getExtra_distance_price() {
        return extra_distance_price;
    }

    public void setExtra_distance_price(double extra_distance_price) {
        this.extra_distance_price = extra_distance_price;
    }

    public double getDistance_price() {
        return distance_price;
    }

    public void setDistance_price(double distance_price) {
        this.distance_price = distance_price;
    }

    public double getExtra_weight_price() {
        return extra_weight_price;
    }

    public void setExtra_weight_price(double extra_weight_price) {
        this.extra_weight_price = extra_weight_price;
    }

    public int getDistance_basic() {
        return distance_basic;
    }

    public void setDistance_basic(int distance_basic) {
        this.distance_basic = distance_basic;
    }

    public double getDistance_add() {
        return distance_add;
    }

    /**
     * Takes an int although the field and its getter are double, so a value set here is a whole
     * number widened to double, such as 3 read back as 3.0.
     */
    public void setDistance_add(int distance_add) {
        this.distance_add = distance_add;
    }

    public int getOver_weight() {
        return over_weight;
    }

    public void setOver_weight(int over_weight) {
        this.over_weight = over_weight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeight_real() {
        return weight_real;
    }

    public void setWeight_real(String weight_real) {
        this.weight_real = weight_real;
    }

    public String getWeight_base() {
        return weight_base;
    }

    public void setWeight_base(String weight_base) {
        this.weight_base = weight_base;
    }
}
