package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Group-buy deal opened as a join-the-group (拼团) link: extras "group_id" and, from the meal
 * search, "pin_num". Shows the web version of the deal page with the group count.
 */
public class PGrounpActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = UrlUtil.getNewGroupData().replaceAll("appapi", "wap")
                + "&group_id=" + getIntent().getStringExtra("group_id");
        int pinNum = getIntent().getIntExtra("pin_num", 0);
        if (pinNum > 0) {
            url = url + "&pin_num=" + pinNum;
        }
        getIntent().putExtra("url", url);
        super.onCreate(savedInstanceState);
    }
}
