package com.tortevia.pingtai.model;

/**
 * 获取小区列表接口成功后返回的实体类
 * 
 */
public class CommunityModel {
	/**
	 * 当前城市名称
	 */
	public String name;
	/**
	 * 是否开通，1是，0否
	 */
	public String house_open;
	/**
	 * 图片
	 */
	public String img;
	/**
	 * url
	 */
	public String url;
}
