/*
 * Holds seven public string fields, appid through sign, with no behaviour or validation.
 */
package com.tortevia.pingtai.model;

public class NewWeiXinModel
{
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String wxpackage;
	public String sign;
}
