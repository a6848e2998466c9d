/*
 * Holds one top image as public fields: picture, link, name and image id.
 */
package com.tortevia.pingtai.model;

public class TopImgModel {
	public String pic;
	public String url;
	public String name;
	public String imgId;
}
