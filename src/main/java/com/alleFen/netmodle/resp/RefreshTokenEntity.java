/*
 * Token pair and lifetimes, all strings, returned from a refresh call.
 */
package com.alleFen.netmodle.resp;

/**
 * 请求刷新ak返回新的ak
 */
public class RefreshTokenEntity {
    public String accessToken;
    public String accessTokenLifeTime;
    public String refreshToken;
    public String refressTokenLifeTime;
}
