package com.tortevia.pingtai.activity;

/**
 * Web page opened from the takeout links that match no shop screen and from the legacy push
 * receiver (extra "url"); the same page screen as WebViewActivity.
 */
public class WebViewActivity3 extends WebViewActivity {
}
