package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Wallet top-up. Shows the web version of the recharge page (appapi replaced by wap, as the app
 * does for web links); paying goes through the page bridge to the cashier.
 */
public class RechargeActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.recharge().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
