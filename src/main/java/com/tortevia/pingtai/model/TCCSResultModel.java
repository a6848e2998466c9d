package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A themed shop page: title, colour, top picture, coupons and the product groups.
 */
public class TCCSResultModel implements Serializable {

    private String name;
    private String bgcolor;
    private String image;
    private List<CouponArrModel> couponArr;
    private List<PModel> product_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<CouponArrModel> getCouponArr() {
        return couponArr;
    }

    public void setCouponArr(List<CouponArrModel> couponArr) {
        this.couponArr = couponArr;
    }

    public List<PModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<PModel> product_list) {
        this.product_list = product_list;
    }
}
