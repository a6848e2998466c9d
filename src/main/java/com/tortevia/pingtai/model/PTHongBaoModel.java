/*
 * Public-field holder extending BaseModel; discount is a double, while times and coupon_id are
 * strings.
 */
package com.tortevia.pingtai.model;

public class PTHongBaoModel extends BaseModel
{
    public double discount;
    public String cate_name;
    public String end_time;
    public String start_time;
    public String coupon_id;
}
