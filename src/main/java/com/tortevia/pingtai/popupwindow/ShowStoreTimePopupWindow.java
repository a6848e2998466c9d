package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * A bottom sheet with the shop's opening hours, one line each, and a close button. A touch on the
 * shade above it also closes it.
 */
public class ShowStoreTimePopupWindow extends PopupWindow {

    public ShowStoreTimePopupWindow(Activity context, List<String> timeList) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);

        final LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        int pad = Utils.dip2px(15);
        sheet.setPadding(pad, pad, pad, 0);

        TextView title = new TextView(context);
        title.setText(SHTApp.getForeign("营业时间"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        sheet.addView(title);

        ScrollView scroll = new ScrollView(context);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        if (timeList != null) {
            for (String time : timeList) {
                TextView line = new TextView(context);
                line.setText(time);
                line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                line.setTextColor(Color.parseColor("#666666"));
                line.setPadding(0, Utils.dip2px(8), 0, Utils.dip2px(8));
                lines.addView(line);
            }
        }
        scroll.addView(lines);
        sheet.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView close = new TextView(context);
        close.setText(SHTApp.getForeign("关闭"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        close.setTextColor(SHTApp.mobile_head_color);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, pad, 0, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(close);

        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SHTApp.screenHeight / 2));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < sheet.getTop()) {
                    dismiss();
                }
                return true;
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
