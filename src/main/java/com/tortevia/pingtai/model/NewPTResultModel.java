package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The errand page data.
 */
public class NewPTResultModel implements Serializable {

    private String page_title;
    private String order_url;
    private int hide_purchase_nearby;
    private List<NewPTCatModel> catList;

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public int getHide_purchase_nearby() {
        return hide_purchase_nearby;
    }

    public void setHide_purchase_nearby(int hide_purchase_nearby) {
        this.hide_purchase_nearby = hide_purchase_nearby;
    }

    public List<NewPTCatModel> getCatList() {
        return catList;
    }

    public void setCatList(List<NewPTCatModel> catList) {
        this.catList = catList;
    }
}
