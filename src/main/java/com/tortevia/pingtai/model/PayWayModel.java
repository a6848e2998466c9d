/*
 * Describes one payment method and the order it pays for, extending BaseModel with public fields
 * and no accessors, so any class can read or overwrite them directly.
 */
package com.tortevia.pingtai.model;

public class PayWayModel extends BaseModel {
    /**
     * 参与支付的余额
     */
    public double now_money;
    public String pic;
    public String name;
    public String type;

    public String order_type;
    /**
     * 订单编号
     */
    public String order_num;
    /**
     * 后台返回实际的支付金额
     */
    public double pay_money;
    /**
     * 折扣券是否选择
     */
    public double now_coupon;
    public String app_cheap;
    /**
     * 积分抵扣数量
     */
    public String dikouCounts;
    /**
     * 商家码余额
     */
    public double merchant_balance;
    public String order_name;
    /**
     * 订单类型名称
     */
    public String order_txt_type;
    public String order_total_money;
    // 卡包商家数量
    public int use_condition_counts;
    public String order_price;
    public int score_can_use_count;
    public int show_pay_info;



    //老板是否有卡
    public int show_card;

    public int notOnline;

    public int notOffline;




}
