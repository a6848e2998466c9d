package com.tortevia.pingtai.util;

import android.content.Context;

import com.tortevia.pingtai.SHTApp;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

/**
 * Look of the JVerify one-tap login page: the title bar in the theme colour with the login
 * title, the login button text, and the platform's user agreement next to the operator's terms.
 * Portrait and landscape use the same settings.
 */
public final class JVerifyUI {

    private JVerifyUI() {
    }

    public static JVerifyUIConfig getPortraitConfig(Context context) {
        return build();
    }

    public static JVerifyUIConfig getLandscapeConfig(Context context) {
        return build();
    }

    private static JVerifyUIConfig build() {
        return new JVerifyUIConfig.Builder()
                .setNavColor(SHTApp.mobile_head_color)
                .setNavText(SHTApp.getForeign("一键登录"))
                .setLogBtnText(SHTApp.getForeign("本机号码一键登录"))
                .setAppPrivacyOne(SHTApp.getForeign("用户协议"), SHTApp.register_agreement_url)
                .build();
    }
}
