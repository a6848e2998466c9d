/*
 * Binds a new phone number to the signed-in account in two steps: getting an SMS verification
 * code, then submitting the number with that code. Tapping the code button checks the number and,
 * if a captcha page URL is stored without a captcha token, first opens that page for a result;
 * otherwise it asks ActionUtil to send the SMS. A successful send starts a 60-second countdown
 * that a Timer drives by posting messages to mHandler. Submitting calls ActionUtil.modifyPhone; on
 * success the stored ticket is cleared and the related account screens are finished, so the user
 * must log in again.
 */
package com.tortevia.pingtai.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.star.baselibrary.util.SPUtils;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.SmsReceiverCS;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView top_backs;
    private Button btn_sure;
    private EditText phone;
    private EditText inputcode;
    private TextView validcode;

    private ActionUtil actionUtil;
    private Utils utils;
    private Timer mTimer;
    /**
     * Seconds left in the resend countdown. The Timer thread decrements it and mHandler reads it
     * on the main thread.
     */
    private int curTime = 0;
    /**
     * Holds the last submitted code so that mHandler case 11 can pass it on.
     */
    private String validCode;
    private ContentObserver cobObserver;
    private UserStore store;
    /**
     * Kept as a field because onActivityResult needs the number typed before the captcha page was
     * opened.
     */
    private String phoneString;
    private LinearLayout btn_choose_area;
    private TextView tv_area;
    private TextView tv_area_code;
    private TextView tv_text_guojia;

    @Override
    public void onResume() {
        super.onResume();

        // Both reads default to an empty string, so the labels are normally set on every resume;
        // with nothing stored the code label shows just "+". Running this in onResume picks up a
        // region chosen in ChooseAreaActivity.
        String country = store.getString(SHTApp.sp_userArea, "" );
        String code = store.getString(SHTApp.sp_userAreaCode, "" );
        if ( country != null && code != null ){
            tv_area.setText(country);
            tv_area_code.setText("+" + code);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes this screen from AppManager's stack before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(ModifyPhoneActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public int getConentLayout() {
        // Reuses the password-recovery layout; the title and button texts below are overridden for
        // binding.
        return R.layout.activity_findpassword;
    }
    @Override
    public void ininlayout() {
        // The UserStore must exist before onResume runs, because onResume reads the area values
        // from it.
        store = new UserStore(getApplicationContext());
        title = findViewById(R.id.title);
        top_backs = findViewById(R.id.top_backs);
        top_backs.setOnClickListener(this);
        btn_sure = findViewById(R.id.btn_sure);
        phone = findViewById(R.id.phone);
        inputcode = findViewById(R.id.inputcode);
        validcode = findViewById(R.id.validcode);
        validcode.setOnClickListener(this);

        actionUtil = ActionUtil.getInstance();
        btn_sure.setOnClickListener(this);
        btn_sure.setBackground(Utils.getRoundRectDrawable(10,
                SHTApp.mobile_head_color,true,10));

        utils = new Utils(getApplicationContext());
        title.setText(SHTApp.getForeign("绑定新手机号"));
        btn_sure.setText(SHTApp.getForeign("提交"));
        btn_choose_area = findViewById(R.id.btn_choose_area);
        btn_choose_area.setVisibility(SHTApp.international_phone ? View.VISIBLE : View.GONE);
        btn_choose_area.setOnClickListener(this);
        tv_area = findViewById(R.id.tv_area);
        tv_area_code = findViewById(R.id.tv_area_code);
        tv_text_guojia = findViewById(R.id.tv_text_guojia);
        tv_text_guojia.setText(SHTApp.getForeign("国家/地区"));
        validcode.setBackground(Utils.getRoundRectDrawable(10,
                SHTApp.mobile_head_color,true,10));

        // When international numbers are off, the region chooser, the dial-code label and the
        // viewPhone view are all hidden.
        if ( SHTApp.international_phone == false ){
            tv_area_code.setVisibility(View.GONE);
            btn_choose_area.setVisibility(View.GONE);
            findViewById(R.id.viewPhone).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                // The soft keyboard is dismissed only when a decor view exists, which avoids
                // needing a window token when there is none.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                AppManager.getAppManager().finishActivity(ModifyPhoneActivity.class);
                finish();
                break;
            case R.id.btn_sure:
                checkValidCode();
                break;
            case R.id.btn_choose_area:
                startActivity( new Intent( this , ChooseAreaActivity.class));
                break;
            case R.id.validcode:
                sendPhoneValidCode();

                break;
        }

    }

    //获取验证码
    private void sendPhoneValidCode(){
        phoneString = phone.getText().toString().trim();
        // trim() never returns null, so in practice only the empty check can trigger here.
        if (phoneString == null || phoneString.equals("")) {
            Toast.makeText(this, "请先输入手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(!Utils.isMobileNo(phoneString)){
                Toast.makeText(this,
                        SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
                return;
            }else{
                String url = store.getString("code_captcha_url","");
                String code_captcha_token = store.getString("captcha_token","");
                // The captcha page is required only when a captcha URL is configured and no token
                // is stored yet. For example, a URL with an empty token opens WebViewActivity,
                // while a URL with a stored token goes straight to getSmsCode.
                if(!TextUtils.isEmpty(url) && TextUtils.isEmpty(code_captcha_token)){
                    Intent intent1 = new Intent();
                    intent1.setClass(this, WebViewActivity.class);
                    intent1.putExtra("url", url);
                    startActivityForResult(intent1, GET_CAPTCHA_TOKEN);
                }else{
                    getSmsCode(phoneString);
                }
            }
        }
    }

    //          点击提交
    private void checkValidCode() {

        String phoneNum = phone.getText().toString().trim();
        validCode = inputcode.getText().toString().trim();
        // Checks run in a fixed order, empty number, then empty code, then format, and the first
        // failure shows a toast and returns before any request is made.
        if (phoneNum == null || phoneNum.equals("")) {
            utils.Toast(SHTApp.getForeign("手机号不能为空"));
            return;
        }
        if (validCode == null || validCode.equals("")) {
            utils.Toast(SHTApp.getForeign("验证码不能为空！"));
            return;
        }
        if (!Utils.isMobileNo(phoneNum)) {
            Toast.makeText(this, SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The "3" purpose argument matches the one getSmsCode sends when requesting the code for
        // this flow.
        actionUtil.modifyPhone(phoneNum, null, validCode,"3");
        showProgressDialog(SHTApp.getForeign("正在绑定..."), true);
        actionUtil.setBindPhone(new InterFaces.interBindPhone() {

            @Override
            public void success() {
                Toast(SHTApp.getForeign("修改手机号成功,请重新登录！"));
                hideProgressDialog();

                // Blanking the stored ticket and the in-memory SHTApp.ticket, then committing,
                // forces a fresh login. The commit makes the blank ticket persistent.
                store.putString("ticket", "");
                SHTApp.ticket = null;
                store.commit();
                AppManager.getAppManager().finishActivity(CheckPhoneActivity.class);
                AppManager.getAppManager().finishActivity(AccountManagerActivity.class);
                finish();
            }

            @Override
            public void faild(String reason) {
                Toast(reason);
                hideProgressDialog();
            }
        });

    }
    /**
     * Request code used to recognise the result coming back from the captcha WebViewActivity.
     */
    private final int GET_CAPTCHA_TOKEN = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SMS request is sent whenever this request code returns, whatever resultCode the
        // captcha page set.
        if (requestCode == GET_CAPTCHA_TOKEN){
            getSmsCode(phoneString);
        }
    }

    private void getSmsCode(String phone){
        showProgressDialog(SHTApp.getForeign("正在发送验证码..."), true);
        actionUtil.GetVaildCode(phone, "3");
        actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {

            @Override
            public void success() {
                // The 400 ms delay before message 2 keeps the progress dialog visible briefly;
                // message 2 then hides it and starts the countdown.
                mHandler.sendEmptyMessageDelayed(2, 400);
                // The captcha token is removed after both success and failure, so each later send
                // goes through the captcha page again while a URL is configured.
                SPUtils.getInstance("users").remove("captcha_token");
            }

            @Override
            public void faild(String reason) {
                Toast.makeText(ModifyPhoneActivity.this, reason, Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                SPUtils.getInstance("users").remove("captcha_token");
            }
        });
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Countdown tick. When curTime reaches 0 the timer is cancelled and the button
                    // is re-enabled with its normal background; otherwise the remaining seconds
                    // are shown.
                    if (curTime == 0) {
                        mTimer.cancel();
                        validcode.setText(SHTApp.getForeign("获取验证码"));
                        validcode.setEnabled(true);
                        validcode.setBackground(Utils.getRoundRectDrawable(10,
                                SHTApp.mobile_head_color,true,10));
                    } else {
                        validcode.setText(SHTApp.getForeign("已发送") + "(" + curTime + "s)");
                    }
                    break;
                case 2:
                    hideProgressDialog();
                    Toast.makeText(ModifyPhoneActivity.this,
                            SHTApp.getForeign("获得验证码成功!"), Toast.LENGTH_SHORT).show();
                    // The button stays disabled until the tick with curTime 0 re-enables it, which
                    // prevents a second send during the countdown.
                    validcode.setEnabled(false);
                    utils.ChangeBackgroundResources(validcode,R.drawable.btn_no_press);
                    setTimerTask();
                    break;
                // Case 11 hides the dialog and opens UpdatePasswordActivity, carrying the entered
                // code and the phone number; with SINGLE_TOP, an existing instance on top is
                // reused.
                case 11:
                    hideProgressDialog();
                    Toast.makeText(ModifyPhoneActivity.this, "验证成功!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ModifyPhoneActivity.this, UpdatePasswordActivity.class);
                    intent.putExtra("validCode", validCode);
                    intent.putExtra("phoneString",phoneString);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                case 12:
                    hideProgressDialog();
                    Toast.makeText(ModifyPhoneActivity.this, "验证失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void setTimerTask() {
        // The task runs at once and then every 1000 ms. It posts a tick and then decrements, so
        // the first tick tends to show 60s and the button resets on the tick that reads 0, about
        // 60 seconds later.
        curTime = 60;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so UI changes are
                // handed to mHandler on the main thread.
                Message msg = new Message();
                msg.what = 1;

                mHandler.sendMessage(msg);
                curTime--;
            }
        }, 0, 1000);
    }

    private void initReceiver() {
        // SmsReceiverCS watches the SMS provider and passes message text back through this
        // Handler. StringUtil.getVF pulls the code out of that text to fill the input field.
        cobObserver = new SmsReceiverCS(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                inputcode.setText(StringUtil.getVF(msg.obj.toString()));
            }

        }, this);
        getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, cobObserver);
    }

    @Override
    public void onDestroy() {
        // Teardown cancels the countdown, unregisters the SMS observer and drops pending messages,
        // such as the delayed message 2, so none of them touch the views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (cobObserver != null) {
            getContentResolver().unregisterContentObserver(cobObserver);
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }


        super.onDestroy();
    }

}
