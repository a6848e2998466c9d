/*
 * Shows a titled message with an acknowledge button and a cancel control, built from next_dialog.
 * The constructor calls the overridden setContentView, which binds the title, description and OK
 * views and wires the click handlers, so the text setters work right after construction. Clicks
 * only notify the listener. Nothing here dismisses the dialog, so the listener has to close it.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Dialog标准对话框
 */

public class StoreStatusDialog extends Dialog implements
        View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private Button okBtn;


    private OnDialogClickListener mClickListener;

    public StoreStatusDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.next_dialog);
    }

    public void setGravity() {
        descView.setGravity(Gravity.LEFT);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            findViewById(R.id.dialog_cancel).setOnClickListener(this);

            titleView = this.findViewById(R.id.dialog_title);
            descView = this.findViewById(R.id.dialog_description);
            okBtn = this.findViewById(R.id.dialog_ok);

            okBtn.setText(SHTApp.getForeign("知道了"));

            okBtn.setOnClickListener(this);
        }

    }

    /**
     * setContentVisible, setSummaryGone and setGravity use descView without a null check, so they
     * need a layout that was inflated with a nonzero id.
     */
    public void setContentVisible(boolean visible) {
        descView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setSummary(String summary) {
        if (descView != null)
            descView.setText(summary);
    }

    /**
     * Parses the summary as HTML, so markup such as bold tags shows as styling instead of as raw
     * tags.
     */
    public void setSummaryNew(String summary) {
        if (descView != null)
            descView.setText(Html.fromHtml(summary));
    }

    public void setCancelTitle(String cancelTitle) {
    }

    public void setSummaryGone() {
        descView.setVisibility(View.GONE);
    }

    public void setOkTitle(String title) {
        if (okBtn != null)
            okBtn.setText(title);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ok:
                if (mClickListener != null)
                    mClickListener.onOk();
                break;
            // Any other clicked view counts as cancel, and of the views wired here that is only
            // dialog_cancel.
            default:
                if (mClickListener != null)
                    mClickListener.onCancel();
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mClickListener = listener;
    }
}
