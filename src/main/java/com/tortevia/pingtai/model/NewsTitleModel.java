package com.tortevia.pingtai.model;

/**
 * Public-field holder extending BaseModel; selected starts at 1 for every new instance.
 */
public class NewsTitleModel extends BaseModel
{
	public String name;
	public int id;
	public int selected = 1;
}
