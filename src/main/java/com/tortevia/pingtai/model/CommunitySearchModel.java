package com.tortevia.pingtai.model;

/**
 * 获取关键字搜索小区列表接口成功后返回的实体类
 * 
 */
public class CommunitySearchModel extends BaseModel {
	/**
	 * 小区名字
	 */
	public String name;
	/**
	 * 小区地址
	 */
	public String address;
	/**
	 * url
	 */
	public String url;
}
