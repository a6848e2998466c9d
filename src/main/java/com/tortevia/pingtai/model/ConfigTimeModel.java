/*
 * Holds three double values read and written through plain accessors. None is validated, so zero
 * or negative values pass through, and each reads 0.0 until set. Nothing here combines distance,
 * per-km price and fee into a total.
 */
package com.tortevia.pingtai.model;

/**
 * 获取配置参数成功后返回的实体类
 */
public class ConfigTimeModel {
	/**
	 * 常规距离
	 */
	private double service_basic_distance;
	/**
	 * 每公里支付服务费
	 */
	private double service_per_km_price;
	/**
	 * 服务费
	 */
	private double service_delivery_fee;

	public double getService_basic_distance() {
		return service_basic_distance;
	}

	public void setService_basic_distance(double service_basic_distance) {
		this.service_basic_distance = service_basic_distance;
	}

	public double getService_delivery_fee() {
		return service_delivery_fee;
	}

	public void setService_delivery_fee(double service_delivery_fee) {
		this.service_delivery_fee = service_delivery_fee;
	}

	public double getService_per_km_price() {
		return service_per_km_price;
	}

	public void setService_per_km_price(double service_per_km_price) {
		this.service_per_km_price = service_per_km_price;
	}

}
