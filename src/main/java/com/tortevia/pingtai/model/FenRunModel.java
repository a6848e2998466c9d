/*
 * Two public strings, money and url; money is text, not a number.
 */
package com.tortevia.pingtai.model;

/**
 * 分润model
 */
public class FenRunModel {
	public String money;
	public String url;
}
