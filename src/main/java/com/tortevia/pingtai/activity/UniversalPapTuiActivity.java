package com.tortevia.pingtai.activity;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * General errand (通用跑腿), reached from "c=Service&a=publish_detail" links of type 2 or 3 with a
 * login. Shows the web version of the errand publish page. The type is put before
 * a=publish_detail: the web view sends any page whose address holds
 * "c=Service&a=publish_detail" back to this screen.
 */
public class UniversalPapTuiActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlUtil.ROOT_URL + "/wap.php?g=Wap&c=Service&type=3&a=publish_detail");
        super.onCreate(savedInstanceState);
    }
}
