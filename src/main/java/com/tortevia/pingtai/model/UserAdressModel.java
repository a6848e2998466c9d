/*
 * Stores a delivery address with its contact phone, name, id, region texts and zipcode as public
 * fields.
 */
package com.tortevia.pingtai.model;

public class UserAdressModel {
	public String adress;
	public String phone;
	public String name;
	public String adress_id;
	public String detail;
	public String province_txt;
	public String city_txt;
	public String area_txt;
	public String zipcode;

}
