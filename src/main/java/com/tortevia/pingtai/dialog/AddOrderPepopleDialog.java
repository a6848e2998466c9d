package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Asked when the user adds an orderer to a shared cart: add one here (onOk) or invite a friend
 * through WeChat (onCancel). A tap on the shade only closes it.
 */
public class AddOrderPepopleDialog extends Dialog implements View.OnClickListener {

    private OnDialogClickListener mClickListener;

    public AddOrderPepopleDialog(Context context) {
        super(context, R.style.FullDialog);
        setContentView(R.layout.add_order_people_dialog);
        setCancelable(true);
        ((TextView) findViewById(R.id.dialog_title)).setText(SHTApp.getForeign("添加订购人"));
        TextView ok = findViewById(R.id.dialog_ok);
        TextView cancel = findViewById(R.id.dialog_cancel);
        ok.setText(SHTApp.getForeign("添加订购人"));
        cancel.setText(SHTApp.getForeign("邀请好友"));
        ok.setTextColor(SHTApp.mobile_head_color);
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
