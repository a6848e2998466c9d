package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order in the all-orders list.
 */
public class AllOrderModel implements Serializable {

    private String id;
    private String order_id;
    private String store_id;
    private String type;
    private String redirect_url;
    private String store_url;
    private String store_name;
    private String status_txt;
    private String business_name;
    private String num;
    private String price;
    private int is_del;
    private List<OrderItemModel> goods_list;
    private List<BtnModel> btn_arr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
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

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public List<OrderItemModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderItemModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<BtnModel> getBtn_arr() {
        return btn_arr;
    }

    public void setBtn_arr(List<BtnModel> btn_arr) {
        this.btn_arr = btn_arr;
    }
}
