/*
 * An about-us entry: title and url, plus BaseModel's error fields.
 */
package com.tortevia.pingtai.model;

public class AboutUsModel extends BaseModel{
	public String title;
	public String url;
}
