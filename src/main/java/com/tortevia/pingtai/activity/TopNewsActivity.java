package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Platform headlines, opened from the home headline bar. Shows the web version of the news page
 * (appapi replaced by wap).
 */
public class TopNewsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.getTopTitle().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
