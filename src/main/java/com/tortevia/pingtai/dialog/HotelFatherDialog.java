/*
 * Displays a modal dialog describing one hotel room category from a HotelFatherModel: its name, a
 * set of labelled detail lines, and a swipeable strip of its pictures with one dot per picture.
 * The constructor stores the model and context and works out the dot size before calling
 * setContentView, because the overridden setContentView reads all of them while filling the views.
 * loadAdvImg builds one Glide-loaded ImageView per picture URL, the dots and the pager adapter,
 * and GuidePageChangeListener moves the highlighted dot as the page changes. A click on the close
 * icon or the OK button reports to the optional OnDialogClickListener and then dismisses the
 * dialog.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.model.HotelFatherModel;

import java.util.ArrayList;
import java.util.List;

public class HotelFatherDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private HotelFatherModel fatherModel;
    private TextView titleView;
    private OnDialogClickListener mClickListener;
    private Button okBtn;
    /**
     * 广告图片轮循时长
     */
    private static final int LOOPIMGTIME = 5000;
    /**
     * 广告图片轮循
     */
    private static final int LOOPINDEX = 1;
    /**
     * 广告滚动栏
     */
    private ViewPager advPager = null;
    /**
     * 广告ViewPager里面View集合
     */
    private List<View> topViewList;
    /**
     * Holds one dot per picture in page order, so dot i marks page i.
     */
    private LinearLayout indicatePoints;
    private int what = 0;
    private boolean isContinue = true;
    /**
     * Index of the currently highlighted dot; it starts at 0 because the first dot is created
     * focused.
     */
    private int prePosition = 0;
    private RelativeLayout rl_viewpager;
    private int topImgLength;
    /**
     * Read from the margintop5 dimension and used as both the width and the height of each dot.
     */
    private int pointMargin;

    /**
     * The model, the context and pointMargin must all be set before setContentView, because the
     * overridden setContentView and loadAdvImg read them.
     */
    public HotelFatherDialog(Context context, HotelFatherModel fatherModel) {
        super(context, R.style.interactiveDialog);
        this.fatherModel = fatherModel;
        this.context=context;
        pointMargin = (int) context.getResources().getDimension(R.dimen.margintop5);
        setContentView(R.layout.dialog_hotel_father);
    }

    /**
     * Looks up the views right after inflation and fills them from fatherModel; each detail line
     * is a getForeign label followed by the raw model value.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID);
            // The dialog itself handles clicks on the close icon and, further down, on the OK
            // button.
            findViewById(R.id.iv_cha).setOnClickListener(this);
            titleView = findViewById(R.id.dialog_title);
            rl_viewpager = findViewById(R.id.rl_viewpager);
            advPager = findViewById(R.id.mvp_Ad);
            indicatePoints = findViewById(R.id.ll_points);
            loadAdvImg();
            titleView.setText(fatherModel.cat_name);
            ((TextView) findViewById(R.id.tv_zc)).setText(SHTApp.getForeign("早餐：") + fatherModel.breakfast_info);
            ((TextView) findViewById(R.id.tv_window)).setText(SHTApp.getForeign("窗户：") + fatherModel.window_info);
            ((TextView) findViewById(R.id.tv_fooller)).setText(SHTApp.getForeign("楼层：") + fatherModel.floor_info);
            ((TextView) findViewById(R.id.tv_mj)).setText(SHTApp.getForeign("面积：") + fatherModel.room_size);
            ((TextView) findViewById(R.id.tv_cx)).setText(SHTApp.getForeign("床型：") + fatherModel.bed_info);
            ((TextView) findViewById(R.id.tv_nectwork)).setText(SHTApp.getForeign("网络：") + fatherModel.network_info);
            ((TextView) findViewById(R.id.tv_qt)).setText(SHTApp.getForeign("其他信息：") + fatherModel.cat_info);
            okBtn = findViewById(R.id.dialog_ok);
            okBtn.setText(SHTApp.getForeign("确定"));
            okBtn.setOnClickListener(this);
        }
    }

    /**
     * With no model or no picture URLs, the picture area is hidden and the pager gets no adapter.
     */
    private void loadAdvImg() {
        if (fatherModel == null || fatherModel.cat_pic_list.size() == 0) {
            rl_viewpager.setVisibility(View.GONE);
            return;
        }
        rl_viewpager.setVisibility(View.VISIBLE);
        topImgLength = fatherModel.cat_pic_list.size();
        topViewList = new ArrayList<View>();
        // Creates one full-size ImageView per URL, stretched with FIT_XY; Glide fills each view
        // asynchronously after it has been added.
        for (String url : fatherModel.cat_pic_list) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(url).into(imageView);
            topViewList.add(imageView);
        }
        // 添加圆点
        if (topViewList == null) {
            return;
        }
        // Clears earlier dots so a repeated call does not stack duplicates.
        if (indicatePoints.getChildCount() > 0) {
            indicatePoints.removeAllViews();
        }
        for (int i = 0; i < topViewList.size(); i++) {
            // A single picture gets no dots because the loop breaks on its first pass; three
            // pictures give three dots, with the first one focused.
            if (topViewList.size() == 1) {
                break;
            }
            View view = new View(context);
            LinearLayout.LayoutParams imgPointParam = new LinearLayout.LayoutParams(pointMargin, pointMargin);
            // leftMargin is in raw pixels, unlike the dot size, which comes from a dimension
            // resource.
            imgPointParam.leftMargin = 8;
            view.setLayoutParams(imgPointParam);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.ic_page_indicator_focused);
            } else {
                view.setBackgroundResource(R.drawable.ic_page_indicator);
            }
            indicatePoints.addView(view);
        }
        advPager.setAdapter(new TakeOutAdvAdapter(topViewList));
        advPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Sets isContinue to false while a finger is down or moving on the pager and to true once
        // it lifts; returning false leaves the gesture for the pager to handle.
        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Unhighlights the previous dot and highlights the new one: moving from page 0 to page 2
         * resets dot 0, focuses dot 2 and stores 2 in prePosition.
         */
        @Override
        public void onPageSelected(int pos) {
            what = pos;
            indicatePoints.getChildAt(prePosition).setBackgroundResource(R.drawable.ic_page_indicator);
            indicatePoints.getChildAt(pos).setBackgroundResource(R.drawable.ic_page_indicator_focused);
            prePosition = pos;
        }
    }


    public void setOkTitle(String title) {
        if (okBtn != null) {
            okBtn.setText(title);
        }
    }

    public void setCancelTitle(String title) {

    }

    /**
     * Only dialog_ok counts as OK; any other view using this listener, here the close icon,
     * reports onCancel. The dialog dismisses in both cases, even when no listener is set.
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
