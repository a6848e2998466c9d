package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortevia.pingtai.fragment.ShouYeFragment;
import com.tortevia.pingtai.model.GuessModel;

/**
 * The tab strip of the home page's guess-you-like pages. Each tab shows a title and, under it, a
 * short description; the selected tab's description sits on a pill in the indicator colour. When
 * the strip is pinned the descriptions are hidden and a bar under the selected tab plus an
 * underline across the strip are drawn instead. Tapping a tab selects its page.
 */
public class PagerSlidingTabStripNew extends HorizontalScrollView {

    private static final int EXPAND_MAX_TABS = 4;

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private ViewPager pager;
    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int indicatorColor = Color.parseColor("#06c1ae");
    private int underlineColor = Color.parseColor("#1A000000");
    private int indicatorHeight;
    private int underlineHeight;
    private boolean showDesc = true;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                View tab = tabsContainer.getChildAt(position);
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    };

    public PagerSlidingTabStripNew(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != pager) {
            if (this.pager != null) {
                this.pager.removeOnPageChangeListener(pageListener);
            }
            this.pager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            String[] text = getTabText(adapter, i);
            addTab(i, text[0], text[1]);
        }
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * The title and the description of page i. The home page's adapter gives a GuessModel per
     * page; any other adapter gives its page title and no description.
     */
    protected String[] getTabText(PagerAdapter adapter, int position) {
        if (adapter instanceof ShouYeFragment.ContentAdapter) {
            GuessModel model = ((ShouYeFragment.ContentAdapter) adapter).getPageTitleNew(position);
            if (model != null) {
                return new String[]{model.getTitle(), model.getDesc()};
            }
        }
        CharSequence title = adapter.getPageTitle(position);
        return new String[]{title == null ? "" : title.toString(), null};
    }

    private void addTab(final int position, String title, String desc) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int ph = (int) (12 * density);
        tab.setPadding(ph, (int) (6 * density), ph, (int) (6 * density));

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        tab.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setGravity(Gravity.CENTER);
        int dp = (int) (6 * density);
        descView.setPadding(dp, 0, dp, 0);
        descView.setText(desc);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = (int) (2 * density);
        tab.addView(descView, descParams);
        descView.setVisibility(showDesc && !TextUtils.isEmpty(desc) ? VISIBLE : GONE);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        LinearLayout.LayoutParams params = tabCount <= EXPAND_MAX_TABS
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            TextView desc = (TextView) tab.getChildAt(1);
            boolean selected = i == selectedPosition;
            title.setTextColor(selected ? (showDesc ? Color.parseColor("#333333") : indicatorColor) : Color.parseColor("#333333"));
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (selected) {
                GradientDrawable pill = new GradientDrawable();
                pill.setCornerRadius(8 * density);
                pill.setColor(indicatorColor);
                desc.setBackground(pill);
                desc.setTextColor(Color.WHITE);
            } else {
                desc.setBackground(null);
                desc.setTextColor(Color.parseColor("#999999"));
            }
            desc.setVisibility(showDesc && !TextUtils.isEmpty(desc.getText()) ? VISIBLE : GONE);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Keeps the selected tab in the middle of the strip where it can.
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }
        if (indicatorHeight > 0) {
            View current = tabsContainer.getChildAt(currentPosition);
            float left = current.getLeft();
            float right = current.getRight();
            // While swiping, the bar slides between the two tabs.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View next = tabsContainer.getChildAt(currentPosition + 1);
                left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
                right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
            }
            float inset = (right - left) / 4f;
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, rectPaint);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /** Shows the descriptions under the titles (unpinned) or hides them (pinned). */
    public void showOrHideDescView(boolean show) {
        if (showDesc == show) {
            return;
        }
        showDesc = show;
        updateTabStyles();
    }
}
