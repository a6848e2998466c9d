package com.tortevia.pingtai.util;

/**
 * These are the SharedPreferences names and keys, SMS content URIs and request fragments.
 * SYS_SMSCONTENT is the inbox SmsReceiverCS reads. locateUrl is not final and can be reassigned at
 * runtime.
 */
public class Strs {
	/** 短信uri */
	public static final String SMS_URI_ALL = "content://sms/";
	/** 短信收件箱uri */
	public static final String SYS_SMSCONTENT = "content://sms/inbox";
	/** 配置文件文件名 */
	public static final String SYS_SET_FIRST_PREF = "first_pref";
	/** 第一次进入存放的键 */
	public static final String SYS_SET_FIRSTIN = "syssetfirstin";
	/** 用户登录的手机号码 */
	public static final String SYS_DATA_PHONE = "sysdataphone";
	/** 用户是否注册过 */
	public static final String SYS_ISREGISTER = "isRegister";
	/** 用户是否进行登录 */
	public static final String SYS_ISLOGIN = "isLogin";
	/** app运行的状态 */
	public static final String APPSTATUS = "com.tortevia.pingtai.appstatus";
	/** 周边位置搜索地址 */
	public static String locateUrl = ServerConfig.baseUrl("http://shop.example") + "/wap.php?g=Wap&c=Merchant&a=around";

	// 跑腿订单详情
	public static final String PAOTUI = "c=Service&a=publish_detail";
}
