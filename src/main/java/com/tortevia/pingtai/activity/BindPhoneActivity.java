package com.tortevia.pingtai.activity;

import android.content.Intent;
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
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.Utils;

/**
 * Binds a phone number, proved by an SMS code.
 * <ul>
 * <li>After a third-party login the server asked for (errorCode 1001) the caller hands the
 * identity: "paltform", "wxopenid", "wxuid", "token", "name", "avatar". The login is made again
 * with the phone and code and, on success, the user is stored as any login does.</li>
 * <li>With no platform extra the logged-in user (ticket) gets the phone (Login/bind_user). The
 * result 120 carries the ticket, which the web page bridge refreshes with.</li>
 * </ul>
 */
public class BindPhoneActivity extends SmsCodeActivity implements View.OnClickListener {
    /** SMS code type sent with the code request and with the bind request. */
    private static final String CODE_TYPE = "0";
    private EditText et_phone;
    private EditText et_code;
    private String paltform;
    private ActionUtil actionUtil;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_form;
    }

    @Override
    public void ininlayout() {
        paltform = getIntent().getStringExtra("paltform");
        actionUtil = ActionUtil.getInstance();
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("绑定手机号"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_desc)).setText(SHTApp.getForeign("请绑定手机号!"));
        et_phone = findViewById(R.id.phone);
        et_phone.setHint(SHTApp.getForeign("请输入手机号码"));
        if (SHTApp.international_phone && !TextUtils.isEmpty(SHTApp.user_area_code)) {
            TextView tv_area = findViewById(R.id.tv_area);
            tv_area.setVisibility(View.VISIBLE);
            tv_area.setText("+" + SHTApp.user_area_code);
        }
        et_code = findViewById(R.id.code);
        et_code.setHint(SHTApp.getForeign("请输入验证码"));
        validcode = findViewById(R.id.validcode);
        validcode.setText(SHTApp.getForeign("获取验证码"));
        validcode.setOnClickListener(this);
        findViewById(R.id.password).setVisibility(View.GONE);
        findViewById(R.id.screens_password2).setVisibility(View.GONE);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("绑定"));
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
                sendCode();
                break;
            case R.id.btn_sure:
                bind();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast(SHTApp.getForeign("请先输入手机号码!"));
            return;
        }
        requestCode(phone, CODE_TYPE);
    }

    private void bind() {
        final String phone = et_phone.getText().toString().trim();
        final String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast(SHTApp.getForeign("请先输入手机号码!"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast(SHTApp.getForeign("请输入验证码"));
            return;
        }
        showProgressDialog(SHTApp.getForeign("正在绑定..."), true);
        if (!TextUtils.isEmpty(paltform)) {
            Intent in = getIntent();
            actionUtil.thirdLogin(paltform, in.getStringExtra("wxopenid"), in.getStringExtra("wxuid"),
                    in.getStringExtra("token"), in.getStringExtra("name"), in.getStringExtra("avatar"), phone, code, "");
            actionUtil.setThirdLogin(new InterFaces.IThirdLogin() {
                @Override
                public void success(UserModel data) {
                    hideProgressDialog();
                    if (data != null && "0".equals(data.errorCode)) {
                        SHTApp.ticket = data.ticket;
                        SHTApp.ticketNew = data.ticket;
                        SHTApp.storeUser(data);
                        SHTApp.sendLandBroadcast(true);
                        AppManager.getAppManager().finishActivity(LoginActivity.class);
                        finish();
                    } else if (data != null && data.errorMsg != null) {
                        Toast(data.errorMsg);
                    }
                }

                @Override
                public void faild() {
                    hideProgressDialog();
                    Toast(SHTApp.getForeign("绑定失败"));
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel model = DataUtil.getInstance().BindPhone(phone, "", code, CODE_TYPE, "", "");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        if (model != null && "0".equals(model.errorCode)) {
                            UserStore store = new UserStore(getApplicationContext());
                            store.putString("phone", phone);
                            store.commit();
                            SHTApp.phone = phone;
                            Toast(SHTApp.getForeign("绑定成功"));
                            Intent intent = new Intent();
                            intent.putExtra("ticket", SHTApp.ticket);
                            setResult(120, intent);
                            finish();
                        } else {
                            Toast(model != null && model.errorMsg != null ? model.errorMsg : SHTApp.getForeign("绑定失败"));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
