package com.tortevia.pingtai.model;

public class WeiXinGetTokenModel extends BaseModel {

    public String access_token; // 接口调用凭证 / 是
    /**
     * A string count of seconds, so parse it before working out an expiry time.
     */
    public String expires_in; // access_token接口调用凭证超时时间，单位（秒）/ 否
    public String refresh_token; // 用户刷新access_token / 否
    public String openid; // 授权用户唯一标识 / 否
    public String scope; // 用户授权的作用域，使用逗号（,）分隔 / 否
    public String unionid; // 当且仅当该网站应用已获得该用户的userinfo授权时，才会出现该字段。 / 否
}
