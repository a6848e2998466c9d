package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Group-buy home ("c=Group&a=main_page"). The app has no native group-buy screens, so this shows
 * the web version of that page, found the way the app itself finds web pages from API routes
 * (appapi replaced by wap).
 */
public class GroupNewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.getNewGroup().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
