/*
 * Extends BaseModel with one appointment's type, count, name, range, price, picture, payment,
 * content and link, plus a total page count.
 */
package com.tortevia.pingtai.model;

public class YuYueModel extends BaseModel{
	
	public int appoint_type;  // 预约类型
	public int appoint_sum;
    public String appoint_name;
    public String range;
    public String appoint_price;
    public String list_pic;
    public String payment_money;
    public String appoint_content;
    public String url;
    public int totalPage;
}
