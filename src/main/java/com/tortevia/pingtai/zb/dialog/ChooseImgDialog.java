/*
 * Picker dialog offering camera and album choices, cancelable by tapping outside or the cancel
 * item. The overridden setContentView wires the views whenever a nonzero layout is set. Clicks are
 * routed to OnDialogClickListener: camera calls onOk, album calls onCancel, and the cancel item
 * just dismisses.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.OnDialogClickListener;

/**
 * 选择图片弹出框
 * 
 */
public class ChooseImgDialog extends Dialog implements View.OnClickListener {

    private OnDialogClickListener mClickListener;

    private TextView tv_xiangji;
    private TextView tv_xiangce;
    private TextView okBtn;
    private ImageView cancelBtn;


    public ChooseImgDialog(Context context) {
        super(context, R.style.interactiveDialog);
        // This goes through the override below, so the listeners and labels are set during
        // construction.
        setContentView(R.layout.zb_choose_img_dialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 is ignored entirely: no content is set and no listeners are wired.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            setCancelable(true);
            setCanceledOnTouchOutside(true);


            findViewById(R.id.tv_cancel).setOnClickListener(this);

            tv_xiangji=findViewById(R.id.tv_xiangji);
            tv_xiangce=findViewById(R.id.tv_xiangce);

            tv_xiangce.setText(SHTApp.getForeign("相册"));
            tv_xiangji.setText(SHTApp.getForeign("相机"));
            tv_xiangce.setOnClickListener(this);
            tv_xiangji.setOnClickListener(this);
        }
    }


    public void setOkTitle(String title){

        if (okBtn != null) {
            okBtn.setText(title);
        }
    }




    @Override
    public void onClick(View v) {

        // Camera maps to onOk and album to onCancel. Neither branch dismisses, so the dialog stays
        // open unless the listener closes it.
        if (v.getId() == R.id.tv_xiangji) {//相机
            if (mClickListener != null) {
                mClickListener.onOk();
            }

        } else if (v.getId() == R.id.tv_xiangce) {//相册
            if (mClickListener != null) {
                mClickListener.onCancel();
            }
        } else if (v.getId() == R.id.tv_cancel) {//取消
            dismiss();
        }
    }
    
    /**
     * With no listener, camera and album taps do nothing and only the cancel item has an effect.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mClickListener = listener;
    }

   

}
