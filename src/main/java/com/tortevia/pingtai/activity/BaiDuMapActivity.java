package com.tortevia.pingtai.activity;

/**
 * Nearby merchants ("c=Merchant&a=around"): the callers hand the page to show in extra "url", and
 * this screen shows it in the web view.
 */
public class BaiDuMapActivity extends WebViewActivity {
}
