package com.tortevia.pingtai.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.util.ActionUtil;

/**
 * A form screen with an SMS code button (validcode, which the subclass looks up): once a code is
 * sent the button is disabled and counts down 60 seconds.
 */
public abstract class SmsCodeActivity extends BaseActivity {
    protected TextView validcode;
    private CountDownTimer timer;

    /** Asks the server to send a code of codeType to phone. */
    protected void requestCode(String phone, String codeType) {
        ActionUtil actionUtil = ActionUtil.getInstance();
        showProgressDialog(SHTApp.getForeign("正在发送验证码..."), false);
        actionUtil.GetVaildCode(phone, codeType);
        actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {
            @Override
            public void success() {
                hideProgressDialog();
                Toast(SHTApp.getForeign("获得验证码成功!"));
                startCountDown(60);
            }

            @Override
            public void faild(String message) {
                hideProgressDialog();
                Toast(SHTApp.getForeign("获得验证码失败") + message);
            }
        });
    }

    /** Disables the button for the seconds (none: enables it at once), then offers the code again. */
    protected void startCountDown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        if (seconds <= 0) {
            validcode.setEnabled(true);
            validcode.setText(resendText());
            return;
        }
        validcode.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                validcode.setText(SHTApp.getForeign("重新获取") + "(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                validcode.setEnabled(true);
                validcode.setText(resendText());
            }
        };
        timer.start();
    }

    /** The button's word once the countdown is over. */
    protected String resendText() {
        return SHTApp.getForeign("获取验证码");
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
