package com.tortevia.pingtai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.SHTApp;

/**
 * The floating bar over the home and shop tabs that shows the user's latest order: its icon, its
 * state and the expected arrival time. Tapping it opens the order's page.
 */
public class ATFloatingOrderView extends LinearLayout {

    private final ImageView icon;
    private final TextView statusView;
    private final TextView timeView;
    private final float density;
    private String jumpUrl;

    public ATFloatingOrderView(Context context) {
        this(context, null);
    }

    public ATFloatingOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATFloatingOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (8 * density);
        setPadding(p, p / 2, p * 2, p / 2);

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (36 * density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = p;
        addView(icon, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setSingleLine(true);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(statusView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setSingleLine(true);
        texts.addView(timeView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        setBackgroundColor(SHTApp.mobile_head_color);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpUrl)) {
                    SHTApp.handlerUrl(getContext(), jumpUrl);
                }
            }
        });
    }

    /** The order's state, its expected arrival time and the page a tap opens. */
    public void setCenterText(String status, String expectTime, String jumpUrl) {
        this.jumpUrl = jumpUrl;
        statusView.setText(status);
        timeView.setText(expectTime);
        timeView.setVisibility(TextUtils.isEmpty(expectTime) ? GONE : VISIBLE);
    }

    /** The order's icon, loaded from its address. */
    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(GONE);
            return;
        }
        icon.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(icon);
    }

    /** The bar colour as a colour string such as "#06c1ae"; an unreadable string keeps the old one. */
    public void setBackgroundColor(String color) {
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            // not a colour: keep the current background
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(24 * density);
        setBackground(bg);
    }
}
