/*
 * Runs the login screen: password login, SMS-code login, one-tap carrier login through
 * JVerificationInterface, and third-party login through a SendAuth request or UmengThird.
 * ininlayout wires the views and listeners, registers the receiver for the login broadcast and
 * sets isComeFromLoginActivity in the store; onDestroy clears that flag and unregisters the
 * receiver. Network callbacks post numbered messages to mHandler. The success cases read "ticket"
 * from the UserStore, return result 120 carrying that ticket and finish. SMS login may first pass
 * through a captcha page (request GET_CAPTCHA_TOKEN), then starts a 60-second countdown and hands
 * off to InputCodeActivity with request code 999.
 */
package com.tortevia.pingtai.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.alleFen.utils.InputMethodUtils;
import com.star.baselibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.events.RefreshOpenDoorImg;
import com.tortevia.pingtai.events.ShowCodeDialogEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.JVerifyUI;
import com.tortevia.pingtai.util.UmengThird;
import com.tortevia.pingtai.util.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for every view registered in ininlayout; onClick dispatches on the
 * view id.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "LoginActivity";
    private EditText phone;
    private EditText password;
    private Button btn_sure;
    private View imgClearPhoneText;
    private TextView tv_yuedu;
    private ImageView imgEye;
    // 是否默认通过密码登录
    private boolean isDefultPswLogin = true;
    private ImageView top_backs;

    private ImageView weixin_login;// 微信登录
    private ActionUtil actionUtil;
    private Timer mTimer;

    private TextView tv_desc;

    private TextView tv_choose_longin_type;
    private TextView login_register;

    /**
     * Phone and password are read from the inputs when btn_sure is pressed in password mode.
     * doLogin sends whatever they last held, which is null until that has happened.
     */
    private String sinmo;
    private String pwd;
    /**
     * Overwritten with the stored ticket by each mHandler success case before it is checked. The
     * doLogin parameter of the same name shadows it.
     */
    private String ticket;
    /**
     * Taken from the launching intent. When true, onDestroy posts a ShowCodeDialogEvent on the
     * default EventBus.
     */
    private boolean isShowCodeDialog;

    private UserStore store;
    private UmengThird umengThird;

    private TextView tv_third_login;// 第三方登录提示
    private RelativeLayout rl_thired_login;
    private LinearLayout login_wx;// 微信登录
    private LinearLayout login_wb;// 微博登录
    private LinearLayout login_fb;// FaceBook登录
    private TextView tv_area_code;
    private UserStore userStore;
    private AlertDialog dialog;
    private View re_psw;
    /**
     * Verification type passed to GetVaildCode; it stays "0" because nothing in this class assigns
     * it.
     */
    private String type = "0"; // 所传验证类型
    /**
     * Request code for the captcha WebViewActivity. onActivityResult requests the SMS code for
     * this code whatever the resultCode is.
     */
    private final int GET_CAPTCHA_TOKEN = 1000;

    @BindView(R.id.login_phone)
    LinearLayout mLoginPhone;

    @BindView(R.id.tv_login_by_phone)
    TextView tvLoginByPhone;

    @BindView(R.id.cb_policy)
    CheckBox mCbPolicy;

    // 一键登录成功码
    private final int JVERIFY_LOGIN_SUCCESS = 6000;

    /**
     * Builds the agreement notice under the login form with tappable, colored titles. The
     * privacy-policy title is joined in and linked only when privacy_policy_url is stored;
     * otherwise only the user agreement is linked.
     */
    private void setTipsVisibleOrHide(boolean isDefultPswLogin) {

        // ininlayout calls this before it assigns userStore, so the store is created here on first
        // use; the later assignment in ininlayout replaces it.
        if (userStore == null)
            userStore = new UserStore(this);

        String userPolicyUrl = userStore.getString("privacy_policy_url", null);
        String tipsSpanContent;

        if (!TextUtils.isEmpty(userPolicyUrl)) {
            if (isDefultPswLogin) {
                tipsSpanContent = SHTApp.getForeign("登录代表您已同意") + SHTApp.getForeign("《隐私政策》") + "、" + SHTApp.getForeign("《用户协议》，并授权使用您的账号信息（如昵称、头像、收货地址）以使您进行统一管理");
            } else {
                tipsSpanContent = SHTApp.getForeign("登录代表您已同意") + SHTApp.getForeign("《隐私政策》") + "、" + SHTApp.getForeign("《用户协议》，并授权使用您的账号信息（如昵称、头像、收货地址）以使您进行统一管理");
            }
        } else {
            if (isDefultPswLogin) {
                tipsSpanContent = SHTApp.getForeign("登录代表您已同意") + SHTApp.getForeign("《用户协议》，并授权使用您的账号信息（如昵称、头像、收货地址）以使您进行统一管理");
            } else {
                tipsSpanContent = SHTApp.getForeign("登录代表您已同意") + SHTApp.getForeign("《用户协议》，并授权使用您的账号信息（如昵称、头像、收货地址）以使您进行统一管理");
            }
        }

        SpannableString spannableString = new SpannableString(tipsSpanContent);
        // Positions are looked up using the translated titles. If a translation of the joined
        // sentence does not contain the translated title verbatim, indexOf returns -1 and the
        // guards below skip that link.
        int startIndex = tipsSpanContent.indexOf(SHTApp.getForeign("《隐私政策》"));
        int yonghuIndex = tipsSpanContent.indexOf(SHTApp.getForeign("《用户协议》"));
        int startLen = SHTApp.getForeign("《隐私政策》").length();
        int yonghuLen = SHTApp.getForeign("《用户协议》").length();

        if (!TextUtils.isEmpty(userPolicyUrl)) {
            // Both titles must be found; if either one is missing, neither link nor color is
            // applied.
            if (startIndex >= 0 && yonghuIndex >= 0) {
                // Mode 1 goes on the privacy-policy title and mode 2 on the user-agreement title,
                // matching the branches in MyClickText.onClick.
                MyClickText yonghuClick = new MyClickText(this, 1);
                // Each span covers the length of the displayed 《隐私政策》 or 《用户协议》 title.
                // The span is added only when indexOf found the title, so a -1
                // index never reaches setSpan.
                spannableString.setSpan(yonghuClick, startIndex, startIndex + startLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                MyClickText clickableSpan3 = new MyClickText(this, 2);
                spannableString.setSpan(clickableSpan3, yonghuIndex, yonghuIndex + yonghuLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), startIndex, startIndex + startLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), yonghuIndex, yonghuIndex + yonghuLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (yonghuIndex >= 0) {
                MyClickText clickableSpan3 = new MyClickText(this, 2);
                spannableString.setSpan(clickableSpan3, yonghuIndex, yonghuIndex + yonghuLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), yonghuIndex, yonghuIndex + yonghuLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_yuedu.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans. The transparent highlight stops
        // the tapped range from flashing a background color.
        tv_yuedu.setMovementMethod(LinkMovementMethod.getInstance());
        tv_yuedu.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 点击用户协议或者隐私政策
     */
    class MyClickText extends ClickableSpan {
        private Context context;
        private int mode;//1隐私政策，2.用户协议

        public MyClickText(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//不显示下划线
        }

        /**
         * Opens WebViewActivity with the URL for this span's mode and does nothing when that URL
         * is empty.
         */
        @Override
        public void onClick(View widget) {
            if (mode == 1) {

                // 获取隐私政策的网址
                String userPolicyUrl = userStore.getString("privacy_policy_url", null);
                // The URL is read again at tap time rather than when the span was built, so it
                // reflects the store's current value.
                if (TextUtils.isEmpty(userPolicyUrl)) {
                    return;
                }
                Intent yonghu = new Intent(LoginActivity.this, WebViewActivity.class);
                yonghu.putExtra("url", userPolicyUrl);
                startActivity(yonghu);
            } else {
                // The agreement URL comes from the static SHTApp.register_agreement_url, not from
                // the store.
                if (TextUtils.isEmpty(SHTApp.register_agreement_url)) {
                    return;
                }
                Intent yonghu = new Intent(LoginActivity.this, WebViewActivity.class);
                yonghu.putExtra("url", SHTApp.register_agreement_url);
                startActivity(yonghu);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * ButterKnife binds this to taps on mLoginPhone. ininlayout shows that view only when
     * SHTApp.sLoginSupportPhone is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.login_phone})
    public void onViewClicked() {
        Log.d(TAG, "Login clicked");
        jVerificationLogin();
    }

    /***
     * 极光登录认证
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void jVerificationLogin() {
        // 当前网络不支持一键登录时提示并返回
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Toast.makeText(this, SHTApp.getForeign("当前网络不支持一键登录，请开启移动数据网络后重试~"), Toast.LENGTH_LONG).show();
            return;
        }
        // The portrait and landscape configs are applied on every attempt, before loginAuth is
        // called.
        setUIConfig();
        LoginSettings loginSettings = new LoginSettings();
        // The timeout is 15 * 1000 = 15000 ms.
        loginSettings.setAutoFinish(true);
        loginSettings.setTimeout(15 * 1000);
        JVerificationInterface.loginAuth(LoginActivity.this, loginSettings, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                // On success the second argument is the token sent to the server. On failure the
                // same argument carries the message text, which is logged and toasted after the
                // code.
                if (code == JVERIFY_LOGIN_SUCCESS) {
                    Log.d(TAG, "Login code=" + code + " ,operator=" + operator);
                    loginByLoginToken(token);
                } else {
                    Log.d(TAG, "Login code=" + code + ", message=" + token);
                    Toast.makeText(getApplication(), code + token, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 一键登录
     */
    private void loginByLoginToken(String loginToken) {
        // Exchanges the token through ActionUtil. On success the returned ticket is copied to both
        // SHTApp ticket fields and the user is stored before message 10 reads the store.
        actionUtil.jVerifyLogin(loginToken, new ActionUtil.JVerifyLoginCallback() {
            @Override
            public void success(UserModel model) {
                SHTApp.ticket = model.ticket;
                SHTApp.ticketNew = model.ticket;
                //存储用户信息
                SHTApp.storeUser(model);
                // Case 10 finishes this screen only if the store then holds a non-empty "ticket".
                // A failed request shows the login failure message (what=7).
                mHandler.sendEmptyMessageDelayed(10, 400);
            }

            @Override
            public void failed() {
                mHandler.sendEmptyMessage(7);
            }
        });
    }


    /***
     * 设置UI界面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUIConfig() {
        JVerificationInterface.setCustomUIWithConfig(JVerifyUI.getPortraitConfig(this),
                JVerifyUI.getLandscapeConfig(this));
    }

    @Override
    public void ininlayout() {
        ButterKnife.bind(this);

        TextView title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("欢迎登录"));
        imgClearPhoneText = findViewById(R.id.imgClearPhoneText);
        imgClearPhoneText.setOnClickListener(this);
        imgClearPhoneText.setVisibility(View.GONE);
        tv_yuedu = findViewById(R.id.tv_yuedu);
        tv_yuedu.setVisibility(View.VISIBLE);
        // Built once here with false; toggling the login mode later does not rebuild the notice.
        setTipsVisibleOrHide(false);

        imgEye = findViewById(R.id.imgEye);
        imgEye.setOnClickListener(this);
        imgEye.setImageResource(R.drawable.eye_close);

        AppManager.getAppManager().addActivity(this);

        isShowCodeDialog = getIntent().getBooleanExtra("isShowCodeDialog", false);


        top_backs = findViewById(R.id.top_backs);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("登录"));
        tv_choose_longin_type = findViewById(R.id.tv_choose_longin_type);
        tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));

        phone = findViewById(R.id.phone);
        phone.setHint(SHTApp.getForeign("请输入手机号"));

        password = findViewById(R.id.password);
        password.setHint(SHTApp.getForeign("请输入密码"));

        re_psw = findViewById(R.id.re_psw);
        tv_desc = findViewById(R.id.logindesc);
        tv_desc.setText(SHTApp.getForeign(getResources().getString(R.string.logindesc)));
        login_register = findViewById(R.id.login_register);
        login_register.setText(SHTApp.getForeign("忘记密码"));
        tv_third_login = findViewById(R.id.tv_third_login);
        tv_third_login.setText(SHTApp.getForeign("第三方登录"));

        weixin_login = findViewById(R.id.weixin_login);

        // Application-context store holding the ticket and the isComeFromLoginActivity flag.
        // userStore, assigned below, is a second instance on the activity context.
        store = new UserStore(getApplicationContext());


        weixin_login.setOnClickListener(this);

        top_backs.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        login_register.setOnClickListener(this);
        tv_choose_longin_type.setOnClickListener(this);

        actionUtil = ActionUtil.getInstance();

        registerBoradcastReceiver();

        // Set for the screen's lifetime and cleared in onDestroy; the WeChat branch of onClick
        // writes it again before sending its request.
        store.putBoolean("isComeFromLoginActivity", true);
        store.commit();

        // Receives mHandler, the same handler the other login paths post their results to.
        umengThird = new UmengThird(LoginActivity.this, mHandler);
        rl_thired_login = findViewById(R.id.rl_thired_login);
        login_wx = findViewById(R.id.login_wx);
        login_wb = findViewById(R.id.login_wb);
        login_fb = findViewById(R.id.login_fb);
        // Each third-party entry, and the one-tap entry below, is shown only when its SHTApp flag
        // is on.
        login_wx.setVisibility(SHTApp.loginSupportWX ? View.VISIBLE : View.GONE);
        login_wb.setVisibility(SHTApp.loginSupportWB ? View.VISIBLE : View.GONE);
        login_fb.setVisibility(SHTApp.loginSupportFB ? View.VISIBLE : View.GONE);
        login_wx.setOnClickListener(this);
        login_wb.setOnClickListener(this);
        login_fb.setOnClickListener(this);
        mLoginPhone.setVisibility(SHTApp.sLoginSupportPhone ? View.VISIBLE : View.GONE);

        // 国际电话区号
        tv_area_code = findViewById(R.id.tv_area_code);
        userStore = new UserStore(this);


        TextView tv_text_wx = findViewById(R.id.tv_text_wx);
        tv_text_wx.setText(SHTApp.getForeign("微信"));

        TextView tv_text_wb = findViewById(R.id.tv_text_wb);
        tv_text_wb.setText(SHTApp.getForeign("微博"));

        tv_choose_longin_type.setTextColor(SHTApp.mobile_head_color);
        login_register.setTextColor(SHTApp.mobile_head_color);
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));

        if (SHTApp.international_phone) {
            tv_area_code.setVisibility(View.VISIBLE);
        } else {
            tv_area_code.setVisibility(View.GONE);
        }
        tv_area_code.setOnClickListener(this);

        // Shows the clear button only while the phone field has text; tapping that button empties
        // the field and hides it again.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {

                    imgClearPhoneText.setVisibility(View.GONE);
                } else {
                    imgClearPhoneText.setVisibility(View.VISIBLE);
                }
            }
        });

        imgEye.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so an area code picked in ChooseAreaActivity is displayed
        // once this screen is back in front.
        String userArea = userStore.getString(SHTApp.sp_userArea, "");
        String userAreaCode = userStore.getString(SHTApp.sp_userAreaCode, "");

        if (userArea != null && userAreaCode != null) {
            tv_area_code.setText("+" + userAreaCode);
        }

        // A non-empty SHTApp.ticket starts a ticket-based doLogin. sinmo and pwd are passed as
        // they stand, so they are null if btn_sure has not yet run in password mode.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            doLogin(SHTApp.ticket);
        }
    }

    /**
     * Stops any running countdown, clears the store flag set in ininlayout, posts
     * ShowCodeDialogEvent when the launch intent asked for it, and unregisters the broadcast
     * receiver.
     */
    @Override
    public void onDestroy() {

        if (mTimer != null) {
            mTimer.cancel();
        }
        store.putBoolean("isComeFromLoginActivity", false);
        store.commit();

        AppManager.getAppManager().finishActivity(LoginActivity.class);

        if (isShowCodeDialog) {
            EventBus.getDefault().post(new ShowCodeDialogEvent());
        }

        super.onDestroy();
        if (mBroadcastReceiver != null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Listens for the com.weixin.loginhuidiao action. Because the receiver is registered with
     * RECEIVER_NOT_EXPORTED, it receives only broadcasts sent from within this app.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.weixin.loginhuidiao");
        // 注册广播
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 微信登录回调
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.weixin.loginhuidiao")) {
                // A true isLoginStatus posts message 6 (read the stored ticket and finish); false
                // or a missing extra posts 7 (failure toast).
                boolean isLoginSuccess = intent.getBooleanExtra("isLoginStatus", false);
                if (isLoginSuccess) {
                    mHandler.sendEmptyMessage(6);
                } else {
                    mHandler.sendEmptyMessage(7);
                }
            }
        }
    };

    /**
     * Number the last SMS code was sent to. While curTime > 0 and the field still holds this
     * number, btn_sure reopens InputCodeActivity instead of requesting a new code.
     */
    private String cPhone;

    /**
     * 获取验证码
     */
    private void getSmsCode(String phone) {
        // Shows a non-cancelable progress dialog, then requests the code. Both outcomes remove
        // captcha_token from the "users" preferences.
        showProgressDialog(SHTApp.getForeign("正在发送验证码..."), false);

        actionUtil.GetVaildCode(phone, type);
        actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {
            @Override
            public void success() {
                // Message 8 is delayed by 400 ms. It closes the dialog, starts the 60-second
                // countdown and opens InputCodeActivity.
                mHandler.sendEmptyMessageDelayed(8, 400);
                cPhone = phone;

                // 获取成功后清除图形验证的token
                SPUtils.getInstance("users").remove("captcha_token");
            }

            @Override
            public void faild(String msg) {
                hideProgressDialog();
                Toast.makeText(LoginActivity.this,
                        SHTApp.getForeign("获得验证码失败") + msg + "！",
                        Toast.LENGTH_SHORT).show();
                // 获取失败后清除图形验证的token
                SPUtils.getInstance("users").remove("captcha_token");
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result 110, as the top_backs button does, and still passes the event to
        // super for the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(110, new Intent());
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgClearPhoneText:
                phone.setText("");
                imgClearPhoneText.setVisibility(View.GONE);
                break;

            case R.id.tv_choose_longin_type:
                // Toggles between password and SMS-code mode. The password row and the
                // forgot-password link are shown only in password mode, and btn_sure's label
                // changes with the mode. The link in openDescWindow runs the same toggle.
                if (isDefultPswLogin) {
                    isDefultPswLogin = false;
                    tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
                    re_psw.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    btn_sure.setText(SHTApp.getForeign("获取短信验证码"));
                    login_register.setVisibility(View.GONE);
                } else {
                    isDefultPswLogin = true;
                    tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));
                    re_psw.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                    btn_sure.setText(SHTApp.getForeign(getResources().getString(R.string.loginsure)));
                    login_register.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_area_code:

                startActivity(new Intent(LoginActivity.this, ChooseAreaActivity.class));
                break;

            case R.id.weixin_login:
            case R.id.login_wx: // 微信登录

                // 必须勾选协议
                if (!mCbPolicy.isChecked()) {
                    ToastUtils.showLong("请先阅读并勾选页面底部协议");
                    return;
                }

                // A null SHTApp.api is reported as a failure to open the app; a missing client is
                // checked before any store writes or dialogs.
                if (SHTApp.api != null) {
                    if (!SHTApp.api.isWXAppInstalled()) {
                        Toast.makeText(this,
                                SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    store.putBoolean("isComeFromLoginActivity", true);
                    store.putBoolean("isComeFromCommunityActivity", false);
                    store.commit();

                    // This dialog can be cancelled. It is closed by message 6 or 7 when the
                    // broadcast arrives, or by message 2, which onPause posts.
                    showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope requests access to the user's profile.
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";

                    SHTApp.api.sendReq(req);
                } else {
                    Toast.makeText(this,
                            SHTApp.getForeign("微信打开失败，请查看网络连接是否正常！"),
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.login_wb:
                // 必须勾选协议
                if (!mCbPolicy.isChecked()) {
                    ToastUtils.showLong("请先阅读并勾选页面底部协议");
                    return;
                }

                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                // Results for this flow reach UMShareAPI through onActivityResult.
                umengThird.thiredLogin(SHARE_MEDIA.SINA);

                break;
            case R.id.login_fb:
                // 必须勾选协议
                if (!mCbPolicy.isChecked()) {
                    ToastUtils.showLong("请先阅读并勾选页面底部协议");
                    return;
                }

                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                umengThird.thiredLogin(SHARE_MEDIA.FACEBOOK);

                break;
            case R.id.login_register:
                openDescWindow();
                break;

            case R.id.tv_yuedu:
                if (TextUtils.isEmpty(SHTApp.register_agreement_url)) {
                    return;
                }
                Intent yonghu = new Intent(LoginActivity.this, WebViewActivity.class);
                yonghu.putExtra("url", SHTApp.register_agreement_url);
                startActivity(yonghu);
                break;

            // Hides the keyboard before leaving, then returns result 110 and finishes.
            case R.id.top_backs:
                // 收起软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                setResult(110, new Intent());
                AppManager.getAppManager().finishActivity(LoginActivity.class);

                finish();
                break;

            case R.id.imgEye:

                // isHideFirst is true while the password is masked; each tap flips it along with
                // the eye icon.
                if (isHideFirst == true) {
                    imgEye.setImageResource(R.drawable.eye_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    password.setTransformationMethod(method);
                    isHideFirst = false;
                } else {
                    imgEye.setImageResource(R.drawable.eye_close);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    password.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                int position = password.getText().toString().length();
                password.setSelection(position);
                break;
            case R.id.btn_sure:
                InputMethodUtils.INSTANCE.showOrHide(LoginActivity.this);
                // Password mode checks, in order: the phone is non-empty, Utils.isMobileNo accepts
                // it, the password is non-empty and the policy box is checked. The first failed
                // check shows a toast and returns.
                if (isDefultPswLogin) {

                    sinmo = phone.getText().toString().trim();
                    pwd = password.getText().toString().trim();

                    if (TextUtils.isEmpty(sinmo)) {

                        Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                        return;

                    } else {
                        if (Utils.isMobileNo(sinmo)) {

                        } else {
                            Toast.makeText(this, SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (isDefultPswLogin) {
                        if (TextUtils.isEmpty(pwd)) {

                            Toast.makeText(this, SHTApp.getForeign("请输入密码！"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(pwd)) {

                            Toast.makeText(this, SHTApp.getForeign("请输入验证码！"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // 必须勾选协议
                    if (!mCbPolicy.isChecked()) {
                        ToastUtils.showLong("请先阅读并勾选页面底部协议");
                        return;
                    }

                    showProgressDialog(SHTApp.getForeign("正在登录..."), true);

                    // A null ticket makes this a phone and password login using sinmo and pwd.
                    doLogin(null);
                } else {

                    // Resend guard. Suppose a code was sent, 45 seconds remain and the same number
                    // is still typed: InputCodeActivity reopens with curTime 45 and no new request
                    // is made. A different number, or a countdown at 0, falls through to a fresh
                    // request.
                    if (curTime > 0 && !TextUtils.isEmpty(cPhone) && cPhone.equals(phone.getText().toString().trim())) {
                        cPhone = phone.getText().toString().trim();

                        String areaCode = tv_area_code.getText().toString().trim();
                        Intent intent = new Intent(LoginActivity.this, InputCodeActivity.class);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("phone", phone.getText().toString().trim());
                        intent.putExtra("curTime", curTime);
                        startActivityForResult(intent, 999);
                        return;
                    }

                    // 通过手机验证码登录
                    String phone_ = phone.getText().toString().trim();

                    if (!TextUtils.isEmpty(phone_)) {

                        if (Utils.isMobileNo(phone_)) {

                        } else {

                            Toast.makeText(this, SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {

                        Toast.makeText(this, SHTApp.getForeign("请输入手机号"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 必须勾选协议
                    if (!mCbPolicy.isChecked()) {
                        ToastUtils.showLong("请先阅读并勾选页面底部协议");
                        return;
                    }

                    // 判断是否需要弹出图形验证码对话框
                    String code_captcha_url = userStore.getString("code_captcha_url", "");
                    String captcha_token = userStore.getString("captcha_token", "");

                    // The captcha page opens only when code_captcha_url is configured and no
                    // captcha_token is stored; its result returns as GET_CAPTCHA_TOKEN and then
                    // requests the code.
                    if (!TextUtils.isEmpty(code_captcha_url) && TextUtils.isEmpty(captcha_token)) {

                        // 进入拼图验证
                        Intent call = new Intent(LoginActivity.this, WebViewActivity.class);
                        call.putExtra("url", code_captcha_url);
                        startActivityForResult(call, GET_CAPTCHA_TOKEN);
                    } else {

                        getSmsCode(phone_);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens a full-screen dialog anchored at the bottom that explains password recovery. Its
     * content is set on the dialog's window after show().
     */
    public void openDescWindow() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.logindesc);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.mystyle2); // 添加动画
        window.setGravity(Gravity.BOTTOM);

        TextView tvDesc = window.findViewById(R.id.logindesc);
        TextView tvTitle1 = window.findViewById(R.id.title1);
        TextView tvDesc1 = window.findViewById(R.id.desc1);
        TextView tvLogin = window.findViewById(R.id.tv_login);
        TextView tvDesc2 = window.findViewById(R.id.desc2);
        TextView tvTitle2 = window.findViewById(R.id.title2);

        TextView title = window.findViewById(R.id.titleMain);
        title.setText(SHTApp.getForeign("忘记密码"));

        View back = window.findViewById(R.id.top_backs);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDesc.setText(SHTApp.getForeign("如忘记密码，请使用手机验证码登录后修改密码"));
        tvTitle1.setText(SHTApp.getForeign("通过手机验证码登录"));
        tvDesc1.setText(SHTApp.getForeign("返回登录页面，选择验证码登录，输入绑定手机号和验证码登录账户。"));
        tvLogin.setText(SHTApp.getForeign("使用手机验证码登录") + " >");
        tvTitle2.setText(SHTApp.getForeign("修改登录密码"));
        tvDesc2.setText(SHTApp.getForeign("到") + "「" + SHTApp.getForeign("我的") + " > "
                + SHTApp.getForeign("设置") + " > " + SHTApp.getForeign("修改密码") + "」" + SHTApp.getForeign("即可修改"));

        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Runs the same toggle as tv_choose_longin_type, so tapping it while in SMS mode
                // switches back to password mode.
                if (isDefultPswLogin) {
                    isDefultPswLogin = false;
                    tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
                    re_psw.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    btn_sure.setText(SHTApp.getForeign("获取短信验证码"));
                    login_register.setVisibility(View.GONE);
                } else {
                    isDefultPswLogin = true;
                    tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));
                    re_psw.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                    btn_sure.setText(SHTApp.getForeign(getResources().getString(R.string.loginsure)));
                    login_register.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_login;
    }

    /**
     * Seconds left in the SMS countdown. 0 means no countdown; setTimerTask sets it to 60 and the
     * timer thread decrements it.
     */
    private int curTime = 0;
    private boolean isHideFirst = true;

    /**
     * Every result from the login callbacks, the broadcast receiver and the timer arrives here.
     * what values: 0 and 2 show and hide the progress dialog, 1 password or ticket login done, 5
     * retry doLogin, 6 broadcast login done, 7 failure, 8 SMS sent, 9 countdown tick, 10 one-tap
     * done. Because it is created with no Looper, it handles messages on the thread that
     * constructed the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 5:
                    // Repeats doLogin with a null ticket and the current sinmo and pwd.
                    doLogin(null);
                    break;
                case 1:
                    hideProgressDialog();

                    // Success is confirmed only by a non-empty stored ticket; if it is empty, the
                    // dialog closes and the screen stays open. RefreshOpenDoorImg is posted in
                    // both cases.
                    ticket = store.getString("ticket", "");

                    EventBus.getDefault().post(new RefreshOpenDoorImg());

                    if (ticket != null && !ticket.equals("")) {

                        // Closes CommunityMainActivity and, in village-system mode, restarts
                        // CommunityListActivity, then returns result 120 with the ticket.
                        AppManager.getAppManager().finishActivity(CommunityMainActivity.class);
                        if (SHTApp.is_village_system) {
                            AppManager.getAppManager().finishActivity(CommunityListActivity.class);

                            Intent communityList = new Intent(LoginActivity.this, CommunityListActivity.class);
                            startActivity(communityList);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("ticket", ticket);
                        setResult(120, intent);

                        finish();
                    }

                    break;
                case 0:
                    showProgressDialog("正在登陆...", false);
                    break;
                case 2:
                    hideProgressDialog();
                    break;
                // 微信登录数据
                case 6:
                    hideProgressDialog();

                    ticket = store.getString("ticket", "");

                    if (ticket != null && !ticket.equals("")) {

                        AppManager.getAppManager().finishActivity(CommunityMainActivity.class);
                        if (SHTApp.is_village_system) {
                            AppManager.getAppManager().finishActivity(CommunityListActivity.class);
                            Intent communityList = new Intent(LoginActivity.this, CommunityListActivity.class);
                            startActivity(communityList);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("ticket", ticket);
                        setResult(120, intent);

                        AppManager.getAppManager().finishActivity(LoginActivity.class);

                        finish();
                    }
                    break;
                case 10:
                    // 一键登录结果
                    ticket = store.getString("ticket", "");
                    // Unlike cases 1 and 6, this case closes no dialog and finishes or starts no
                    // other activity.
                    if (ticket != null && !ticket.equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("ticket", ticket);
                        setResult(120, intent);

                        AppManager.getAppManager().finishActivity(LoginActivity.class);

                        finish();
                    }
                    break;
                case 7:
                    hideProgressDialog();
                    Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();

                    break;
                case 9:
                    // Called on every tick, but only acts once the countdown has reached 0.
                    if (curTime <= 0)
                        mTimer.cancel();
                    break;
                case 8:
                    hideProgressDialog();
                    // 获取短信验证码
                    setTimerTask();

                    Toast.makeText(LoginActivity.this, SHTApp.getForeign("获得验证码成功!"), Toast.LENGTH_SHORT).show();

                    String areacode = tv_area_code.getText().toString().trim();

                    Intent intent = new Intent(LoginActivity.this, InputCodeActivity.class);
                    intent.putExtra("areaCode", areacode);
                    intent.putExtra("phone", phone.getText().toString().trim());
                    // Sent right after setTimerTask, so InputCodeActivity gets 60, or 59 if the
                    // first tick has already run on the timer thread.
                    intent.putExtra("curTime", curTime);
                    startActivityForResult(intent, 999);

                    break;

            }
        }
    };

    private void setTimerTask() {
        // Countdown length in seconds; btn_sure tests curTime > 0 to decide whether to reuse the
        // code already sent.
        curTime = 60;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            // The tick is posted before curTime is decremented. At one tick per 1000 ms, 60
            // reaches 0 after about 60 s, and the handler cancels the timer on the next what=9 it
            // sees with curTime at or below 0.
            public void run() {
                Message msg = new Message();
                msg.what = 9;
                mHandler.sendMessage(msg);
                curTime--;
            }
        }, 0, 1000);
    }

    /**
     * A null ticket means a phone and password login; onResume passes SHTApp.ticket instead.
     * isDefultPswLogin is sent as well. On success, message 1 checks the stored ticket after 900
     * ms; on failure, the dialog closes and the server message is toasted.
     */
    private void doLogin(String ticket) {

        actionUtil.getLogin(sinmo, pwd, ticket, isDefultPswLogin, null);
        actionUtil.setLogin(new InterFaces.interLogin() {
            @Override
            public void success() {
                mHandler.sendEmptyMessageDelayed(1, 900);
            }

            @Override
            public void faild(String msg) {
                hideProgressDialog();
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts message 2 after 1000 ms, so a progress dialog shown before leaving for another
        // screen or app gets closed even if no result message ever arrives.
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded to UMShareAPI so that the SHARE_MEDIA login started by
        // UmengThird can receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 验证码登录后回调
        if (requestCode == 999 && resultCode == 999) {

            // InputCodeActivity reports success with resultCode 999. The stored ticket must be
            // non-empty before this screen returns 120, hides the keyboard and finishes.
            String ticket = store.getString("ticket", "");

            if (ticket != null && !ticket.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("ticket", ticket);
                setResult(120, intent);
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        } else if (requestCode == GET_CAPTCHA_TOKEN) {

            // 从拼图验证回来后，立刻获取验证码
            getSmsCode(phone.getText().toString().trim());
        }

    }
}
