/*
 * Static, non-final string fields, each holding its own field name as its value.
 */
package com.tortevia.pingtai.model;

public class Node {
	public static String result = "result";
	public static String errorCode = "errorCode";
	public static String errorMsg = "errorMsg";
	public static String sonlist = "sonlist";
}
