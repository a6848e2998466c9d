package com.tortevia.pingtai.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;

/**
 * Customer-service sheet from the bottom of the screen: an online-service entry when a chat
 * address is given, one row per phone number (numbers separated by spaces), and cancel. The
 * choice goes to the listener and the sheet closes; a tap outside the sheet closes it too.
 */
public class ShowKefuPopupWindow extends PopupWindow implements View.OnClickListener {

    private final View mMenuView;
    private final TextView titleView;
    private final String kefuUrl;
    private InterFaces.OnDialogClickListenerKeFu mClickListener;

    public ShowKefuPopupWindow(Context context, String phone, String url) {
        super(context);
        this.kefuUrl = url;
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.popup_kefu, null);
        titleView = mMenuView.findViewById(R.id.dialog_title);
        titleView.setVisibility(View.GONE);

        View liKefu = mMenuView.findViewById(R.id.li_kefu);
        if (!TextUtils.isEmpty(url)) {
            liKefu.setVisibility(View.VISIBLE);
            ((TextView) mMenuView.findViewById(R.id.tv_zxkf)).setText(SHTApp.getForeign("在线客服"));
            liKefu.setOnClickListener(this);
        } else {
            liKefu.setVisibility(View.GONE);
        }

        LinearLayout liAdd = mMenuView.findViewById(R.id.li_add);
        if (!TextUtils.isEmpty(phone)) {
            for (String number : phone.trim().split("\\s+")) {
                liAdd.addView(getPhoneView(inflater, liAdd, number));
            }
        }

        TextView back = mMenuView.findViewById(R.id.back);
        back.setText(SHTApp.getForeign("取消"));
        back.setOnClickListener(this);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.li).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWindowAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private View getPhoneView(LayoutInflater inflater, ViewGroup parent, final String number) {
        View view = inflater.inflate(R.layout.item_kefu_phone, parent, false);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setText(number);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onPhone(number);
                }
            }
        });
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnDialogClickListener(InterFaces.OnDialogClickListenerKeFu listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mClickListener == null) {
            return;
        }
        if (v.getId() == R.id.li_kefu) {
            mClickListener.jumpWeb(kefuUrl);
        } else {
            mClickListener.onCancel();
        }
    }
}
