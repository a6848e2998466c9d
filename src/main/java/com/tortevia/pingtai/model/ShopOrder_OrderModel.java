/*
 * Carries one shop order as plain mutable state: identifiers, buyer contact and address, price
 * breakdown, payment split, status codes, delivery and express details, map coordinates and icons,
 * and membership-card data. Every field has a matching getter and setter that only reads or writes
 * it, so no method computes, validates or converts anything. Money is split across types: the
 * headline prices (total_price, goods_price, discount_price, price, go_pay_price) are text, while
 * fees, deductions and payment parts are doubles, so callers parse the strings before doing
 * arithmetic with the others. Unset values stay at Java defaults: null for strings, lists and
 * nested models, 0 for ints and 0.0 for doubles.
 */
package com.tortevia.pingtai.model;

import java.util.List;

/**
 * 订单数据模型
 */
public class ShopOrder_OrderModel {
    /**
     * order_id, orderid and real_orderid are three separate strings; nothing in this class links
     * them or keeps them consistent.
     */
    private String order_id;//订单id
    private String orderid;//订单号
    private String real_orderid;
    private String mer_id;
    private String store_id;
    private String username;//用户名
    private String userphone;//用户电话
    private String address;//地址
    /**
     * String id stored separately from the address text; nothing here ties the two together.
     */
    private String address_id;//地址id
    /**
     * total_price, goods_price, discount_price and price are text, unlike the double fees below,
     * so a caller must parse them before mixing them with packing_charge or freight_charge; a null
     * here means the value was never set.
     */
    private String total_price;//总价
    private String goods_price;//原价
    private String discount_price;//优惠钱数
    private String price;//实际价格
    private String num;//数量
    /**
     * status and order_status are independent ints that both start at 0, so a never-set status
     * reads the same as code 0, and nothing here keeps the two in step.
     */
    private int status;//订单状态
    private int order_status;//订单状态
    /**
     * Integer flag left at 0 unless its setter runs.
     */
    private int paid;
    /**
     * Times are kept as text in whatever form they were set; no parsing or time zone handling
     * happens here.
     */
    private String create_time;//下单时间
    private String pay_time;//支付时间
    /**
     * Kept as text and never parsed here; null means it was never set.
     */
    private String is_booking;//预定的时间
    /**
     * Stays 0 when never set; the class holds the number and leaves its meaning to callers.
     */
    private int isShowMap;//是否显示骑手地图
    private String expect_use_time_str;//预期使用时间
    private String store_map_icon;//商家的图标
    private String user_map_icon;//用户的图标
    /**
     * Separate from expect_use_time_str; writing one never updates the other.
     */
    private String expect_use_time;//预期使用时间
    /**
     * Defaults to 0.0 when never set, so it adds nothing if a caller sums the fees.
     */
    private double packing_charge;//包装费
    /**
     * Set on its own; freight_charge_original at the end of the class is a separate value, and
     * neither is derived from the other here.
     */
    private double freight_charge;//运费
    /**
     * The setter stores the given list reference and the getter hands the same instance back, so
     * changes through any holder of that list show on this order.
     */
    private List<DiscountModel> discount_detail_arr;
    /**
     * Text, not a double, unlike the deduction fields next to it.
     */
    private String go_pay_price;
    private double vip_level_reduce_money;
    private double minus_price;
    /**
     * deliver_str and status_str are text fields that no method here derives from status or
     * order_status.
     */
    private String deliver_str;
    private String status_str;
    private String express_travel_url;
    private String express_number;
    private String express_code;
    /**
     * Text only; no payment-type code is stored beside it in this class.
     */
    private String pay_type_str;
    //是否自提
    private String is_pick_in_store;
    //发票头
    private String invoice_head;
    private String desc;
    private double coupon_price;//优惠券价格
    private double card_price;//会员卡价格
    /**
     * The codes travel in a double, so code 2 reads back as 2.0 and any test against the codes
     * compares doubles.
     */
    private double minus_card_discount; //会员卡优惠形式:1=不优惠;2=优惠金额;3=折扣
    /**
     * Read together with minus_card_discount to know whether it is an amount or a rate; this class
     * applies neither.
     */
    private double card_discount;  //会员卡优惠率,优惠金额或者折扣
    private double score_deducte;  //积分抵扣
    private double card_give_money;  //赠送余额
    /**
     * merchant_balance, balance_pay, payment_money and the other payment parts are independent
     * doubles; no method sums them or checks them against the order total.
     */
    private double merchant_balance;  //商家余额
    private double balance_pay;  //支付余额
    private double payment_money;  //支付金钱
    private double order_score;  //订单积分
    /**
     * lat and lng default to 0.0, which cannot be told apart from a real zero coordinate.
     */
    private double lat;
    private double lng;
    private String coupon_id;
    private String card_id;
    /**
     * No range check; any double, negative or large, is stored as given.
     */
    private double progress_bar;
    /**
     * Nested model, null until setDeliver_info runs, so readers must allow for null.
     */
    private DeliverInfoModel deliver_info;
    /**
     * Held as text, so checks against the 0 and 1 values must compare strings.
     */
    private String is_open_membership_card;//是否是开通会员卡的订单，0：否，1：是
    private String membership_card_price;//会员卡服务费
    private String membership_card_name;//会员卡名称
    /**
     * Kept apart from discount_detail_arr; both lists are stored by reference and either may be
     * null.
     */
    private List<CouponModel> discount_list;//优惠券列表
    private double freight_charge_original;//运费（原价）

    public double getFreight_charge_original() {
        return freight_charge_original;
    }

    public void setFreight_charge_original(double freight_charge_original) {
        this.freight_charge_original = freight_charge_original;
    }

    public String getIs_open_membership_card() {
        return is_open_membership_card;
    }

    public void setIs_open_membership_card(String is_open_membership_card) {
        this.is_open_membership_card = is_open_membership_card;
    }

    public String getMembership_card_price() {
        return membership_card_price;
    }

    public void setMembership_card_price(String membership_card_price) {
        this.membership_card_price = membership_card_price;
    }

    public String getMembership_card_name() {
        return membership_card_name;
    }

    public void setMembership_card_name(String membership_card_name) {
        this.membership_card_name = membership_card_name;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<CouponModel> getDiscount_list() {
        return discount_list;
    }

    /**
     * Stores the reference passed in, so later changes to that list show through getDiscount_list.
     */
    public void setDiscount_list(List<CouponModel> discount_list) {
        this.discount_list = discount_list;
    }

    public DeliverInfoModel getDeliver_info() {
        return deliver_info;
    }

    public void setDeliver_info(DeliverInfoModel deliver_info) {
        this.deliver_info = deliver_info;
    }

    public double getProgress_bar() {
        return progress_bar;
    }

    public void setProgress_bar(double progress_bar) {
        this.progress_bar = progress_bar;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getOrder_score() {
        return order_score;
    }

    public void setOrder_score(double order_score) {
        this.order_score = order_score;
    }

    public double getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(double payment_money) {
        this.payment_money = payment_money;
    }

    public double getBalance_pay() {
        return balance_pay;
    }

    public void setBalance_pay(double balance_pay) {
        this.balance_pay = balance_pay;
    }

    public double getMerchant_balance() {
        return merchant_balance;
    }

    public void setMerchant_balance(double merchant_balance) {
        this.merchant_balance = merchant_balance;
    }

    public double getCard_give_money() {
        return card_give_money;
    }

    public void setCard_give_money(double card_give_money) {
        this.card_give_money = card_give_money;
    }

    public double getScore_deducte() {
        return score_deducte;
    }

    public void setScore_deducte(double score_deducte) {
        this.score_deducte = score_deducte;
    }

    public double getCard_discount() {
        return card_discount;
    }

    public void setCard_discount(double card_discount) {
        this.card_discount = card_discount;
    }

    public double getMinus_card_discount() {
        return minus_card_discount;
    }

    public void setMinus_card_discount(double minus_card_discount) {
        this.minus_card_discount = minus_card_discount;
    }

    public double getCard_price() {
        return card_price;
    }

    public void setCard_price(double card_price) {
        this.card_price = card_price;
    }

    public double getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(double coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_pick_in_store() {
        return is_pick_in_store;
    }

    public void setIs_pick_in_store(String is_pick_in_store) {
        this.is_pick_in_store = is_pick_in_store;
    }

    public String getInvoice_head() {
        return invoice_head;
    }

    public void setInvoice_head(String invoice_head) {
        this.invoice_head = invoice_head;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public void setPay_type_str(String pay_type_str) {
        this.pay_type_str = pay_type_str;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public String getExpress_travel_url() {
        return express_travel_url;
    }

    public void setExpress_travel_url(String express_travel_url) {
        this.express_travel_url = express_travel_url;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getDeliver_str() {
        return deliver_str;
    }

    public void setDeliver_str(String deliver_str) {
        this.deliver_str = deliver_str;
    }

    public double getMinus_price() {
        return minus_price;
    }

    public void setMinus_price(double minus_price) {
        this.minus_price = minus_price;
    }

    public double getVip_level_reduce_money() {
        return vip_level_reduce_money;
    }

    public void setVip_level_reduce_money(double vip_level_reduce_money) {
        this.vip_level_reduce_money = vip_level_reduce_money;
    }

    public String getGo_pay_price() {
        return go_pay_price;
    }

    public void setGo_pay_price(String go_pay_price) {
        this.go_pay_price = go_pay_price;
    }

    public List<DiscountModel> getDiscount_detail_arr() {
        return discount_detail_arr;
    }

    public void setDiscount_detail_arr(List<DiscountModel> discount_detail_arr) {
        this.discount_detail_arr = discount_detail_arr;
    }

    public double getPacking_charge() {
        return packing_charge;
    }

    public void setPacking_charge(double packing_charge) {
        this.packing_charge = packing_charge;
    }

    public double getFreight_charge() {
        return freight_charge;
    }

    public void setFreight_charge(double freight_charge) {
        this.freight_charge = freight_charge;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReal_orderid() {
        return real_orderid;
    }

    public void setReal_orderid(String real_orderid) {
        this.real_orderid = real_orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Returns the stored text unchanged; no trimming, parsing or default is applied.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Returns 0 when the status was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads order_status only; it does not fall back to status.
     */
    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getIs_booking() {
        return is_booking;
    }

    public void setIs_booking(String is_booking) {
        this.is_booking = is_booking;
    }

    public int getIsShowMap() {
        return isShowMap;
    }

    public void setIsShowMap(int isShowMap) {
        this.isShowMap = isShowMap;
    }

    public String getExpect_use_time_str() {
        return expect_use_time_str;
    }

    public void setExpect_use_time_str(String expect_use_time_str) {
        this.expect_use_time_str = expect_use_time_str;
    }

    public String getStore_map_icon() {
        return store_map_icon;
    }

    public void setStore_map_icon(String store_map_icon) {
        this.store_map_icon = store_map_icon;
    }

    public String getUser_map_icon() {
        return user_map_icon;
    }

    public void setUser_map_icon(String user_map_icon) {
        this.user_map_icon = user_map_icon;
    }

    public String getExpect_use_time() {
        return expect_use_time;
    }

    public void setExpect_use_time(String expect_use_time) {
        this.expect_use_time = expect_use_time;
    }
}
