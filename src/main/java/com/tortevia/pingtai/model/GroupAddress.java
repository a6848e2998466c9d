/*
 * Serializable address record with public fields and no methods; every coordinate is a double and
 * defaults to 0.0 when never set.
 */
package com.tortevia.pingtai.model;

import java.io.Serializable;

public class GroupAddress implements Serializable {

	/**
	 * Pinned to 1, so serialized copies stay readable across field changes that Java serialization
	 * treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String adress_id;
	public String name;
	public String phone;
	public String adress;
	public String detail;
	public double lat;
	public double lng;
	/**
	 * latNew and lngNew sit beside lat and lng; the class never copies or syncs one pair into the
	 * other.
	 */
	public double latNew;
	public double lngNew;
	public int defaults;
	public String address_name;// 经纬度有效地址
	public boolean is_deliver;// 是否在派送范围
	public String place_id;// 地址id
	public String show_address;// 详细地址
	public String zipcode;// 邮编
	public String province_txt;// 省
	public String city_txt;// 市
	public String area_txt;// 区

}
