/*
 * Four public strings holding two title and cat_name pairs, with no methods.
 */
package com.tortevia.pingtai.model;

public class HeadLineTitleModel {
	public String title;
	public String title2;
	public String cat_name;
	public String cat_name2;
}
