package com.tortevia.pingtai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * "设置密码" row of the account page: the logged-in user sets a password, typed twice and sent
 * with the ticket to My/set_passwd.
 */
public class SetUpPswActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetUpPswActivity";
    private EditText et_psw;
    private EditText et_psw2;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("设置密码"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(this);
        findViewById(R.id.tv_desc).setVisibility(View.GONE);
        ((View) findViewById(R.id.phone).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.code).getParent()).setVisibility(View.GONE);
        et_psw = findViewById(R.id.password);
        et_psw.setHint(SHTApp.getForeign("请输入密码"));
        et_psw2 = findViewById(R.id.screens_password2);
        et_psw2.setHint(SHTApp.getForeign("请再次输入密码"));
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
                String psw = et_psw.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    Toast(SHTApp.getForeign("请输入密码"));
                    return;
                }
                if (!psw.equals(et_psw2.getText().toString().trim())) {
                    Toast(SHTApp.getForeign("两次输入的密码不一致"));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("ticket", SHTApp.ticket);
                params.put("passwd", psw);
                params.put("Device-Id", SHTApp.deviceUuid);
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                showProgressDialog(SHTApp.getForeign("正在提交..."), true);
                VolleyRequest.post(UrlUtil.setPsw(), TAG, new VolleyRequest.VolleyPostCallback() {
                    @Override
                    public void onPostSuccess(String result) {
                        hideProgressDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                        } catch (Exception e) {
                            Toast(SHTApp.getForeign("设置失败"));
                            return;
                        }
                        if ("0".equals(json.optString("errorCode"))) {
                            Toast(SHTApp.getForeign("设置成功"));
                            finish();
                        } else {
                            Toast(json.optString("errorMsg"));
                        }
                    }

                    @Override
                    public void onPostFailed() {
                        hideProgressDialog();
                        Toast(SHTApp.getForeign("网络异常，请检查网络"));
                    }
                }, params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        super.onDestroy();
    }
}
