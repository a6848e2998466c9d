/*
 * Holds the on/off state of each order action (pay, pay for another, cancel, contact store or
 * rider, remind, confirm, reply, after-sale), the links some of those actions open, two free-text
 * strings and a few display flags. The class has no logic: each value is stored by its setter and
 * returned unchanged by its getter, with no checks or links between fields. Until set, every
 * boolean reads false and every String reads null, so a freshly made instance shows no actions.
 */
package com.tortevia.pingtai.model;

/**
 * 订单btnbar实体类
 */
public class BtnBarModel {
	/**
	 * 是否支付他人订单
	 */
	private boolean pay_by_other;
	/**
	 * 是否预约点
	 */
	private boolean isPickupOrder;
	/**
	 * Returns the raw expected-use-time text; nothing here parses or checks its format, and it is
	 * null until set.
	 */
	public String getExpect_use_time() {
		return expect_use_time;
	}

	public void setExpect_use_time(String expect_use_time) {
		this.expect_use_time = expect_use_time;
	}

	/**
	 * Declared after its accessors; field order in Java does not change behavior, so this
	 * placement only affects reading.
	 */
	private String expect_use_time;
	/**
	 * 订单是否正在配送中
	 */
	private boolean isDelivOrder;
	/**
	 * 取消订单
	 */
	private boolean cancel_order;
	/**
	 * 是否是大tip
	 */
	private boolean showBigTip;
	/**
	 * 去支付
	 */
	private boolean pay_order;
	/**
	 * 联系商家
	 */
	private boolean callStaff;

	public String getOrder_mask() {
		return order_mask;
	}

	public void setOrder_mask(String order_mask) {
		this.order_mask = order_mask;
	}

	/**
	 * Stored as given; nothing in this class reads or interprets it, and it is null until
	 * setOrder_mask is called.
	 */
	private String order_mask;
	/**
	 * 联系骑手
	 */
	private boolean callDeliver;
	/**
	 * 催单
	 */
	private boolean reminder;
	/**
	 * 确认收货
	 */
	private boolean confirm;
	/**
	 * 去评价
	 */
	private boolean reply;
	/**
	 * 售后
	 */
	private boolean after_sale;
	/**
	 * 门店信息标识
	 */
	private boolean show_pickup_address;
	/**
	 * userscore
	 */
	private boolean showUserScore;
	/**
	 * after_sale_url
	 */
	private String after_sale_url;
	/**
	 * reply_url
	 */
	private String reply_url;
	/**
	 * cancel_order_url
	 */
	private String cancel_order_url;
	/**
	 * pay_by_other_url
	 */
	private String pay_by_other_url;
	

	public boolean isPay_by_other() {
		return pay_by_other;
	}

	public void setPay_by_other(boolean pay_by_other) {
		this.pay_by_other = pay_by_other;
	}

	/**
	 * Each url field is independent of its boolean flag: setting a flag true neither needs nor
	 * fills the matching url, which stays null until set.
	 */
	public String getPay_by_other_url() {
		return pay_by_other_url;
	}

	public void setPay_by_other_url(String pay_by_other_url) {
		this.pay_by_other_url = pay_by_other_url;
	}

	public String getCancel_order_url() {
		return cancel_order_url;
	}

	public void setCancel_order_url(String cancel_order_url) {
		this.cancel_order_url = cancel_order_url;
	}

	public boolean isReply() {
		return reply;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public boolean isAfter_sale() {
		return after_sale;
	}

	public void setAfter_sale(boolean after_sale) {
		this.after_sale = after_sale;
	}

    public String getAfter_sale_url() {
        return after_sale_url;
    }

    public void setAfter_sale_url(String after_sale_url) {
        this.after_sale_url = after_sale_url;
    }

    public String getReply_url() {
        return reply_url;
    }

    public void setReply_url(String reply_url) {
        this.reply_url = reply_url;
    }

    public boolean isConfirm() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}

	public boolean isReminder() {
		return reminder;
	}

	public void setReminder(boolean reminder) {
		this.reminder = reminder;
	}

	public boolean isCallDeliver() {
		return callDeliver;
	}

	public void setCallDeliver(boolean callDeliver) {
		this.callDeliver = callDeliver;
	}

	public boolean isCallStaff() {
		return callStaff;
	}

	public void setCallStaff(boolean callStaff) {
		this.callStaff = callStaff;
	}

	public boolean isCancel_order() {
		return cancel_order;
	}

	public void setCancel_order(boolean cancel_order) {
		this.cancel_order = cancel_order;
	}

	public boolean isPay_order() {
		return pay_order;
	}

	public void setPay_order(boolean pay_order) {
		this.pay_order = pay_order;
	}

	public boolean isShow_pickup_address() {
		return show_pickup_address;
	}

	public void setShow_pickup_address(boolean show_pickup_address) {
		this.show_pickup_address = show_pickup_address;
	}

	/**
	 * The field is named isDelivOrder, but its accessors are isDelivOrder and setDelivOrder, so
	 * under JavaBeans naming the property is delivOrder rather than isDelivOrder.
	 */
	public boolean isDelivOrder() {
		return isDelivOrder;
	}

	public void setDelivOrder(boolean isDelivOrder) {
		this.isDelivOrder = isDelivOrder;
	}

	public boolean isShowUserScore() {
		return showUserScore;
	}

	public void setShowUserScore(boolean showUserScore) {
		this.showUserScore = showUserScore;
	}

	public boolean isShowBigTip() {
		return showBigTip;
	}

	public void setShowBigTip(boolean showBigTip) {
		this.showBigTip = showBigTip;
	}

	/**
	 * Has the same naming split as isDelivOrder: the field isPickupOrder is exposed as the
	 * property pickupOrder through isPickupOrder and setPickupOrder.
	 */
	public boolean isPickupOrder() {
		return isPickupOrder;
	}

	public void setPickupOrder(boolean isPickupOrder) {
		this.isPickupOrder = isPickupOrder;
	}
	
}
