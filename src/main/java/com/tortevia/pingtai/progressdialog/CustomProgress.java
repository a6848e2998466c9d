/*
 * Shows a centered loading dialog with an animated spinner and an optional message. The
 * one-argument constructor sets up this instance from the progress_custom layout. show instead
 * builds a fresh dialog, configures it, shows it and stores it in the static sDialog. The static
 * dismisss then closes whichever dialog show created most recently.
 */
package com.tortevia.pingtai.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.tortevia.pingtai.R;

public class CustomProgress extends Dialog {
    private Context context;
	/**
	 * Holds only the latest dialog from show; once show is called again, dismisss can no longer
	 * reach the earlier one.
	 */
	private static CustomProgress sDialog;
	public CustomProgress(Context context) {
		super(context, R.style.Custom_Progress);
		setContentView(R.layout.progress_custom);
		// setLitileType reads resources through this field; the two-argument constructor leaves it
		// null and sets no content view.
		this.context=context;
		setCancelable(true);
	}

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Type 1 shows the rounded background and the message; any other value removes the background
	 * and hides the message.
	 */
	public void setLitileType(int type){
		LinearLayout linearLayout=findViewById(R.id.li_main);
		if(type==1){
			Drawable b= context.getResources().getDrawable(R.drawable.progress_custom_bg);
			linearLayout.setBackground(b);
			findViewById(R.id.message).setVisibility(View.VISIBLE);
		}else {
			linearLayout.setBackground(null);
			findViewById(R.id.message).setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		ImageView imageView = findViewById(R.id.spinnerImageView);
		// The cast requires spinnerImageView's background to be an AnimationDrawable; start is
		// called on every focus change, whether focus is gained or lost.
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();

	}

	/**
	 *
	 * [Summary]
	 *       setMessage 设置提示文字，为空时隐藏
	 * @param strTitle
	 *
	 */
	public void setMessage(CharSequence strTitle) {
        if(!StringUtils.isEmpty(strTitle)){
		    findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView tvMsg = findViewById(R.id.message);
            tvMsg.setText(strTitle);
            tvMsg.invalidate();
        }else{
            findViewById(R.id.message).setVisibility(View.GONE);
        }
	}

	/**
	 * 
	 * [Summary]
	 *       show 
	 * @param context
	 * @param title
	 * @param cancelable
	 * @param cancelListener
	 * @return
	 *
	 */
	public CustomProgress show(Context context, CharSequence title,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_custom);
        if(title==null||title.length()==0){
	        dialog.findViewById(R.id.message).setVisibility(View.GONE);

        }else{

	        ((TextView) dialog.findViewById(R.id.message)).setText(title);
        }
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims the activity behind the dialog to 20 percent.
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		sDialog = dialog;
		return dialog;
	}

	public static void dismisss() {
		if (sDialog != null) {
			if (sDialog.isShowing()) {
				sDialog.dismiss();
			}
			// The reference is cleared once, so a second call finds null and returns.
			sDialog = null;
		}
	}
}
