/*
 * Top-level category: id, name, link, item count and its child categories in sonLists.
 */
package com.tortevia.pingtai.model;

import java.util.List;

/**
 * @func   获取商品分类大类Model

**/
public class AllCategoryFatherModel extends BaseModel{
	public String cat_id;
	public String cat_name;
	public String cat_url;
	public int cat_count;   // 底下商品数
	public List<AllCategorySonModel> sonLists; //子类列表
}
