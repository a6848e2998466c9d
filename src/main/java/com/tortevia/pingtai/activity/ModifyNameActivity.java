/*
 * Lets the user change their nickname, starting from the value stored in UserStore. A tap on the
 * confirm button checks that the trimmed name is 2 to 16 characters and differs from the stored
 * one, then sends it through ActionUtil. On success the name is saved and a message to mHandler
 * 300 ms later closes the screen; on failure the returned text is shown.
 */
package com.tortevia.pingtai.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.Utils;

public class ModifyNameActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title;
	private EditText ed_main;// 中间
	private Button btn_sure;// 完成
	private ImageView top_backs;// 返回
	private ActionUtil actionUtil;
	private UserStore store;
	private String name;

	@Override
	public int getConentLayout() {
		return R.layout.activity_modifyname;
	}

	@Override
	public void ininlayout() {
		title = findViewById(R.id.title);
		((TextView) findViewById(R.id.tv_text1)).setText(SHTApp
				.getForeign("昵称限2-16个字符"));
		top_backs = findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		title.setText(SHTApp.getForeign("修改昵称"));
		store = new UserStore(getApplicationContext());
		ed_main = findViewById(R.id.ed_main);
		ed_main.setText(store.getString("nickname", null));
		btn_sure = findViewById(R.id.btn_sure);
		btn_sure.setText(SHTApp.getForeign("修改"));
		btn_sure.setOnClickListener(this);
		actionUtil = ActionUtil.getInstance();
		btn_sure.setBackground(Utils.getRoundRectDrawable(10,
				SHTApp.mobile_head_color, true, 10));
	}

	/**
	 * Message 1 saves the name again, hides the progress dialog, shows a toast and closes the
	 * activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				store.putString("nickname", name);
				store.commit();
				hideProgressDialog();
				Toast(SHTApp.getForeign("修改成功!"));
				ModifyNameActivity.this.finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			finish();
			break;
		case R.id.btn_sure:
			name = ed_main.getText().toString().trim();
			// The length is counted on the trimmed name, which is also the value sent and
			// compared.
			if (name.length() < 2 || name.length() > 16) {
				Toast(SHTApp.getForeign("昵称限2-16个字符"));
				return;
			}
			// If no nickname is stored, the stored value is null and any valid name passes this
			// check.
			if (name.equals(store.getString("nickname", null))) {
				Toast(SHTApp.getForeign("名称未做修改！"));
				return;
			}
			showProgressDialog(SHTApp.getForeign("正在修改昵称..."), true);
			// Results arrive through the listener set on the ActionUtil instance just below.
			actionUtil.ModifyName(name);
			actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {
				@Override
				public void success() {
					// The nickname is saved at once; closing runs 300 ms after success.
					store.putString("nickname", name);
					store.commit();
					mHandler.sendEmptyMessageDelayed(1, 300);
				}

				@Override
				public void faild(String erroCode) {
					// On failure the screen stays open with its text, so the user can edit and
					// retry.
					hideProgressDialog();
					Toast(erroCode);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Drops a pending success message; the nickname has already been stored locally
			// when success was reported.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
