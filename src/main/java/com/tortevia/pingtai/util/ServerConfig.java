package com.tortevia.pingtai.util;

/**
 * The one setting for the servers the app talks to. When the Java system property
 * "pingtai.server" is set (for example to "http://127.0.0.1:8080" for a local stand-in), every
 * base address (UrlUtil.ROOT_URL, UrlAddress.BASE_URL, the Retrofit hosts, the Baidu web geocoder of
 * UrlUtil.getBaiduApiWeb, WeChat's sign-in API of DataUtil, the goods pictures' host of
 * GoodsDetailActivity and the nearby-shops page of Strs.locateUrl) is replaced by it;
 * otherwise each keeps the address its class names.
 */
public final class ServerConfig {
    public static final String PROPERTY = "pingtai.server";

    private ServerConfig() {
    }

    /** The configured server, without a trailing slash, or given when none is configured. */
    public static String baseUrl(String given) {
        String configured = System.getProperty(PROPERTY);
        if (configured == null || configured.trim().isEmpty()) {
            return given;
        }
        configured = configured.trim();
        while (configured.endsWith("/")) {
            configured = configured.substring(0, configured.length() - 1);
        }
        return configured;
    }
}
