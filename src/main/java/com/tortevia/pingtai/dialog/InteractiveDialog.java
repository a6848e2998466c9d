/*
 * A two-button confirm dialog with a title and a description; its OK and cancel labels come from
 * SHTApp.getForeign. Taps on OK, on cancel or on the background are reported to the set
 * OnDialogClickListener. By default the dialog then dismisses itself, and setAutoDissmis(false)
 * keeps it open instead. The static askGeolocation builds one of these to answer a WebView
 * location request.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

public class InteractiveDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView descView;
	private Button cancelBtn;
	private Button okBtn;
	private OnDialogClickListener mClickListener;
	// 用来判断是否点击后自动dismiss
	private boolean isAutoDissmis = true;

	public InteractiveDialog(Context context) {
		super(context, R.style.interactiveDialog);
		setContentView(R.layout.dialog);
	}

	public boolean isAutoDissmis() {
		return isAutoDissmis;
	}

	public void setAutoDissmis(boolean isAutoDissmis) {
		this.isAutoDissmis = isAutoDissmis;
	}

	@Override
	public void setContentView(int layoutResID) {
		// A zero id binds nothing and leaves the view fields null, which the null checks in the
		// setters allow for.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
			findViewById(R.id.dialog_bg).setOnClickListener(this);
			titleView = findViewById(R.id.dialog_title);
			descView = findViewById(R.id.dialog_description);
			cancelBtn = findViewById(R.id.dialog_cancel);
			cancelBtn.setOnClickListener(this);
			okBtn = findViewById(R.id.dialog_ok);
			okBtn.setOnClickListener(this);
			okBtn.setText(SHTApp.getForeign("确定"));
			cancelBtn.setText(SHTApp.getForeign("取消"));
		}
	}

	/**
	 * Needs the layout to be bound, because descView is not null-checked here.
	 */
	public void setGravity() {
		descView.setGravity(Gravity.LEFT);
	}

	/**
	 * Hides only the button; a background tap still reports onCancel.
	 */
	public void setCancelGone() {
		if (null != cancelBtn) {
			cancelBtn.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title) {
		if (null != titleView)
			titleView.setText(title);
	}

	public void setSummary(String desc) {
		if (null != descView)
			descView.setText(desc);
	}

	public void setOkTitle(String okTitle) {
		if (null != okBtn)
			okBtn.setText(okTitle);
	}

	public void setCancelTitle(String okTitle) {
		if (null != cancelBtn)
			cancelBtn.setText(okTitle);
	}

	@Override
	public void onClick(View v) {
		// Only the OK id counts as confirm, so the cancel button and the background both fall to
		// onCancel.
		if (v.getId() == R.id.dialog_ok) {
			if (null != mClickListener)
				mClickListener.onOk();
		} else {
			if (null != mClickListener)
				mClickListener.onCancel();
		}
		// With auto-dismiss off, the listener or the caller has to close the dialog.
		if (isAutoDissmis)
			dismiss();
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

	/**
	 * Asks the user whether a web page (origin) may have the location; OK grants it for this request, any
	 * other tap refuses it, and neither is remembered.
	 */
	public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
		InteractiveDialog askLocation = new InteractiveDialog(context);
		askLocation.setTitle(SHTApp.getForeign("提示"));
		// The description is the requesting origin, a space, then the localized request text.
		askLocation.setSummary(origin + " " + SHTApp.getForeign("请求获取您的位置信息"));
		askLocation.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onOk() {
				callback.invoke(origin, true, false);
			}

			@Override
			public void onCancel() {
				callback.invoke(origin, false, false);
			}
		});
		askLocation.show();
	}
}
