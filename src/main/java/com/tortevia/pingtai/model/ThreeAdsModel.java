/*
 * Pairs an image with a link target as two public fields.
 */
package com.tortevia.pingtai.model;

public class ThreeAdsModel {
	public String pic;
	public String url;
}
