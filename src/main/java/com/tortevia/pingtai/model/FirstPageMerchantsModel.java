/*
 * Public-field listing record extending BaseModel; price is a String while old_price, discount and
 * price_Double are doubles, so callers must parse price themselves before comparing.
 */
package com.tortevia.pingtai.model;

public class FirstPageMerchantsModel extends BaseModel {
	public String sale_count;
	public String s_name;
	public String name;
	public String list_pic;
	public String price;
	public double old_price;
	public double discount;
	public double price_Double;
	public String mer_id;
	public String range;
	public String cat_id;
	public int totalPage;
	public String url;
	public String group_name;
	public String group_id;
	public String merchant_name;
	public String sale_txt;
	public String intro;
	public String wx_cheap;
	public int pin_num;
}
