package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Group-buy deal of trade type "hotel" (extra "group_id"). Shows the web version of the deal page
 * ("c=Group&a=detail", appapi replaced by wap), where the room and date are chosen.
 */
public class GroupHotelActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.getNewGroupData().replaceAll("appapi", "wap")
                + "&group_id=" + getIntent().getStringExtra("group_id"));
        super.onCreate(savedInstanceState);
    }
}
