package com.tortevia.pingtai.model;

/**
 * 基础数据
 */
public class CreateOrderModel {
    /**
     * 是否支持配送,1为支持配送,0为不支持
     */
    public  int open_express;
    /**
     * 是否支持自取,1为支持自取,0为不支持
     */
    public  int pick_in_store;
    /**
     * tuan_type商品类型
     */
    public  int tuan_type;
    /**
     * level可购买的会员等级
     */
    public  int level;
    /**
     * s_name是门店的名字
     */
    public  String s_name;
    /**
     * phone是门店的电话
     */
    public  String phone;
    /**
     * pd_price是商品价格
     */
    public  double pd_price;
    /**
     * price团购价格
     */
    public double price;

    /**
     * 微信省的钱
     */
    public double wx_cheap;
    /**
     * 可购买最大数量
     */
    public int once_max;
    /**
     * 可购买最小数量
     */
    public  int once_min;
    /**
     * 商户ID
     */
    public  String mer_id;
}
