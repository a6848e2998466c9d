package com.tortevia.pingtai.model;

/**
 * 小区管理人员的详细电话列表
 */
public class CommunitePhoneModel extends BaseModel {
	/**
	 * 绑定的手机号
	 */
	public String phone;
	/**
	 * 绑定的昵称
	 */
	public String name;
	/**
	 * 绑定的名字
	 */
	public String f_name;

}
