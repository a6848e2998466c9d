// Stand-in for Zopim chat's ZopimChat: only the members this app calls.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat account set-up: init(accountKey) starts a configuration (department, tags) that build() makes
 * current; the visitor info is kept for the chat screen. There is no chat service behind it.
 */
public final class ZopimChat {
    private static String sAccountKey;
    private static String sDepartment;
    private static List<String> sTags = Collections.emptyList();
    private static VisitorInfo sVisitorInfo;

    private ZopimChat() {
    }

    public static DefaultConfig init(String accountKey) {
        DefaultConfig config = new DefaultConfig(accountKey);
        sAccountKey = accountKey;
        return config;
    }

    public static void setVisitorInfo(VisitorInfo visitorInfo) {
        sVisitorInfo = visitorInfo;
    }

    public static VisitorInfo getVisitorInfo() {
        return sVisitorInfo;
    }

    public static String getAccountKey() {
        return sAccountKey;
    }

    public static String getDepartment() {
        return sDepartment;
    }

    public static List<String> getTags() {
        return sTags;
    }

    /** The settings of one chat account. */
    public static class DefaultConfig {
        private final String accountKey;
        private String department;
        private List<String> tags = Collections.emptyList();

        DefaultConfig(String accountKey) {
            this.accountKey = accountKey;
        }

        public DefaultConfig department(String department) {
            this.department = department;
            sDepartment = department;
            return this;
        }

        public DefaultConfig tags(String... tags) {
            this.tags = tags == null ? Collections.<String>emptyList() : Arrays.asList(tags);
            return this;
        }

        public DefaultConfig build() {
            sAccountKey = accountKey;
            sDepartment = department;
            sTags = tags;
            return this;
        }
    }
}
