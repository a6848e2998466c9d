/*
 * Request body for a token refresh; REFRESHTOKEN names the refreshToken field's key.
 */
package com.alleFen.netmodle.req;

/**
 * 刷新ak
 */
public class RefreshTokenRequest {
    //刷新token
    public String refreshToken;
    public static final String REFRESHTOKEN = "refreshToken";
}
