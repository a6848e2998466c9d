// Stand-in for JVerification's JVerifyUIConfig: only the members this app calls.
package cn.jiguang.verifysdk.api;

/** The look of the one-tap login page. */
public class JVerifyUIConfig {
    private final int navColor;
    private final String navText;
    private final String logBtnText;
    private final String appPrivacyOneName;
    private final String appPrivacyOneUrl;

    private JVerifyUIConfig(Builder builder) {
        navColor = builder.navColor;
        navText = builder.navText;
        logBtnText = builder.logBtnText;
        appPrivacyOneName = builder.appPrivacyOneName;
        appPrivacyOneUrl = builder.appPrivacyOneUrl;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public String getAppPrivacyOneName() {
        return appPrivacyOneName;
    }

    public String getAppPrivacyOneUrl() {
        return appPrivacyOneUrl;
    }

    /** Collects the settings of a JVerifyUIConfig. */
    public static class Builder {
        private int navColor;
        private String navText;
        private String logBtnText;
        private String appPrivacyOneName;
        private String appPrivacyOneUrl;

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            this.appPrivacyOneName = name;
            this.appPrivacyOneUrl = url;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
