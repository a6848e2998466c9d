package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the platform screens: onCreate sets the layout getConentLayout() names and then calls
 * ininlayout(), so a subclass can look up its views right after super.onCreate. It also offers the
 * progress dialog, a short toast, the theme-colour helpers and openActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CustomProgress dialog;

    public abstract int getConentLayout();

    public abstract void ininlayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new CustomProgress(this);
        setContentView(getConentLayout());
        ininlayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    public void showProgressDialog(String content, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        dialog.setMessage(content);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** type 1 shows the panel background and the message; any other value only the spinner. */
    public void showProgressDialog(String content, int type) {
        dialog.setLitileType(type);
        showProgressDialog(content, true);
    }

    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void Toast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Paints a title bar in the platform colour of the server configuration. */
    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        view.setBackgroundColor(SHTApp.mobile_head_color);
    }

    /** Paints a view in the given "#rrggbb" colour, or the platform colour when it can't be read. */
    public void changeBackgroundResources(View view, String color) {
        if (view == null) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            changeBackgroundResources(view);
        }
    }

    /** Paints a title bar in the live-streaming colour. */
    public void changeBackgroundResourcesZB(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color_ZB == 0) {
            SHTApp.mobile_head_color_ZB = Color.parseColor("#ff482e");
        }
        view.setBackgroundColor(SHTApp.mobile_head_color_ZB);
    }

    /** Starts a screen with one string extra (none when the key is empty). */
    public void openActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }
}
