package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.WebViewActivity;

/**
 * The privacy-policy consent shown before the app may be used. The policy title in the text opens
 * the policy page. Agree calls onOk and disagree onCancel; the dialog neither closes by itself nor
 * by the back key or an outside tap, so the host decides (it closes it on agree and explains on
 * disagree).
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final String privacyUrl;
	private TextView descView;
	private OnDialogClickListener mClickListener;

	public PermissionDialog(Context context, String privacyUrl) {
		super(context, R.style.interactiveDialog);
		this.context = context;
		this.privacyUrl = privacyUrl;
		setContentView(R.layout.dialog_permission);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		TextView titleView = findViewById(R.id.dialog_title);
		titleView.setText(SHTApp.getForeign("用户协议与隐私政策"));
		descView = findViewById(R.id.dialog_description);
		descView.setText(buildText());
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		descView.setHighlightColor(Color.TRANSPARENT);

		Button okBtn = findViewById(R.id.dialog_ok);
		Button cancelBtn = findViewById(R.id.dialog_cancel);
		okBtn.setText(SHTApp.getForeign("同意"));
		okBtn.setTextColor(SHTApp.mobile_head_color);
		cancelBtn.setText(SHTApp.getForeign("不同意"));
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	private CharSequence buildText() {
		String policy = SHTApp.getForeign("《隐私政策》");
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append(SHTApp.getForeign("感谢您的信任！在使用本软件前，请您务必审慎阅读、充分理解"));
		int start = text.length();
		text.append(policy);
		text.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				if (TextUtils.isEmpty(privacyUrl)) {
					return;
				}
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", privacyUrl);
				if (!(context instanceof android.app.Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(SHTApp.mobile_head_color);
				ds.setUnderlineText(false);
			}
		}, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(SHTApp.getForeign("各条款。如您同意，请点击“同意”开始使用我们的服务。"));
		return text;
	}

	/** Left-aligns the text. */
	public void setGravity() {
		descView.setGravity(Gravity.LEFT);
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mClickListener == null) {
			return;
		}
		if (v.getId() == R.id.dialog_ok) {
			mClickListener.onOk();
		} else {
			mClickListener.onCancel();
		}
	}
}
