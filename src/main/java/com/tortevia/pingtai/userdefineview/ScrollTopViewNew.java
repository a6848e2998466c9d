package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The headline ticker of the home page: one line at a time, each a small category tag and a
 * title (or a plain text line); while scrolling, every few seconds the line slides up and the next
 * one comes in from below, round and round.
 */
public class ScrollTopViewNew extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long ANIM_TIME = 500;

    private final List<Object> data = new ArrayList<>();
    private final LinearLayout[] lines = new LinearLayout[2];
    private int current;
    private int shownLine;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || data.size() < 2) {
                return;
            }
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTopViewNew(Context context) {
        this(context, null);
    }

    public ScrollTopViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTopViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = makeLine(context);
            addView(lines[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        lines[1].setVisibility(INVISIBLE);
    }

    private LinearLayout makeLine(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);

        TextView tag = new TextView(context);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setSingleLine(true);
        int ph = (int) (4 * density);
        tag.setPadding(ph, 0, ph, 0);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(2 * density);
        border.setStroke((int) Math.max(1, density), SHTApp.mobile_head_color);
        tag.setBackground(border);
        tag.setTextColor(SHTApp.mobile_head_color);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = (int) (6 * density);
        line.addView(tag, tagParams);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        line.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return line;
    }

    /**
     * Shows one entry in a line: a NewsModel as its category tag and title, anything else as text.
     */
    private void bind(LinearLayout line, Object item) {
        TextView tag = (TextView) line.getChildAt(0);
        TextView title = (TextView) line.getChildAt(1);
        if (item instanceof NewsModel) {
            NewsModel model = (NewsModel) item;
            tag.setVisibility(TextUtils.isEmpty(model.cat_name) ? GONE : VISIBLE);
            tag.setText(model.cat_name);
            title.setText(model.title);
        } else {
            tag.setVisibility(GONE);
            title.setText(item == null ? "" : item.toString());
        }
    }

    /** Shows these entries (NewsModel headlines, or plain text lines), starting from the first. */
    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        current = 0;
        shownLine = 0;
        lines[0].animate().cancel();
        lines[1].animate().cancel();
        lines[0].setTranslationY(0);
        lines[1].setTranslationY(0);
        lines[0].setVisibility(VISIBLE);
        lines[1].setVisibility(INVISIBLE);
        bind(lines[0], data.isEmpty() ? null : data.get(0));
        if (scrolling) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }

    public void startScoll() {
        scrolling = true;
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    private void showNext() {
        current = (current + 1) % data.size();
        final LinearLayout out = lines[shownLine];
        final LinearLayout in = lines[1 - shownLine];
        bind(in, data.get(current));
        int h = getHeight();
        in.setTranslationY(h);
        in.setVisibility(VISIBLE);
        in.animate().translationY(0).setDuration(ANIM_TIME).start();
        out.animate().translationY(-h).setDuration(ANIM_TIME).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(INVISIBLE);
                out.setTranslationY(0);
            }
        }).start();
        shownLine = 1 - shownLine;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }
}
