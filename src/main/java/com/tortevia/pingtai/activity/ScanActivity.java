package com.tortevia.pingtai.activity;

import android.content.Intent;

import com.tortevia.pingtai.qrcode.CaptureActivity;

/**
 * Scan entry of the home "more" menu: the code entry of CaptureActivity, whose result goes back
 * with code 100 and extra "str", which MainActivity hands on.
 */
public class ScanActivity extends CaptureActivity {

    @Override
    protected void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra("str", code);
        setResult(100, data);
        finish();
    }
}
