package com.tortevia.pingtai.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tortevia.pingtai.store.UserStore;

/**
 * The web page screen that most links open (extra "url"). It is WebViewActivity2, whose page,
 * bridge and routing it uses as they are. It adds the end of the puzzle-captcha page that the SMS
 * screens open for a result: the page hands its token to captchaToken(), which keeps it where the
 * SMS request reads it ("captcha_token" in the users store) and closes the page.
 */
public class WebViewActivity extends WebViewActivity2 {

    /**
     * Called by the captcha page once the puzzle is solved.
     */
    @JavascriptInterface
    public void captchaToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            UserStore store = new UserStore(getApplicationContext());
            store.putString("captcha_token", token);
            store.commit();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
