/*
 * Holds one automatic spend-threshold discount: description, ids, threshold and discount amounts
 * as text, and a type code, with plain getters and setters.
 */
package com.tortevia.pingtai.model;

/**
 * 自动满减数据模型
 */
public class SystemCouponModel {
	private String coupon_des;
	private String had_id;
	private String coupon_id;
	/**
	 * order_money and discount are text; callers must parse both before comparing an order total
	 * with the threshold.
	 */
	private String order_money;
	private String discount;
	//1为多满减，2为单满减
	private int is_discount;

	/**
	 * Returns 0 when never set, a value that is neither 1 nor 2.
	 */
	public int getIs_discount() {
		return is_discount;
	}

	public void setIs_discount(int is_discount) {
		this.is_discount = is_discount;
	}

	public String getCoupon_des() {
		return coupon_des;
	}

	public void setCoupon_des(String coupon_des) {
		this.coupon_des = coupon_des;
	}

	public String getHad_id() {
		return had_id;
	}

	public void setHad_id(String had_id) {
		this.had_id = had_id;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getOrder_money() {
		return order_money;
	}

	public void setOrder_money(String order_money) {
		this.order_money = order_money;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

}
