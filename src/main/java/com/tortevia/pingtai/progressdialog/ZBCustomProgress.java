/*
 * Shows a loading dialog with an animated spinner, like CustomProgress, but with a transparent
 * window and the message hidden by default. The one-argument constructor applies setLitileType(2),
 * so only the spinner appears until setMessage supplies text. show builds a separate dialog in the
 * Custom_Progress style, shows it and keeps it in the static sProgress. dismisss closes that
 * dialog and clears the reference.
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

import com.tortevia.pingtai.R;

public class ZBCustomProgress extends Dialog {

    private Context context;

    /**
     * Holds the latest dialog from show; each call to show replaces it.
     */
    private static ZBCustomProgress sProgress;

    public ZBCustomProgress(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.progress_custom);
        this.context = context;
        setCancelable(true);
        // The transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs after setContentView and after context is stored, because setLitileType looks up
        // views and, for type 1, reads resources through context.
        setLitileType(2);
    }

    public ZBCustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Type 1 shows the background drawable and the message; any other value clears the background
     * and hides the message.
     */
    public void setLitileType(int type) {
        LinearLayout linearLayout = findViewById(R.id.li_main);
        if (type == 1) {
            Drawable b = context.getResources().getDrawable(R.drawable.progress_custom_bg);
            linearLayout.setBackground(b);
            findViewById(R.id.message).setVisibility(View.VISIBLE);
        } else {
            linearLayout.setBackground(null);
            findViewById(R.id.message).setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = findViewById(R.id.spinnerImageView);
        // The cast requires spinnerImageView's background to be an AnimationDrawable; the
        // animation restarts on each focus change.
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();

    }

    /**
     * [Summary]
     * setMessage 设置提示文字
     *
     * @param strTitle
     */
    public void setMessage(CharSequence strTitle) {
        // Null or empty text leaves the message's visibility as it is, so after setLitileType(2)
        // the message stays hidden.
        if (strTitle != null && strTitle.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView tvMsg = findViewById(R.id.message);
            tvMsg.setText(strTitle);
            tvMsg.invalidate();
        }
    }

    /**
     * [Summary]
     * show
     *
     * @param context
     * @param title
     * @param cancelable
     * @param cancelListener
     * @return
     */
    public ZBCustomProgress show(Context context, CharSequence title, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Built through the two-argument constructor, so the new dialog has no stored context, and
        // setLitileType(1) reads that context.
        ZBCustomProgress dialog = new ZBCustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        if (title == null || title.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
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
        sProgress = dialog;
        return dialog;
    }

    public static void dismisss() {
        // sProgress is cleared whether or not the dialog was showing.
        if (sProgress != null && sProgress.isShowing()) {
            sProgress.dismiss();
        }
        sProgress = null;
    }
}
