package com.tortevia.pingtai.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Full-screen popup with the pick-up QR code of an order (the picture at qrCodePath), shown to
 * the shop at collection. A tap on the close button or the dim background closes it.
 */
public class ShowQRCodePopupWindow extends PopupWindow {

    public ShowQRCodePopupWindow(Context context, String qrCodePath) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.screens_popup_qrcode, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(SHTApp.getForeign("自提码"));
        ImageLoader.getInstance().displayImage(qrCodePath, (ImageView) view.findViewById(R.id.screens_iv_qrcode));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(close);
        view.setOnClickListener(close);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
