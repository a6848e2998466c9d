/*
 * Builds the endpoint URLs once, at class load, by appending fixed paths to the base URL that
 * ServerConfig.baseUrl returns for a built-in default.
 */
package com.alleFen.netmodle;

import com.tortevia.pingtai.util.ServerConfig;

/**
 * 接口地址地址
 */

public class UrlAddress {
    public static final String BASE_URL;
    private static final String BASE_TEST_URL;

    //token
    public static final String REFRESHTOKEN = "";

    public static final String LOGIN;
    public static final String REGIST;
    public static final String SMSCODE;

    static {
        BASE_URL = BASE_TEST_URL = ServerConfig.baseUrl("http://192.168.1.202:8911");

        LOGIN = BASE_URL + "/user/login";
        REGIST = BASE_URL + "/user/register";
        SMSCODE = BASE_URL+ "/sms/sendCode";
    }
}
