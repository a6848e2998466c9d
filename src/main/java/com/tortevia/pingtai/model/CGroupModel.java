package com.tortevia.pingtai.model;

/**
 * price and wx_cheap are doubles while group_id is a string; an unset pin_num or sale_count reads
 * as 0.
 */
public class CGroupModel extends BaseModel {
    /** 团购名字*/
    public String name;
    /** 团购类型*/
    public String group_name;
    /** 团购图片*/
    public String list_pic;
    /** 套餐内容*/
    public String prefix_title;
    /** 团购详情地址*/
    public String url;
    /** 团购最低金额*/
    public double price;
    /** 团购省的金额*/
    public double wx_cheap;
    /** 团购销售*/
    public int sale_count;
    /** 更多跳转链接*/
    public String more_url;
    /** 拼团人数*/
    public int pin_num;
    /** group_id group_id是可以参团的团ID*/
    public String group_id;
}
