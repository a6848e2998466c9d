/*
 * Base class giving models errorCode and errorMsg, both as Strings.
 */
package com.tortevia.pingtai.model;

/**
 * @func   错误bean基类

**/
public class BaseModel {
	public String errorCode;
	public String errorMsg;
}
