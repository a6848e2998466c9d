/*
 * Public-field holder extending BaseModel, with twelve string fields and one NewWeiXinModel
 * reference, which stays null until assigned.
 */
package com.tortevia.pingtai.model;

public class GetWeiXinPayCodeModel extends BaseModel {
	public String back_url;
	public String code;
	public String entryStr;
	public String orderStr;
	public String redirect_mini;
	public String path;
	public String userName;
	public String appPayRequest;
	public String url;
	public String paramData;
	public String payMethod;
	public String redirctUrl;
	public NewWeiXinModel newWeiXinModel;
}
