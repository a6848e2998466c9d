/*
 * Builds a confirm/cancel dialog on the shared dialog layout and forwards button presses to an
 * OnDialogClickListener. The overridden setContentView binds the title, description and buttons
 * and sets localized button labels. The setters below therefore take effect only after a non-zero
 * layout was inflated. onClick never dismisses, so closing is left to whoever handles the listener
 * calls.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

public class ChooseAddressDialog extends Dialog implements View.OnClickListener {
    private TextView titleView, descView;
    private Button okBtn, cancelBtn;
    private OnDialogClickListener mClickListener;

    public ChooseAddressDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialog);
    }

    @Override
    public void setContentView(int layoutResId) {
        // With a zero id nothing is bound, so the title, summary and button setters below silently
        // do nothing because of their null checks.
        if (layoutResId != 0) {
            super.setContentView(layoutResId);

            (findViewById(com.tencent.liteav.demo.videouploader.R.id.ll_location)).setOnClickListener(this);
            titleView = findViewById(R.id.dialog_title);
            descView = findViewById(R.id.dialog_description);
            cancelBtn = findViewById(R.id.dialog_cancel);
            cancelBtn.setText(SHTApp.getForeign("\u53d6\u6d88"));
            cancelBtn.setOnClickListener(this);
            okBtn = findViewById(R.id.dialog_ok);
            okBtn.setText(SHTApp.getForeign("\u786e\u5b9a"));
            okBtn.setOnClickListener(this);

        }
    }

    public void setGravity(){
        descView.setGravity(Gravity.LEFT);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSummary(String summary) {
        if (descView != null) {
            descView.setText(summary);
        }
    }

    public void setOkTitle(String title) {
        if (okBtn != null) {
            okBtn.setText(title);
        }
    }

    public void setCancelTitle(String title) {
        if (cancelBtn != null) {
            cancelBtn.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only dialog_ok maps to onOk. The cancel button and the ll_location view both reach
        // onCancel.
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

    /**
     * Replacing the listener drops the previous one. Passing null makes clicks do nothing.
     */
    public void setOnDialogClickListener(OnDialogClickListener l) {
        mClickListener = l;
    }
}
