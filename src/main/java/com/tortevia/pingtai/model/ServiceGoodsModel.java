package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods line of a shop cart (uniqueness_number names the goods with its specs; sort_id is its category). deleteChoose and modifyChoosed are the on-screen picks of the cart editor.
 */
public class ServiceGoodsModel implements Serializable {

    private String goods_id;
    private String sort_id;
    private String uniqueness_number;
    private String name;
    private String image;
    private String unit;
    private String str;
    private double price;
    private int num;
    private int min_num;
    private int max_num;
    private boolean is_seckill_price;
    private boolean deleteChoose;
    private boolean modifyChoosed = true;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getUniqueness_number() {
        return uniqueness_number;
    }

    public void setUniqueness_number(String uniqueness_number) {
        this.uniqueness_number = uniqueness_number;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMin_num() {
        return min_num;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public boolean isIs_seckill_price() {
        return is_seckill_price;
    }

    public void setIs_seckill_price(boolean is_seckill_price) {
        this.is_seckill_price = is_seckill_price;
    }

    public boolean isDeleteChoose() {
        return deleteChoose;
    }

    public void setDeleteChoose(boolean deleteChoose) {
        this.deleteChoose = deleteChoose;
    }

    public boolean isModifyChoosed() {
        return modifyChoosed;
    }

    public void setModifyChoosed(boolean modifyChoosed) {
        this.modifyChoosed = modifyChoosed;
    }
}
