package com.tortevia.pingtai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.Utils;

/**
 * Second step of the SMS login: the code sent to extra "phone" (area code in extra "areaCode")
 * is typed here and the login made with it. The resend countdown goes on from extra "curTime"
 * seconds. A stored ticket after the login answers 999, which LoginActivity waits for.
 */
public class InputCodeActivity extends SmsCodeActivity implements View.OnClickListener {
    private EditText et_code;
    private String phone;
    private ActionUtil actionUtil;
    private UserStore store;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        phone = getIntent().getStringExtra("phone");
        String areaCode = getIntent().getStringExtra("areaCode");
        int curTime = getIntent().getIntExtra("curTime", 0);
        actionUtil = ActionUtil.getInstance();
        store = new UserStore(getApplicationContext());

        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("输入验证码"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_desc)).setText(SHTApp.getForeign("验证码已发送至") + " "
                + (areaCode == null ? "" : areaCode) + " " + phone);
        ((View) findViewById(R.id.phone).getParent()).setVisibility(View.GONE);
        findViewById(R.id.password).setVisibility(View.GONE);
        findViewById(R.id.screens_password2).setVisibility(View.GONE);
        et_code = findViewById(R.id.code);
        et_code.setHint(SHTApp.getForeign("请输入验证码"));
        validcode = findViewById(R.id.validcode);
        validcode.setOnClickListener(this);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("登录"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(this);
        startCountDown(curTime);
    }

    @Override
    protected String resendText() {
        return SHTApp.getForeign("重新获取");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.validcode:
                requestCode(phone, "0");
                break;
            case R.id.btn_sure:
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast(SHTApp.getForeign("请输入验证码"));
                    return;
                }
                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                actionUtil.getLogin(phone, code, null, false, null);
                actionUtil.setLogin(new InterFaces.interLogin() {
                    @Override
                    public void success() {
                        hideProgressDialog();
                        String ticket = store.getString("ticket", "");
                        if (!TextUtils.isEmpty(ticket)) {
                            setResult(999);
                            finish();
                        }
                    }

                    @Override
                    public void faild(String message) {
                        hideProgressDialog();
                        Toast(message);
                    }
                });
                break;
            default:
                break;
        }
    }
}
