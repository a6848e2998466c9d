/*
 * Four public string fields for one category entry, with no methods.
 */
package com.tortevia.pingtai.model;

/**
 * 微商城 - 最新分类  二级列表
 */
public class FenLeiInFosModel {
	public String cid;
	public String cat_name;
	public String url;
	public String cat_pic;
}
