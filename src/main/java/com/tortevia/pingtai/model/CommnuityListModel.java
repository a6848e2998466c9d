package com.tortevia.pingtai.model;

import java.util.List;

/**
 * 获取小区列表接口成功后返回的实体类
 * */
public class CommnuityListModel extends BaseModel {

	/**
	 * 我的小区列表集合
	 */
	public List<CommnuityModel> villageListMe;
	/**
	 * 小区列表集合
	 */
	public List<CommnuityModel> villageList;
	/**
	 * 当前小区的总页数
	 */
	public int totalPage;

}
