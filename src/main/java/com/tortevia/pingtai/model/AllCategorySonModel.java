/*
 * Child category entry listed under AllCategoryFatherModel.sonLists, with BaseModel error fields.
 */
package com.tortevia.pingtai.model;

/**
 * @func   获取商品分类小类Model

**/
public class AllCategorySonModel extends BaseModel{
	public String cat_id;
	public String cat_name;//用于界面显示
	public String displayname;//用作分页data参数
	public String cat_url;
}
