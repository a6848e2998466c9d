/*
 * Carries the payment settlement figures for one order: balances, totals, the amount actually to
 * pay and each deduction source, all as plain fields with getters and setters. Most money values
 * are doubles, but total_money and the two coupon discounts are Strings, so code that adds or
 * compares them has to parse those first and handle null. No field is derived from another inside
 * the class, so pay_infact, pay_infact_all and pay_infact_old agree only if the code filling them
 * makes them agree. Unset doubles and ints read as 0, and unset Strings as null.
 */
package com.tortevia.pingtai.model;

public class PayConfigMdoel {
    private double balance_money;
    private double total_money_all;
    private double pay_infact_all;
    private String display_tips;// 提示文案
    private double pay_infact_old;// 实付
    /**
     * Defaults to 0 when never set, which is not the value 1 that the comment names.
     */
    private int is_recharge;// 是否显示充值入口 1:需要
    private double merchant_money;//会员彩兑金额
    /**
     * A String, while total_money_all is a double; the two are set separately and this class does
     * not keep them in step.
     */
    private String total_money;// 应付
    private String order_id;//订单id
    private double card_discount;// 会员卡抵扣
    private double wx_cheap;//跑腿优惠价
    /**
     * Both coupon discounts are Strings, so summing them with card_discount or score_money needs a
     * parse and a null check first.
     */
    private String system_coupon_discount;//系统抵扣
    private String merchant_coupon_discount;//商家抵扣
    private double score_money;//积分抵扣金额
    private double score_count;//积分抵扣数量
    private double online_pay;//在线支付数量
    private double offline_pay;// 到店支付数量
    /**
     * A code held in a double, not a multiplier: a value of 2 must be mapped to the 88 percent
     * rate rather than multiplied into a price. The default 0 matches none of the listed codes.
     */
    private double tablesDiscount;//桌台码订单专用 1:打9折 2:打8.8折 3:打8折
    private double pay_infact;
    // 业务类型为送货上门的订单，订单总金额满足一个门槛后，超出的部分可以享受立减的费用
    private double upgrade_level_price;

    public double getTotal_money_all() {
        return total_money_all;
    }

    public void setTotal_money_all(double total_money_all) {
        this.total_money_all = total_money_all;
    }

    public double getPay_infact_all() {
        return pay_infact_all;
    }

    public void setPay_infact_all(double pay_infact_all) {
        this.pay_infact_all = pay_infact_all;
    }

    public String getDisplay_tips() {
        return display_tips;
    }

    public void setDisplay_tips(String display_tips) {
        this.display_tips = display_tips;
    }

    public double getPay_infact_old() {
        return pay_infact_old;
    }

    public void setPay_infact_old(double pay_infact_old) {
        this.pay_infact_old = pay_infact_old;
    }

    public double getTablesDiscount() {
        return tablesDiscount;
    }

    public void setTablesDiscount(double tablesDiscount) {
        this.tablesDiscount = tablesDiscount;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(int is_recharge) {
        this.is_recharge = is_recharge;
    }

    public double getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(double balance_money) {
        this.balance_money = balance_money;
    }

    public double getMerchant_money() {
        return merchant_money;
    }

    public void setMerchant_money(double merchant_money) {
        this.merchant_money = merchant_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public double getCard_discount() {
        return card_discount;
    }

    public void setCard_discount(double card_discount) {
        this.card_discount = card_discount;
    }

    public double getWx_cheap() {
        return wx_cheap;
    }

    public void setWx_cheap(double wx_cheap) {
        this.wx_cheap = wx_cheap;
    }

    public String getMerchant_coupon_discount() {
        return merchant_coupon_discount;
    }

    public void setMerchant_coupon_discount(String merchant_coupon_discount) {
        this.merchant_coupon_discount = merchant_coupon_discount;
    }

    public String getSystem_coupon_discount() {
        return system_coupon_discount;
    }

    public void setSystem_coupon_discount(String system_coupon_discount) {
        this.system_coupon_discount = system_coupon_discount;
    }

    public double getScore_money() {
        return score_money;
    }

    public void setScore_money(double score_money) {
        this.score_money = score_money;
    }

    public double getScore_count() {
        return score_count;
    }

    public void setScore_count(double score_count) {
        this.score_count = score_count;
    }

    public double getOnline_pay() {
        return online_pay;
    }

    public void setOnline_pay(double online_pay) {
        this.online_pay = online_pay;
    }

    public double getOffline_pay() {
        return offline_pay;
    }

    public void setOffline_pay(double offline_pay) {
        this.offline_pay = offline_pay;
    }

    public double getPay_infact() {
        return pay_infact;
    }

    public void setPay_infact(double pay_infact) {
        this.pay_infact = pay_infact;
    }

    public double getUpgrade_level_price() {
        return upgrade_level_price;
    }

    public void setUpgrade_level_price(double upgrade_level_price) {
        this.upgrade_level_price = upgrade_level_price;
    }
}
