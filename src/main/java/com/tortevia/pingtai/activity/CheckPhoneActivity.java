package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.Utils;

/**
 * First step of changing the bound phone: proves the current number (SHTApp.phone; extra "name"
 * is the number as the account page shows it) with an SMS code, then opens ModifyPhoneActivity,
 * which closes this screen when the new number is bound.
 */
public class CheckPhoneActivity extends SmsCodeActivity implements View.OnClickListener {
    /** SMS code type of the phone change, as ModifyPhoneActivity uses. */
    private static final String CODE_TYPE = "3";
    private EditText et_code;
    private ActionUtil actionUtil;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        actionUtil = ActionUtil.getInstance();
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("修改手机号"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(this);
        String shown = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_desc)).setText(SHTApp.getForeign("当前绑定手机号") + " "
                + (TextUtils.isEmpty(shown) ? SHTApp.phone : shown));
        ((View) findViewById(R.id.phone).getParent()).setVisibility(View.GONE);
        findViewById(R.id.password).setVisibility(View.GONE);
        findViewById(R.id.screens_password2).setVisibility(View.GONE);
        et_code = findViewById(R.id.code);
        et_code.setHint(SHTApp.getForeign("请输入验证码"));
        validcode = findViewById(R.id.validcode);
        validcode.setText(SHTApp.getForeign("获取验证码"));
        validcode.setOnClickListener(this);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("下一步"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.validcode:
                if (TextUtils.isEmpty(SHTApp.phone)) {
                    Toast(SHTApp.getForeign("请绑定手机号!"));
                    return;
                }
                requestCode(SHTApp.phone, CODE_TYPE);
                break;
            case R.id.btn_sure:
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast(SHTApp.getForeign("请输入验证码"));
                    return;
                }
                showProgressDialog(SHTApp.getForeign("正在验证..."), true);
                actionUtil.checkVaildCode(SHTApp.phone, code, CODE_TYPE);
                actionUtil.setValidCodeForgetPsw(new InterFaces.intercheckValidCodeForgetPsw() {
                    @Override
                    public void success() {
                        hideProgressDialog();
                        startActivity(new Intent(CheckPhoneActivity.this, ModifyPhoneActivity.class));
                    }

                    @Override
                    public void faild() {
                        hideProgressDialog();
                        Toast(SHTApp.getForeign("验证失败!"));
                    }
                });
                break;
            default:
                break;
        }
    }
}
