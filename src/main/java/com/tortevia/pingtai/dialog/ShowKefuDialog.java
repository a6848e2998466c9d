/*
 * Shows a support dialog with an online-support row and one tappable row per phone number, and
 * forwards taps to an InterFaces.OnDialogClickListenerKeFu. The constructor calls the overridden
 * setContentView, which looks up the views and creates the inflater, so setData can fill them
 * right after construction. Phone taps report the number through onPhone. The support row reports
 * the stored URL through jumpWeb and closes the dialog, and the back button closes it and reports
 * onCancel.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;

public class ShowKefuDialog extends Dialog implements View.OnClickListener {

   private TextView tv_zxkf;
    private View li_kefu;
    private LinearLayout li_add;

    private InterFaces.OnDialogClickListenerKeFu mClickListener;
    private TextView titleView;
    private Context context;
    private LayoutInflater inflater;
    private String kefuUrl;

    public ShowKefuDialog(Context context) {
        super(context, R.style.interactiveDialog);
        // context must be set before setContentView, because the override builds the inflater from
        // it.
        this.context = context;
        setContentView(R.layout.dialog_kefu);
    }

    public void setData(String phone,String url){

        // An empty or null URL hides the online-support row.
        if(!TextUtils.isEmpty(url)){
            kefuUrl = url;
            li_kefu.setVisibility(View.VISIBLE);
        }else{
            li_kefu.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(phone)){
            // Numbers are separated by single spaces, so "111 222" gives two rows; an empty or
            // null phone leaves the earlier rows in place.
            String[] arr = phone.split(" ");
            li_add.removeAllViews();
            for (String s : arr) {
                li_add.addView(getKefuView(s));
            }
        }
    }


    private View getKefuView(final String  str) {
        View view = inflater.inflate(R.layout.item_kefu_phone, null);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(str);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener!=null)mClickListener.onPhone(str);
            }
        });
        return view;
    }


    @Override
    public void show() {
        super.show();
        // The label is set on each show rather than once at construction.
        if(tv_zxkf!=null)tv_zxkf.setText(SHTApp.getForeign("在线客服"));
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID);
            inflater = LayoutInflater.from(context);  
            findViewById(R.id.tv_call).setOnClickListener(this);
            findViewById(R.id.back).setOnClickListener(this);
            li_kefu = findViewById(R.id.li_kefu);
            li_kefu.setOnClickListener(this);

            tv_zxkf = findViewById(R.id.tv_zxkf);
            li_add = findViewById(R.id.li_add);

            setCancelable(true);
        }
    }

    public void setTitle(String title){
        if(titleView!=null)titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // The dialog closes before the listener hears onCancel; for the support row,
                // jumpWeb runs first and the dialog closes after.
                dismiss();
                if(mClickListener!=null)mClickListener.onCancel();
                break;

            case R.id.li_kefu:
                if(mClickListener!=null)mClickListener.jumpWeb(kefuUrl);
                dismiss();
                break;
        }
    }

    public void setOnDialogClickListener(InterFaces.OnDialogClickListenerKeFu listener) {
        this.mClickListener = listener;
    }
}
