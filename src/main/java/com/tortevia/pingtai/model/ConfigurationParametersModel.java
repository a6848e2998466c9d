/*
 * Public, mutable fields carrying app version, city selection and payment settings. There are no
 * accessors or checks; every int reads 0 and every String reads null until assigned.
 */
package com.tortevia.pingtai.model;

/**
 * 获取配置参数成功后返回的实体类
 */
public class ConfigurationParametersModel {
	/**
	 * 获取客户端版本
	 */
	public int versionCode;
	/**
	 * 获取客户端版本名称
	 */
	public String versionName;
	/**
	 * 城市id
	 */
	public String area_id;
	/**
	 * 城市名字
	 */
	public String area_name;
	/**
	 * 系统的城市模式：多城市模式：1；单城市模式：0.
	 == 0时，取默认值
	 */
	public int many_city;
	/**
	 * 关于
	 */
	public String about;
	/**
	 * 安卓下载地址
	 */
	public String android_download_url;
	/**
	 * 外卖简称为: name
	 */
	public String meal_alias_name;
	/**
	 * 团购简称为: name
	 */
	public String group_alias_name;
	/**
	 * 您的商家是否支持微信支付分配的公众账号ID
	 */
	public String pay_weixinapp_appid;
	/**
	 * 商户号
	 */
	public String pay_weixinapp_mchid;
	/**
	 * 密钥
	 */
	public String pay_weixinapp_key;
	/**
	 * 密匙
	 */
	public String pay_weixinapp_appsecret;
	/**
	 * The Alipay fields come in plain and new_ pairs, and no logic here chooses between them;
	 * pay_alipay_app_open is an int whose values this class does not interpret.
	 */
	public String pay_alipay_app_pid;
	public String pay_alipay_app_private_key;
	//支付宝支付相关
	public String pay_alipay_app_count;
	public String new_pay_alipay_app_private_key;
	public String new_pay_alipay_app_pid;
	public int pay_alipay_app_open;
}
