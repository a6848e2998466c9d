/*
 * Describes one appointment item: name, picture, content, type, price, tip text, count and link,
 * each reached through a getter and setter.
 */
package com.tortevia.pingtai.model;

public class AppointModel {
    /**
     * appoint_content : 相关内容介绍1
     * appoint_type : 1
     * pay_price : 0.01
     * txt_tip : 保安公司防守打法官方所发
     * appoint_sum : 1          立即预约 0 和 不论是立即预约还是其他预约，只可以提交一个，提交后，预约状态回传
     */

    private String appoint_name;
    /**
     * list_pic is a String as received, not a loaded image.
     */
    private String list_pic;
    private String appoint_content;
    /**
     * appoint_type is a String even though the sample value is 1, so compare it as text.
     */
    private String appoint_type;
    /**
     * pay_price is a double holding a money amount, such as the sample 0.01.
     */
    private double pay_price;
    private String txt_tip;
    /**
     * appoint_sum is an int count, unlike appoint_type, which is text.
     */
    private int appoint_sum;

    /**
     * url is not part of the sample and stays null unless set.
     */
    private String url;

    public String getAppoint_name() {
        return appoint_name;
    }

    public void setAppoint_name(String appoint_name) {
        this.appoint_name = appoint_name;
    }

    public String getList_pic() {
        return list_pic;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public String getAppoint_content() {
        return appoint_content;
    }

    public void setAppoint_content(String appoint_content) {
        this.appoint_content = appoint_content;
    }

    public String getAppoint_type() {
        return appoint_type;
    }

    public void setAppoint_type(String appoint_type) {
        this.appoint_type = appoint_type;
    }

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public String getTxt_tip() {
        return txt_tip;
    }

    public void setTxt_tip(String txt_tip) {
        this.txt_tip = txt_tip;
    }

    public int getAppoint_sum() {
        return appoint_sum;
    }

    public void setAppoint_sum(int appoint_sum) {
        this.appoint_sum = appoint_sum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
