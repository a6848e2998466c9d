/*
 * Header names that requests set to steer network handling; a non-empty ALLPATH stops
 * HostSelectionInterceptor from rewriting the host.
 */
package com.dormetix.commom.network.utlis;

public class HeaderKey {
    /**
     * 动态修改 host
     */
    public static final String CHANGE_HOST = "change";
    public static final String MOCK_HOST = "mock";
    public static final String ALLPATH = "all_path";
    public static final String NEW_NET_SPEC = "new:network";
}
