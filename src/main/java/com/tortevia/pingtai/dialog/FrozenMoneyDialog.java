package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Tells why part of the wallet balance is frozen (setReson) and until when (setTime). The button
 * closes it and reports onOk.
 */
public class FrozenMoneyDialog extends Dialog {
    private final TextView tv_reson;
    private final TextView tv_time;
    private OnDialogClickListener listener;

    public FrozenMoneyDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.screens_dialog_frozen_money);
        ((TextView) findViewById(R.id.tv_title)).setText(SHTApp.getForeign("冻结金额"));
        tv_reson = findViewById(R.id.screens_tv_reson);
        tv_time = findViewById(R.id.tv_time);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setText(SHTApp.getForeign("我知道了"));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    public void setReson(String reson) {
        tv_reson.setText(SHTApp.getForeign("冻结原因") + ": " + (reson == null ? "" : reson));
    }

    public void setTime(String time) {
        tv_time.setText(SHTApp.getForeign("解冻时间") + ": " + (time == null ? "" : time));
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
