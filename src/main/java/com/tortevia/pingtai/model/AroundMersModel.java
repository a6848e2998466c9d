/*
 * Nearby merchant: name, lat/lng as doubles, phone, address text and link.
 */
package com.tortevia.pingtai.model;

public class AroundMersModel extends BaseModel{
	 public String name;
	 public double lat;
	 public double lng;
	 public String phone;
	 public String adress;
	 public String url;
}
