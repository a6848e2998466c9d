package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Pay-at-store (优惠买单) for one store (extras "store_id", optional "sjname"). Shows the web
 * version of the store pay page ("c=My&a=pay", appapi replaced by wap). store_id is put before
 * a=pay: the web view sends any page whose address holds "a=pay&store_id=" back to this screen.
 */
public class YHMDActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = UrlUtil.yhmd().replaceAll("appapi", "wap");
        url = url.replace("&a=pay", "&store_id=" + getIntent().getStringExtra("store_id") + "&a=pay");
        getIntent().putExtra("url", url);
        super.onCreate(savedInstanceState);
    }
}
