/*
 * Shows an age-check result in a dialog with a status image, an acknowledge button, a close
 * control and a link for changing the age. The constructor inflates the layout through the
 * overridden setContentView, which binds the views, so setResult, setTitle, setSummary and
 * setGravity can be called any time after construction. setResult stores the status and switches
 * the link, the image and whether the dialog can be cancelled. A click then reports to the
 * listener, and the OK path hands the stored status back as a string.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AgeResultModel;

/**
 * Dialog标准对话框
 */

public class ShowResutlAgeDialog extends Dialog implements
        View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private Button okBtn;

    /**
     * Status copied from the last non-null model given to setResult; it stays 0 until then, and
     * onClick passes it to onOk.
     */
    int age_tips_status;

    private Context context;
    private TextView tv_change_age;
    private ImageView img;

    public ShowResutlAgeDialog(Context context) {

        super(context, R.style.interactiveDialog);
        this.context = context;
        setContentView(R.layout.dialog_show_age);

    }

    public void setResult(AgeResultModel model) {

        if (model != null) {
            age_tips_status = model.getAge_tips_status();
            // Status 0 hides the change-age link, shows the no_limit image and lets Back cancel.
            // Any other value, e.g. 1, shows the link and the limit image and makes the dialog
            // non-cancelable, so the user has to pick a button.
            if (age_tips_status == 0) {
                tv_change_age.setVisibility(View.GONE);
                img.setBackground(context.getResources().getDrawable(R.drawable.no_limit));
                setCancelable(true);
            } else {
                tv_change_age.setVisibility(View.VISIBLE);
                img.setBackground(context.getResources().getDrawable(R.drawable.limit));
                setCancelable(false);
            }
        }

    }

    private String birthDay;

    private InterFaces.OnDialogClickListenerNew mClickListener;

    public void setGravity() {
        descView.setGravity(Gravity.LEFT);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A zero id skips both inflation and view binding, which leaves the view fields null.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            findViewById(R.id.dialog_cancel).setOnClickListener(this);

            titleView = this.findViewById(R.id.dialog_title);
            descView = this.findViewById(R.id.dialog_description);
            okBtn = this.findViewById(R.id.dialog_ok);
            okBtn.setText(SHTApp.getForeign("知道了"));
            tv_change_age = this.findViewById(R.id.tv_change_age);
            tv_change_age.setText(SHTApp.getForeign("点击进入个人中心修改"));
            img = this.findViewById(R.id.img);
            li_main = this.findViewById(R.id.li_main);
            okBtn.setOnClickListener(this);
            tv_change_age.setOnClickListener(this);


        }

    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setSummary(String summary) {
        if (descView != null)
            descView.setText(summary);
    }

    public void setOkTitle(String title) {
        if (okBtn != null)
            okBtn.setText(title);
    }

    private View li_main;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                if (mClickListener != null)
                    mClickListener.onCancel();
                dismiss();
                break;

            // Passes the status as text, so 1 becomes "1", and then closes the dialog.
            case R.id.dialog_ok:
                if (mClickListener != null)
                    mClickListener.onOk(age_tips_status + "");
                dismiss();
                break;
            // Unlike the other two cases this does not dismiss, so the dialog stays open while the
            // listener handles the jump.
            case R.id.tv_change_age:
                if (mClickListener != null)
                    mClickListener.jumpWeb();
                break;
        }
    }

    public void setOnDialogClickListener(InterFaces.OnDialogClickListenerNew listener) {
        mClickListener = listener;
    }
}
