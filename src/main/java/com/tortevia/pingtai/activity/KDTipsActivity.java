/*
 * A single-field text entry screen whose title comes from the "name" extra. When "content" is
 * empty, the hint is picked by name: names containing 发票 or 快递 get their own hints, and any other
 * name gets a note-to-merchant hint. The isFromList flag replaces that hint, and "desc" prefills
 * the text. Confirming hides the keyboard and returns the original position with the trimmed text
 * under result code 110.
 */
package com.tortevia.pingtai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;

public class KDTipsActivity extends BaseActivityForSwipeBack implements View.OnClickListener {
    private EditText ed_main;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_tips);
        ed_main = findViewById(R.id.ed_main);
        String name = getIntent().getStringExtra("name");
        // Position defaults to 0; it is returned as-is so the caller can tell which entry was
        // edited.
        position = getIntent().getIntExtra("position", 0);
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.title)).setText(name);
        // The content extra only decides whether a hint is set; its text is never put into the
        // field.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(content)) {
            if (name.contains("发票")) {
                ed_main.setHint("个人或公司全称");
            } else if (name.contains("快递")) {
                ed_main.setHint("快递公司名称");
            } else {
                ed_main.setHint("给商家留言，告诉商家您的要求(可不填)");
            }
        }
        // This hint applies whenever the flag is true, replacing the hint chosen above.
        if (getIntent().getBooleanExtra("isFromList", false)) {
            ed_main.setHint(SHTApp.getForeign("请填写") + name);
        }
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            ed_main.setText(desc);
        }
        TextView clear_txt = findViewById(R.id.clear);
        clear_txt.setText(SHTApp.getForeign("清空"));
        clear_txt.setVisibility(View.VISIBLE);
        clear_txt.setOnClickListener(this);
        findViewById(R.id.top_backs).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        //使用工具类获取带圆边的drawable对象
        Drawable drawable = Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10);
        findViewById(R.id.btn_sure).setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.btn_sure:
                // The keyboard is hidden only if the decor view already exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("content", ed_main.getText().toString().trim());
                // The result code is fixed at 110 and does not depend on whether the text is
                // empty.
                setResult(110, intent);
                finish();
                break;
            case R.id.clear:
                ed_main.setText("");
                break;
            default:
                break;
        }
    }
}
