/*
 * Describes one order as private fields behind plain getters and setters, including its line items
 * in order_content. Nothing is derived: order_total_money is set separately from order_price and
 * order_num and is never recomputed from them, so a caller changing quantity or price must update
 * the total too. Flags such as is_head are ints while the pay_ flags are booleans, and each setter
 * stores its argument as given, list references included.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class OrderInfoModel
{
	private String order_type;
	private String mer_id;
	private String group_id;
	private String order_id;
	private String order_name;
	private String adress;// 地址
	/**
	 * Unset counts stay 0; no setter rejects zero or negative values.
	 */
	private int order_num;//数量
	private int pin_num;
	/**
	 * An int flag rather than a boolean, so any int may be stored; the code gives no meaning
	 * beyond the stored number.
	 */
	private int is_head;
	private double order_price;//价格
	private String img;
	private String delivery_type;
	private double order_total_money;//总价格
	private int group_share_num;// 拼团分享人数
	/**
	 * The list reference passed to setOrder_content is kept as is, so later changes to that list
	 * show through getOrder_content.
	 */
	private List<OrderContentModel> order_content;
	/**
	 * Three independent booleans; setting one never clears the others, so several can be true
	 * together.
	 */
	private boolean pay_system_balance;
	private String real_orderid;
	private boolean pay_merchant_coupon;
	private boolean pay_system_coupon;

	/**
	 * Boolean getters prefix is to the field name, giving names such as isPay_system_coupon.
	 */
	public boolean isPay_system_coupon()
	{
		return pay_system_coupon;
	}

	public void setPay_system_coupon(boolean pay_system_coupon)
	{
		this.pay_system_coupon = pay_system_coupon;
	}

	public boolean isPay_merchant_coupon()
	{
		return pay_merchant_coupon;
	}

	public void setPay_merchant_coupon(boolean pay_merchant_coupon)
	{
		this.pay_merchant_coupon = pay_merchant_coupon;
	}

	public String getReal_orderid() {
		return real_orderid;
	}

	public void setReal_orderid(String real_orderid) {
		this.real_orderid = real_orderid;
	}

	public boolean isPay_system_balance() {
		return pay_system_balance;
	}

	public void setPay_system_balance(boolean pay_system_balance) {
		this.pay_system_balance = pay_system_balance;
	}

	public List<OrderContentModel> getOrder_content() {
		return order_content;
	}

	public void setOrder_content(List<OrderContentModel> order_content) 
	{
		this.order_content = order_content;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id) 
	{
		this.order_id = order_id;
	}

	public String getGroup_id()
	{
		return group_id;
	}

	public void setGroup_id(String group_id)
	{
		this.group_id = group_id;
	}

	public String getMer_id() 
	{
		return mer_id;
	}

	public void setMer_id(String mer_id)
	{
		this.mer_id = mer_id;
	}

	public String getOrder_type() 
	{
		return order_type;
	}

	public void setOrder_type(String order_type)
	{
		this.order_type = order_type;
	}

	public int getGroup_share_num() 
	{
		return group_share_num;
	}

	public void setGroup_share_num(int group_share_num) 
	{
		this.group_share_num = group_share_num;
	}

	public String getOrder_name()
	{
		return order_name;
	}

	public void setOrder_name(String order_name)
	{
		this.order_name = order_name;
	}

	public int getOrder_num()
	{
		return order_num;
	}

	public void setOrder_num(int order_num) 
	{
		this.order_num = order_num;
	}
	public int getPin_num() 
	{
		return pin_num;
	}

	public void setPin_num(int pin_num) 
	{
		this.pin_num = pin_num;
	}
	public int getIs_head() 
	{
		return is_head;
	}

	public void setIs_head(int is_head) 
	{
		this.is_head = is_head;
	}

	public double getOrder_price()
	{
		return order_price;
	}

	public void setOrder_price(double order_price) 
	{
		this.order_price = order_price;
	}

	public double getOrder_total_money()
	{
		return order_total_money;
	}

	public void setOrder_total_money(double order_total_money) 
	{
		this.order_total_money = order_total_money;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getDelivery_type() {
		return delivery_type;
	}

	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}
}
