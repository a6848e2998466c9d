/*
 * Holds just two public strings, title and cat_name, with no behaviour.
 */
package com.tortevia.pingtai.model;

public class NewsModel
{
	public String title;
	public String cat_name;
}
