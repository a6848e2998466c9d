/*
 * Extends BaseModel with a user profile's public fields: openid, nickname, sex as an int, region,
 * avatar link, privilege, unionid and language.
 */
package com.tortevia.pingtai.model;

public class WeiXinUserInfoModel extends BaseModel {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String privilege;
    public String unionid;
    public String language;
}
