/*
 * Shows a modal dialog with one HotelSonModel's name, price, invoice support, refund rule and
 * extra information, each labelled through SHTApp.getForeign. It also has OK and close controls
 * that report to an optional OnDialogClickListener before the dialog is dismissed.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.HotelSonModel;

public class HotelSonDialog extends Dialog implements View.OnClickListener {
    private HotelSonModel fatherModel;
    private TextView titleView;
    private OnDialogClickListener mClickListener;
    private Button okBtn;
    private TextView tv_price;
    private TextView tv_fp;
    private TextView tv_ryt;
    private TextView tv_qt;

    /**
     * fatherModel is stored before setContentView because the overridden setContentView reads it
     * while filling the text views.
     */
    public HotelSonDialog(Context context, HotelSonModel fatherModel) {
        super(context, R.style.interactiveDialog);
        this.fatherModel = fatherModel;
        setContentView(R.layout.dialog_hotel_son);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID);
            findViewById(R.id.iv_cha).setOnClickListener(this);
            titleView = findViewById(R.id.dialog_title);
            tv_price = findViewById(R.id.tv_price);
            tv_fp = findViewById(R.id.tv_fp);
            tv_ryt = findViewById(R.id.tv_ryt);
            tv_qt = findViewById(R.id.tv_qt);

            titleView.setText(fatherModel.cat_name);
            tv_price.setText(SHTApp.getForeign("价格：") + fatherModel.price_txt);
            // Only a has_receipt value of exactly 1 shows the supported text; any other value
            // shows the unsupported one.
            if (fatherModel.has_receipt == 1) {
                tv_fp.setText(SHTApp.getForeign("支持发票：支持"));
            } else {
                tv_fp.setText(SHTApp.getForeign("支持发票：不支持"));
            }
            tv_ryt.setText(SHTApp.getForeign("是否任意退款：") + fatherModel.refund_txt);
            tv_qt.setText(SHTApp.getForeign("其他信息：") +fatherModel.cat_info);

            okBtn = findViewById(R.id.dialog_ok);
            okBtn.setText(SHTApp.getForeign("确定"));
            okBtn.setOnClickListener(this);
        }
    }

    /**
     * When called with a String argument, this overload is chosen over
     * Dialog.setTitle(CharSequence), so it changes the dialog_title text view rather than the
     * window title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCancelTitle(String title) {

    }

    public void setOkTitle(String title) {
        if (okBtn != null) {
            okBtn.setText(title);
        }
    }

    /**
     * dialog_ok reports onOk, while the close icon, the only other view using this listener,
     * reports onCancel; the dialog dismisses either way.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ok) {
            if (mClickListener != null) {
                mClickListener.onOk();
            }
        } else {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }
        }
        dismiss();
    }

    public void setOnDialogClickListener(OnDialogClickListener l) {
        mClickListener = l;
    }
}
