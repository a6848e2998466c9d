/*
 * Public fields for one village entry, on top of BaseModel.
 */
package com.tortevia.pingtai.model;

/**
 * 获取小区列表接口成功后返回的实体类
 * 
 */
public class CommnuityModel extends BaseModel {
	/**
	 * 小区id
	 */
	public String village_id;
	/**
	 * 小区名字
	 */
	public String village_name;
	/**
	 * 小区地址
	 */
	public String village_address;
	/**
	 * 范围
	 */
	public String range;
	/**
	 * 商城链接
	 */
	public String market_url;

	/**
	 * Prints only village_id, so two entries with the same id print alike; when unset it reads
	 * village_id=null.
	 */
	@Override
	public String toString() {
		return "village_id=" + village_id;

	}

}
