package com.tortevia.pingtai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import com.tortevia.pingtai.util.UrlUtil;

/**
 * Group-buy list of one category ("c=Group&a=index", extra "catUrl" = the cat_url value, may be
 * null). Shows the web version of that list (appapi replaced by wap).
 */
public class TuanGouOtherActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String catUrl = getIntent().getStringExtra("catUrl");
        String url = UrlUtil.getTuanGouThreeFeiLei().replaceAll("appapi", "wap");
        if (!TextUtils.isEmpty(catUrl)) {
            url = url + "&cat_url=" + catUrl;
        }
        getIntent().putExtra("url", url);
        super.onCreate(savedInstanceState);
    }
}
