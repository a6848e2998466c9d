package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon activity shown in a dialog when is_alert is true; tip is the message shown after claiming.
 */
public class CouponResultModel implements Serializable {

    private int activity_id;
    private boolean is_alert;
    private String title;
    private String color;
    private String background_color;
    private String background_pic;
    private List<CouponModel> coupon_lists;
    private String tip;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public boolean isIs_alert() {
        return is_alert;
    }

    public void setIs_alert(boolean is_alert) {
        this.is_alert = is_alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
    }

    public List<CouponModel> getCoupon_lists() {
        return coupon_lists;
    }

    public void setCoupon_lists(List<CouponModel> coupon_lists) {
        this.coupon_lists = coupon_lists;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
