package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Meal (food-shop) home ("c=Meal_list&a=index" or "c=Foodshop&a=index"). The app has no native
 * meal screens, so this shows the web version of that page (appapi replaced by wap).
 */
public class KuaiDianOtherActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.getNewMealList().replaceAll("appapi", "wap"));
        super.onCreate(savedInstanceState);
    }
}
