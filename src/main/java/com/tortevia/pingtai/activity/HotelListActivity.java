package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Hotel home ("c=Hotel&a=index"). The app has no native hotel screens, so this shows the web
 * version of that page (appapi replaced by wap, as the app does for web links).
 */
public class HotelListActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.hotel_shouye().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
