package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Shown while a shared cart is locked: unlock it to change the goods again (onOk) or go on to
 * checkout (onCancel). A tap on the shade only closes it.
 */
public class RemoveLockDialog extends Dialog implements View.OnClickListener {

    private OnDialogClickListener mClickListener;

    public RemoveLockDialog(Context context) {
        super(context, R.style.FullDialog);
        setContentView(R.layout.remove_lock_dialog);
        setCancelable(true);
        ((TextView) findViewById(R.id.dialog_title)).setText(SHTApp.getForeign("购物车已锁定"));
        TextView ok = findViewById(R.id.dialog_ok);
        TextView cancel = findViewById(R.id.dialog_cancel);
        ok.setText(SHTApp.getForeign("解锁"));
        cancel.setText(SHTApp.getForeign("去结算"));
        cancel.setTextColor(SHTApp.mobile_head_color);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        findViewById(R.id.dialog_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mClickListener == null) {
            return;
        }
        if (v.getId() == R.id.dialog_ok) {
            mClickListener.onOk();
        } else if (v.getId() == R.id.dialog_cancel) {
            mClickListener.onCancel();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mClickListener = listener;
    }
}
