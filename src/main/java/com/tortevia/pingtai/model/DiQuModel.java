/*
 * Public-field area record extending BaseModel, with a child count and a raw, untyped child list.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class DiQuModel extends BaseModel {
	public String area_id;
	/**
	 * soncount starts at 0 and is not kept in step with sonList's size.
	 */
	public int soncount = 0;
	public String area_name;
	public String area_url;
	public String displayname;//名字首字母，空值则可用area_name补值
	public List sonList;
}
