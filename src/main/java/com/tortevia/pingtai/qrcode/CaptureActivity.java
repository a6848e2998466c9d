package com.tortevia.pingtai.qrcode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.util.Utils;

/**
 * Reads a QR or bar code for the scan buttons of the home, takeout, shop and split-bag screens.
 * The caller's extra "code" (99 on the home page, 88 on the takeout pages) is the result code the
 * code goes back with, in extra "Code". The build holds no camera code decoder, so the code
 * printed under the QR or bar code is typed in.
 */
public class CaptureActivity extends BaseActivity {
    private EditText et_code;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("扫一扫"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_desc)).setText(SHTApp.getForeign("请输入二维码或条形码下方的编码"));
        ((View) findViewById(R.id.code).getParent()).setVisibility(View.GONE);
        findViewById(R.id.password).setVisibility(View.GONE);
        findViewById(R.id.screens_password2).setVisibility(View.GONE);
        et_code = findViewById(R.id.phone);
        et_code.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("确定"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast(SHTApp.getForeign("请输入编码"));
                    return;
                }
                returnCode(code);
            }
        });
    }

    /** Hands the typed code back to the caller and closes the screen. */
    protected void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra("Code", code);
        setResult(getIntent().getIntExtra("code", RESULT_OK), data);
        finish();
    }
}
