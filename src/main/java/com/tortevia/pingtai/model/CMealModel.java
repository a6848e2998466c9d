package com.tortevia.pingtai.model;

/**
 * Fields are read directly; mean_money is a double defaulting to 0.0, which looks the same as a
 * real zero.
 */
public class CMealModel extends BaseModel {
    /** 商户名称*/
    public String name;
    /** 显示的横幅图片*/
    public String list_pic;
    /** 地址*/
    public String adress;
    /** 范围*/
    public String range;
    /** 销售量*/
    public int sale_count;
    /** 商户类型*/
    public int store_type;
    /** 该商户详情*/
    public String wap_url;
    /** 该商户平均价格*/
    public double mean_money;
    /** 更多链接*/
    public String more_url;

}
