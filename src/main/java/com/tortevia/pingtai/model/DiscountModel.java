/*
 * Bean with four string fields, color, first, minus and text, each behind its own getter and
 * setter; nothing is validated or defaulted, so each field stays null until set.
 */
package com.tortevia.pingtai.model;

public class DiscountModel {
	private String color;
	private String first;
	private String minus;
	private String text;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMinus() {
		return minus;
	}

	public void setMinus(String minus) {
		this.minus = minus;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
