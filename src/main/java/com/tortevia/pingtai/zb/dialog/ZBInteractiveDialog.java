/*
 * Shows a confirm dialog with a title, a description, an OK button and a cancel icon, and reports
 * taps to an OnDialogClickListener. The overridden setContentView, called from the constructor,
 * binds the views, and the setters change their text afterwards. The OK button calls onOk, and
 * every other wired view calls onCancel.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.OnDialogClickListener;

public class ZBInteractiveDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private ImageView cancelBtn;
    private TextView okBtn;

    private OnDialogClickListener mClickListener;

    /**
     * Kept with a getter and setter; onClick does not read it, so taps do not dismiss the dialog
     * on their own.
     */
    private boolean isAutoDissmis = true;

    public ZBInteractiveDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.zb_dialog);
    }

    public boolean isAutoDissmis() {
        return isAutoDissmis;
    }

    public void setAutoDissmis(boolean autoDissmis) {
        isAutoDissmis = autoDissmis;
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 skips binding, which leaves the views null; the setters below check for
        // that.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            // The bottom area is wired to this handler too, so tapping it counts as cancel.
            findViewById(R.id.dialog_bottom).setOnClickListener(this);

            titleView = this.findViewById(R.id.dialog_title);
            descView = this.findViewById(R.id.dialog_description);
            cancelBtn = this.findViewById(R.id.dialog_cancel);
            cancelBtn.setOnClickListener(this);
            okBtn = this.findViewById(R.id.dialog_ok);
            okBtn.setOnClickListener(this);
            okBtn.setText(SHTApp.getForeign("确定"));
        }

    }

    /**
     * Left-aligns the description text; it needs a layout already bound, which the constructor
     * does.
     */
    public void setGravity() {
        descView.setGravity(Gravity.LEFT);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSummary(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    public void setOkTitle(String okTitle) {
        if (okBtn != null) {
            okBtn.setText(okTitle);
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than OK, that is the cancel icon or the bottom area, goes to
        // onCancel; with no listener set, taps do nothing.
        if (v.getId() == R.id.dialog_ok) {
            if (mClickListener != null) {
                mClickListener.onOk();
            }
        } else {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        mClickListener = clickListener;
    }
}
