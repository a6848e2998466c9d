package com.tortevia.pingtai.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.Utils;

/**
 * Last step of resetting the password by SMS: the checked code and phone arrive as extras
 * "validCode" and "phoneString"; the new password is typed twice and sent to Login/forget.
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_psw;
    private EditText et_psw2;
    private String validCode;
    private String phoneString;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        validCode = getIntent().getStringExtra("validCode");
        phoneString = getIntent().getStringExtra("phoneString");
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("设置新密码"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_desc)).setText(phoneString);
        ((View) findViewById(R.id.phone).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.code).getParent()).setVisibility(View.GONE);
        et_psw = findViewById(R.id.password);
        et_psw.setHint(SHTApp.getForeign("请输入新密码"));
        et_psw2 = findViewById(R.id.screens_password2);
        et_psw2.setHint(SHTApp.getForeign("请再次输入新密码"));
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("确定"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.btn_sure:
                final String psw = et_psw.getText().toString().trim();
                String psw2 = et_psw2.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    Toast(SHTApp.getForeign("请输入新密码"));
                    return;
                }
                if (!psw.equals(psw2)) {
                    Toast(SHTApp.getForeign("两次输入的密码不一致"));
                    return;
                }
                showProgressDialog(SHTApp.getForeign("正在提交..."), true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = DataUtil.getInstance().updatePassword(phoneString, validCode, psw);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                if ("OK".equals(result)) {
                                    Toast(SHTApp.getForeign("修改成功!"));
                                    AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
                                    finish();
                                } else {
                                    Toast(SHTApp.getForeign("修改失败"));
                                }
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
