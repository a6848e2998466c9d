/*
 * Groups a name, a description, a picture and a link as public fields.
 */
package com.tortevia.pingtai.model;

public class TitleModel {

	public String name;
	public String des;
	public String pic;
	public String url;
}
