/*
 * Groups the parts of an order confirmation: a temporary order id, order info, merchant and system
 * coupons, a cheap-info block, pay config and pay methods, full-gift info, member card data, vip
 * upgrade info, extra discounts and a few status ints. It is a passive holder: each getter returns
 * the field as stored, with no defaults, copying or cross-checks, so object and list fields are
 * null until set. Values are read independently; nothing here ties has_merchant_coupon to
 * mer_coupon or has_system_coupon to system_coupon.
 */
package com.tortevia.pingtai.model;

import com.alleFen.bean.MembershipCardInfo;

import java.util.List;

public class ConfirmOrderResultModel {
    private String temp_order_id;
    private OrderInfoModel order_info;
    private MerCouponModel mer_coupon;
    private CheapInfoModel cheap_info;
    /**
     * These flags are ints rather than booleans, and this class does not limit them to 0 or 1.
     */
    private int has_merchant_coupon;
    private SystemCouponModel system_coupon;
    private int has_system_coupon;
    private PayConfigMdoel pay_config;
    private List<PayMethodModel> pay_method;
    private FullGiftModel full_gift;
    private String url;
    /**
     * 用户优惠信息
     */
    private String membership_card_coupon_tip;
    /**
     * book_status is an int that this class gives no meaning; it reads 0 until set.
     */
    private int book_status;

    public int getBook_status() {
        return book_status;
    }

    public void setBook_status(int book_status) {
        this.book_status = book_status;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; the field is
     * declared just below and is null until set.
     */
    public List<AppendDiscount> getAppend_discount_list() {
        return append_discount_list;
    }

    public void setAppend_discount_list(List<AppendDiscount> append_discount_list) {
        this.append_discount_list = append_discount_list;
    }

    private List<AppendDiscount> append_discount_list;
    public String getMembership_card_coupon_tip() {
        return membership_card_coupon_tip;
    }

    public void setMembership_card_coupon_tip(String membership_card_coupon_tip) {
        this.membership_card_coupon_tip = membership_card_coupon_tip;
    }

    /**
     * Returns the MembershipCardInfo instance held here, not a copy.
     */
    public MembershipCardInfo getMembership_card_info() {
        return membership_card_info;
    }

    public void setMembership_card_info(MembershipCardInfo membership_card_info) {
        this.membership_card_info = membership_card_info;
    }

    /**
     * This type comes from com.alleFen.bean rather than this package.
     */
    private MembershipCardInfo membership_card_info;

    public UpgradeVipModel getUpgrade_vip_level_info() {
        return upgrade_vip_level_info;
    }

    public void setUpgrade_vip_level_info(UpgradeVipModel upgrade_vip_level_info) {
        this.upgrade_vip_level_info = upgrade_vip_level_info;
    }

    /**
     * 升级vip模型
     */
    private UpgradeVipModel upgrade_vip_level_info;

    public FullGiftModel getFull_gift() {
        return full_gift;
    }

    public void setFull_gift(FullGiftModel full_gift) {
        this.full_gift = full_gift;
    }

    public String getTemp_order_id() {
        return temp_order_id;
    }


    public void setTemp_order_id(String temp_order_id) {
        this.temp_order_id = temp_order_id;
    }

    /**
     * Returned as the stored list, so callers that sort or filter it in place change what later
     * callers see.
     */
    public List<PayMethodModel> getPay_method() {
        return pay_method;
    }

    public void setPay_method(List<PayMethodModel> pay_method) {
        this.pay_method = pay_method;
    }

    public OrderInfoModel getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoModel order_info) {
        this.order_info = order_info;
    }

    public MerCouponModel getMer_coupon() {
        return mer_coupon;
    }

    public void setMer_coupon(MerCouponModel mer_coupon) {
        this.mer_coupon = mer_coupon;
    }

    public CheapInfoModel getCheap_info() {
        return cheap_info;
    }

    public void setCheap_info(CheapInfoModel cheap_info) {
        this.cheap_info = cheap_info;
    }

    public int getHas_merchant_coupon() {
        return has_merchant_coupon;
    }

    public void setHas_merchant_coupon(int has_merchant_coupon) {
        this.has_merchant_coupon = has_merchant_coupon;
    }

    public int getHas_system_coupon() {
        return has_system_coupon;
    }

    public void setHas_system_coupon(int has_system_coupon) {
        this.has_system_coupon = has_system_coupon;
    }

    public int getUser_discount_type() {
        return user_discount_type;
    }

    public void setUser_discount_type(int user_discount_type) {
        this.user_discount_type = user_discount_type;
    }

    /**
     * Declared after its accessors. It reads 0 until set, which matches the system-coupon value in
     * the inline note.
     */
    private int user_discount_type;//0 系统赠送优惠券1 商户赠送优惠券

    public SystemCouponModel getSystem_coupon() {
        return system_coupon;
    }

    public void setSystem_coupon(SystemCouponModel system_coupon) {
        this.system_coupon = system_coupon;
    }

    public PayConfigMdoel getPay_config() {
        return pay_config;
    }

    public void setPay_config(PayConfigMdoel pay_config) {
        this.pay_config = pay_config;
    }

    public String getUrl() {
        return url;
    }
}
