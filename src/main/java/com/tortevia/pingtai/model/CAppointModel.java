package com.tortevia.pingtai.model;

/**
 * Fields are public and read directly; numeric ones read 0 when never set, strings read null.
 */
public class CAppointModel extends BaseModel {
    /** 预约是显示的范围 */
    public String range;
    /** 自定义的预约类型 **/
    public String appoint_content;
    /** 预约名字*/
    public String appoint_name;
    /** 预约类型*/
    public int appoint_type;
    /** 价格*/
    public double payment_money;
    /** 预约图片*/
    public String list_pic;
    /** 预约详情*/
    public String url;
    /** 充值类型*/
    public int appoint_sum;
    /** 更多跳转链接*/
    public String more_url;
}
