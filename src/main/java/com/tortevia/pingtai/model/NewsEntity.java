/*
 * Public-field list item extending BaseModel, with int id and totalPage alongside four strings.
 */
package com.tortevia.pingtai.model;

public class NewsEntity extends BaseModel
{
	public String category_id;
	public String add_time;
	public String url;
	public int id;
	public int totalPage;
	public String title;

}
