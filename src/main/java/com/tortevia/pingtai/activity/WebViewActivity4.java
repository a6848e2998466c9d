package com.tortevia.pingtai.activity;

/**
 * Web page that shows the result of a web payment (extra "url"); the same page screen as
 * WebViewActivity. The order detail screen closes it when it comes back to the front.
 */
public class WebViewActivity4 extends WebViewActivity {
}
