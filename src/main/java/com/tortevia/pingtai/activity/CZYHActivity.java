package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Best-value offers ("超值优惠") section of the home page; extra "name" is its title. Shows the
 * web version of the offers page (appapi replaced by wap).
 */
public class CZYHActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.getCZYHData().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
