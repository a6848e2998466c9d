/*
 * Configuration bean with a charge-method int, a nested NowCategoryModel and several service_
 * numeric settings, each behind a getter and setter; nothing here validates or derives one value
 * from another.
 */
package com.tortevia.pingtai.model;

public class HelpBuyConfigModel {
	/**
	 * An int code with no constants in this class, so callers must agree on what each value means.
	 */
	private int count_freight_charge_method;
	/**
	 * Stays null until setNow_category is called, so callers must check before reading through it.
	 */
	private NowCategoryModel now_category;

	/**
	 * Distance, time, weight and day settings are doubles, so a whole-number value such as 3 comes
	 * back as 3.0.
	 */
	private double service_basic_km;
	/**
	 * Both switch fields are ints, not booleans, and read 0 when never set.
	 */
	private int service_weight_multilevel_switch;
	private double service_basic_km_time;
	private double service_basic_weight;
	private double service_basic_weight_price;
	private double service_bounds_weight;
	/**
	 * service_days_number is a double, so a value of 2 comes back as 2.0, and a caller wanting a
	 * count must convert it.
	 */
	private double service_days_number;

	private int service_buy_deliver_times_switch;

	/**
	 * This setter sits apart from its getter further down, so changing the field means editing
	 * both places.
	 */
	public void setService_weight_multilevel_switch(
			int service_weight_multilevel_switch) {
		this.service_weight_multilevel_switch = service_weight_multilevel_switch;
	}

	public int getService_buy_deliver_times_switch() {
		return service_buy_deliver_times_switch;
	}

	public void setService_buy_deliver_times_switch(
			int service_buy_deliver_times_switch) {
		this.service_buy_deliver_times_switch = service_buy_deliver_times_switch;
	}

	public NowCategoryModel getNow_category() {
		return now_category;
	}

	public void setNow_category(NowCategoryModel now_category) {
		this.now_category = now_category;
	}

	public int getCount_freight_charge_method() {
		return count_freight_charge_method;
	}

	public void setCount_freight_charge_method(int count_freight_charge_method) {
		this.count_freight_charge_method = count_freight_charge_method;
	}

	public double getService_basic_km() {
		return service_basic_km;
	}

	public void setService_basic_km(double service_basic_km) {
		this.service_basic_km = service_basic_km;
	}

	public int getService_weight_multilevel_switch() {
		return service_weight_multilevel_switch;
	}

	public double getService_basic_km_time() {
		return service_basic_km_time;
	}

	public void setService_basic_km_time(double service_basic_km_time) {
		this.service_basic_km_time = service_basic_km_time;
	}

	public double getService_basic_weight() {
		return service_basic_weight;
	}

	public void setService_basic_weight(double service_basic_weight) {
		this.service_basic_weight = service_basic_weight;
	}

	public double getService_basic_weight_price() {
		return service_basic_weight_price;
	}

	public void setService_basic_weight_price(
			double service_basic_weight_price) {
		this.service_basic_weight_price = service_basic_weight_price;
	}

	public double getService_bounds_weight() {
		return service_bounds_weight;
	}

	public void setService_bounds_weight(double service_bounds_weight) {
		this.service_bounds_weight = service_bounds_weight;
	}

	public double getService_days_number() {
		return service_days_number;
	}

	public void setService_days_number(double service_days_number) {
		this.service_days_number = service_days_number;
	}

}
