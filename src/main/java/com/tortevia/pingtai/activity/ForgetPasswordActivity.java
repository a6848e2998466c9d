/*
 * Runs the phone-verification step before a password change or reset: the user gets an SMS code
 * for their number and submits it. The get-code button checks the number and may first open a web
 * captcha page. When a captcha token is stored or none is needed, getSmsCode asks ActionUtil for
 * the code. Every network callback posts a numbered message to mHandler, and all screen updates
 * happen there. Message 2 starts a 60-second timer whose ticks (message 1) count down on the
 * button, and message 11 opens UpdatePasswordActivity. onDestroy cancels the timer, the SMS
 * observer and any pending messages.
 */
package com.tortevia.pingtai.activity;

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

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private TextView title;
	private ImageView top_backs;
	
	private Button btn_sure;
	private EditText phone;
	private EditText inputcode;
	private TextView validcode;	
	private LinearLayout btn_choose_area;
	private TextView tv_area;
	private TextView tv_area_code;
	private TextView tv_text_guojia;
	private String validCode;//验证码
	private String phoneString;
	
	/**
	 * Country dialing code: sent with each SMS request and handed to ChooseAreaActivity as the
	 * current choice.
	 */
	private String code;
	private ActionUtil actionUtil;
	private UserStore store;
	private Utils utils;
	private ContentObserver cobObserver; 	      // 创建一个观察者
	private Timer mTimer;
	/**
	 * Seconds left before the get-code button is enabled again; the timer thread decrements it and
	 * mHandler reads it.
	 */
	private int curTime = 0;
	
	/**
	 * Request code for the web captcha page, checked in onActivityResult.
	 */
	private final int GET_CAPTCHA_TOKEN = 1000;
	
	/*
	 * 返回操作
	 * */
	public boolean onKeyDown(int keyCode,KeyEvent event) { 
	    // Removes this screen from AppManager before the default back handling closes it.
	    if(keyCode==KeyEvent.KEYCODE_BACK) {
				AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
			}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_findpassword;
	}

	@Override
	public void ininlayout() {
		boolean isModify = getIntent().getBooleanExtra("ismodifypassword",false);
		AppManager.getAppManager().addActivity(this);
		title =findViewById(R.id.title);
		top_backs =findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		
		btn_sure = findViewById(R.id.btn_sure);
		phone = findViewById(R.id.phone);
		btn_sure.setText(SHTApp.getForeign("下一步 修改密码"));
		
		phone.setHint(SHTApp.getForeign("请输入手机号"));
		inputcode = findViewById(R.id.inputcode);
		inputcode.setHint(SHTApp.getForeign("输入验证码"));
		validcode =findViewById(R.id.validcode);
		validcode.setText(SHTApp.getForeign("获取验证码"));
		validcode.setOnClickListener(this);
		actionUtil = ActionUtil.getInstance();
		btn_sure.setOnClickListener(this);
		utils = new Utils(getApplicationContext());
		store = new UserStore(getApplicationContext());
		// Fills in the last stored phone number, with null as the default if none is saved.
		phone.setText(store.getString("phone", null));
		
		btn_choose_area = findViewById(R.id.btn_choose_area);
		
		// In modify mode the number is locked to the stored one, so it cannot be edited.
		if( isModify){
			title.setText(SHTApp.getForeign("修改密码"));
			btn_choose_area.setVisibility(View.GONE);
			phone.setEnabled(false);
		}else{
			title.setText(SHTApp.getForeign("忘记密码"));
			btn_choose_area.setVisibility(View.VISIBLE);
		}
		btn_choose_area.setOnClickListener(this);
		tv_area = findViewById(R.id.tv_area);
		tv_area_code = findViewById(R.id.tv_area_code);
		tv_text_guojia = findViewById(R.id.tv_text_guojia);
		tv_text_guojia.setText(SHTApp.getForeign("国家/地区"));
		
		// Prefers the phone's saved country type, then the user's area code, then an empty string.
		// If both are missing the label reads just "+".
		code = store.getString("phone_country_type", null);
		if(TextUtils.isEmpty(code)){
			code = store.getString(SHTApp.sp_userAreaCode, "");
		}
		tv_area_code.setText("+"+code);
		String name = store.getString(SHTApp.sp_userArea, "");
		if(name != null){
			tv_area.setText(name);
		}
		
        validcode.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
		btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));

		// Runs after the isModify branch, so this flag decides whether the area chooser is finally
		// shown, whatever the mode.
		if(SHTApp.international_phone){
			btn_choose_area.setVisibility(View.VISIBLE);
			tv_area_code.setVisibility(View.VISIBLE);
			findViewById(R.id.viewPhone).setVisibility(View.VISIBLE);
		}else{
			btn_choose_area.setVisibility(View.GONE);
			tv_area_code.setVisibility(View.GONE);
			findViewById(R.id.viewPhone).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChooseAreaActivity uses 999 as both request and result code. The new code changes the
		// next SMS request as well as the label.
		if(requestCode==999&&resultCode==999&&data!=null) {
			code = data.getStringExtra("code");
			String name = data.getStringExtra("name");
			tv_area_code.setText("+"+code);
			tv_area.setText(name);
		}else if(requestCode == GET_CAPTCHA_TOKEN && !TextUtils.isEmpty(store.getString("captcha_token", ""))){
			getSmsCode(phone.getText().toString().trim());
		}
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_choose_area:
			Intent intent = new Intent(ForgetPasswordActivity.this, ChooseAreaActivity.class);
			intent.putExtra("code",code);
			startActivityForResult(intent, 999);
			break;
		case R.id.top_backs:
			//隐藏软键盘
            View decorView = getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
			// Removes the screen from AppManager's list and finishes it directly.
			AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
			finish();
			break;
		case R.id.validcode:
			sendPhoneValidCode();
			
			break;
		case R.id.btn_sure:
			checkValidCode();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 获取验证码
	 */
	private void sendPhoneValidCode() {
		phoneString = phone.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneString)) {
			if(Utils.isMobileNo(phoneString)){
				String captcha_url = store.getString("code_captcha_url", "");
				String captcha_token = store.getString("captcha_token", "");
				// Example: a captcha URL is set and no token is stored, so the web page opens
				// first. If a token already exists, or no URL is set, the code is requested at
				// once.
				if(!TextUtils.isEmpty(captcha_url) && TextUtils.isEmpty(captcha_token)){
					Intent intent = new Intent(ForgetPasswordActivity.this,WebViewActivity.class);
					intent.putExtra("url", captcha_url);
					startActivityForResult(intent, GET_CAPTCHA_TOKEN);
				}else{
					getSmsCode(phoneString);
				}
			}else{
				Toast.makeText(this, SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, SHTApp.getForeign("请先输入手机号码!"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 校验验证码
	 */
	private void checkValidCode() {
		phoneString = phone.getText().toString().trim();
		validCode = inputcode.getText().toString().trim();
		if(!Utils.isMobileNo(phoneString)){
			Toast.makeText(ForgetPasswordActivity.this, SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(phoneString==null||phoneString.equals("")||validCode==null||validCode.equals("")){
			Toast.makeText(ForgetPasswordActivity.this, SHTApp.getForeign("请将手机号或验证码填写完整！"), Toast.LENGTH_SHORT).show();
		}else{
			showProgressDialog(SHTApp.getForeign("正在验证..."),true);
			// The result listener is set on the shared ActionUtil instance, replacing whatever
			// listener an earlier call left there.
			actionUtil.checkVaildCode(phoneString, validCode, "2");
			actionUtil.setValidCodeForgetPsw(new InterFaces.intercheckValidCodeForgetPsw() {
				@Override
				public void success() {
					// The callback does no UI work itself; it posts 11 or 12 to mHandler after 200
					// ms.
					mHandler.sendEmptyMessageDelayed(11, 200);
				}
				
				@Override
				public void faild() {
					mHandler.sendEmptyMessageDelayed(12, 200);
				}
			});
		}
	}

	/**
	 * Message codes: 11 and 12 carry the verification result, 2 means the code was sent, and 1 is
	 * one countdown tick.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				hideProgressDialog();
				Toast.makeText(ForgetPasswordActivity.this, SHTApp.getForeign("验证成功!"), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ForgetPasswordActivity.this,UpdatePasswordActivity.class);
				// The verified code and number travel on to the password screen, which uses them
				// with the new password.
				intent.putExtra("validCode", validCode);
				intent.putExtra("phoneString", phoneString);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			case 12:
				hideProgressDialog();
				Toast.makeText(ForgetPasswordActivity.this, 
						SHTApp.getForeign("验证失败!"), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				hideProgressDialog();
				Toast.makeText(ForgetPasswordActivity.this, SHTApp.getForeign("获得验证码成功!"),Toast.LENGTH_SHORT).show();
				//按钮变灰
				validcode.setEnabled(false);
				utils.ChangeBackgroundResources(validcode, R.drawable.btn_no_press);
				setTimerTask();//开始倒计时
				break;
				// 当60秒到时 重新显示获取验证码
			case 1:
				// Each timer task posts a tick and then decrements. Starting from 60, the label
				// counts down once per second, and on the tick that sees 0 the timer stops and the
				// button is restored.
				if (curTime <= 0) {//倒计时结束时恢复获取验证码按钮
					mTimer.cancel();
					validcode.setText(SHTApp.getForeign("获取验证码"));
					validcode.setEnabled(true);
					validcode.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
				} else {
					validcode.setText(SHTApp.getForeign("已发送") + "(" + curTime + "s)");
				}
				break;
			}
		}
	};
	/**
	 * Used by the button path and by the captcha-page return. Both reach here only when a captcha
	 * token is stored or no captcha URL is configured.
	 */
	private void getSmsCode(String phoneString) {
		showProgressDialog(SHTApp.getForeign("正在发送验证码..."),true);
		actionUtil.GetVaildCodeNew(phoneString, "2",code);
		actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {
			@Override
			public void success() {
				// A 400 ms delay passes before message 2 hides the dialog and starts the
				// countdown.
				mHandler.sendEmptyMessageDelayed(2, 400);
				// The token is cleared on success and on failure, so with a captcha URL set, every
				// new request goes through the captcha page again.
				SPUtils.getInstance("users").remove("captcha_token");
			}
			@Override
			public void faild(String msg) {
				Toast.makeText(ForgetPasswordActivity.this, "获得验证码失败!",Toast.LENGTH_SHORT).show();
				// On failure the button stays enabled and no countdown starts, so the user can ask
				// again right away.
				hideProgressDialog();
				SPUtils.getInstance("users").remove("captcha_token");
			}
		});
	}

	private void setTimerTask() {
		// 获取验证码 时显示60秒之后才可以重新获取
		curTime = 60;
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
				curTime--;
			}
		}, 0, 1000);

	}
	/**
	 * Watches the SMS content provider and its descendants. On each notification the observer's
	 * handler passes the message text to StringUtil.getVF and writes the result into the code
	 * field.
	 */
	private void initReceiver(){
		/**
		 * 自动填充验证码
		 */
		cobObserver = new SmsReceiverCS(new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				inputcode.setText(StringUtil.getVF(msg.obj.toString()));
			}
		},ForgetPasswordActivity.this);
		
		//注册短信变化监听  
	    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,cobObserver);
	}
	@Override
	public void onDestroy() {
		// Stops ticks, SMS notifications and delayed messages so nothing updates views after the
		// screen is gone.
		if(mTimer != null)
			mTimer.cancel();
		if(cobObserver != null)getContentResolver().unregisterContentObserver(cobObserver);
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
