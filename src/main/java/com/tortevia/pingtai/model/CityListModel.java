/*
 * Public fields for one area's ids, names, url and initial letter.
 */
package com.tortevia.pingtai.model;

/**
 * 获取全部城市接口成功后返回的实体类
 * 
 */
public class CityListModel extends BaseModel {
	/**
	 * 区域id
	 */
	public String area_id;
	/**
	 * 区域名
	 */
	public String area_name;
	/**
	 * url
	 */
	public String area_url;
	/**
	 * 简写区域id
	 */
	public String area_id_s;
	/**
	 * 简写区域名
	 */
	public String area_name_s;
	/**
	 * 首字母
	 */
	public String first_pinyin;

	/**
	 * Prints area_name and first_pinyin joined by a comma; a fresh instance prints null,null.
	 */
	@Override
	public String toString() {
		return area_name + "," + first_pinyin;
	}

}
