package com.tortevia.pingtai.fragment;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Bottom tab of a meal (food-shop) navigation link ("c=Meal_list" or "c=Foodshop&a=index"). The
 * app has no native meal screens, so the tab is the web tab showing the web version of the meal
 * home (appapi replaced by wap, as the app does for web links).
 */
public class MealFragment extends FragmentWebView {

    public MealFragment() {
        Bundle b = new Bundle();
        b.putString("homeUrl", UrlUtil.getNewMealList().replaceAll("appapi", "wap"));
        setArguments(b);
    }
}
