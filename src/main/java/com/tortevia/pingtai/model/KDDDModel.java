package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A takeout order in the order list.
 */
public class KDDDModel implements Serializable {

    private String real_orderid;
    private String name;
    private String image;
    private String num;
    private String price;
    private String create_time;
    private int paid;
    private int status;
    private String order_id;
    private boolean use_mer_coupon;
    private boolean use_sys_coupon;
    private String system_coupon_id;
    private String merchant_coupon_id;

    public String getReal_orderid() {
        return real_orderid;
    }

    public void setReal_orderid(String real_orderid) {
        this.real_orderid = real_orderid;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isUse_mer_coupon() {
        return use_mer_coupon;
    }

    public void setUse_mer_coupon(boolean use_mer_coupon) {
        this.use_mer_coupon = use_mer_coupon;
    }

    public boolean isUse_sys_coupon() {
        return use_sys_coupon;
    }

    public void setUse_sys_coupon(boolean use_sys_coupon) {
        this.use_sys_coupon = use_sys_coupon;
    }

    public String getSystem_coupon_id() {
        return system_coupon_id;
    }

    public void setSystem_coupon_id(String system_coupon_id) {
        this.system_coupon_id = system_coupon_id;
    }

    public String getMerchant_coupon_id() {
        return merchant_coupon_id;
    }

    public void setMerchant_coupon_id(String merchant_coupon_id) {
        this.merchant_coupon_id = merchant_coupon_id;
    }
}
