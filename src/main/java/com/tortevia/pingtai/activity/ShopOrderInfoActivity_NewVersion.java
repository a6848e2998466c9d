/*
 * Shows the detail screen for one shop order. onCreate binds the views, prepares the map and
 * header, and then doAction posts the order id and renders the reply. The reply fills the status
 * timeline, goods groups, fee and discount rows, delivery or pickup details, a lottery or coupon
 * badge and a row of action buttons. It also stores order, store and btn_bar in fields that the
 * click handlers read later, so those handlers depend on a reply having arrived. Each action
 * button carries an index that clickBtn turns into payment, cancel, contact, reminder, review,
 * after-sale, confirm-receipt or pay-by-other. When the order asks for a map, scrolling fades in a
 * header over it, and a navigation popup launches an installed map app with coordinates from the
 * locationChange endpoint.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alleFen.dialog.CouponDialogFragment;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.MainSwitchMine;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.BtnBarModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.CuiDanModel;
import com.tortevia.pingtai.model.DiscountModel;
import com.tortevia.pingtai.model.LocateChangeContentModel;
import com.tortevia.pingtai.model.LocateChangeResultModel;
import com.tortevia.pingtai.model.LotteryModel;
import com.tortevia.pingtai.model.LotteryResultModel;
import com.tortevia.pingtai.model.ShareModel;
import com.tortevia.pingtai.model.ShopOrderBtnModel;
import com.tortevia.pingtai.model.ShopOrderContentModel;
import com.tortevia.pingtai.model.ShopOrderDelieveModel;
import com.tortevia.pingtai.model.ShopOrderResultModel;
import com.tortevia.pingtai.model.ShopOrderStatusModel;
import com.tortevia.pingtai.model.ShopOrderStoreModel;
import com.tortevia.pingtai.model.ShopOrder_OrderModel;
import com.tortevia.pingtai.model.SubmitGoodsModel;
import com.tortevia.pingtai.popupwindow.ShowKefuPopupWindow;
import com.tortevia.pingtai.popupwindow.ShowQRCodePopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.ShareComUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.util.VolleyRequestWarpper;
import com.tortevia.pingtai.zb.widget.MyDisInterceptNestedScrollView;

import java.io.File;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener. Clicks on the lottery badge, the back button, the
 * status arrow and the express-status text all arrive in onClick and are told apart by view id.
 */
public class ShopOrderInfoActivity_NewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {

    /**
     * Serves as the log tag and also as the Volley request tag in getGpsLocation. There,
     * cancelAll(TAG) drops any pending coordinate request before a new one is queued.
     */
    private static final String TAG = "LOCTIONCHANGE";
    private LayoutInflater inflater;
    private LinearLayout li_status_add;
    private FlowLayout li_add;
    private LinearLayout li_goods_add;
    private LinearLayout li_rep_goods_add;
    private RelativeLayout rl_zftime;
    private RelativeLayout rl_qiwang;
    private TextView tv_top_desc;
    private TextView tv_top_desc_new;
    /**
     * Filled from the order reply. addStatusView shows either only its first entry or every entry.
     * The first entry's status_txt also becomes the text of both header labels.
     */
    private List<ShopOrderStatusModel> status_list;
    /**
     * Flipped by each tap on img_sjx and passed straight to addStatusView. False, the starting
     * value, means only the first status row is listed.
     */
    boolean isShowAllData = false;
    /**
     * Set from the order reply. It decides which action buttons are built, which header text is
     * chosen, whether the pickup block appears, and how clickBtn case 2 cancels.
     */
    private BtnBarModel btn_bar;
    /**
     * The one progress dialog shared by every request in this screen. It is created first in
     * onCreate, and the show and hide helpers do nothing while it is null.
     */
    protected CustomProgress dialog;
    /**
     * Read from the "order_id" intent extra and may be null. Every request adds it only when it is
     * not empty, and clickBtn forwards it to the payment and pay-by-other screens.
     */
    private String order_id;
    private ImageView img_sjx;
    /**
     * Created lazily on the first reminder result and reused afterwards, so repeated reminders
     * update one dialog rather than stacking new ones.
     */
    private InteractiveSingleBtnDialog cuidanDialog;
    private ShopOrderStoreModel store;
    /**
     * Rider and store positions placed by showStoreImg. The delayed recentring runs only once both
     * have been set.
     */
    LatLng startDelieve;
    LatLng endStore;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * latitude and longitude start at the field default 0.0. The check in onCreate therefore
     * always replaces them with the app-wide location on a fresh activity.
     */
    private double latitude;
    private double longitude;
    private MyDisInterceptNestedScrollView scrollView;
    private View view_bg;
    /**
     * Created only in the reply branch where isShowMap is 1. onNewScroll touches it only under the
     * same condition, so it is never null when used.
     */
    private Drawable mActionBarBackgroundDrawable;
    /**
     * Holds SHTApp.mobile_head_color, which is used as a color int when the header ColorDrawable
     * is built.
     */
    private int mActionBarBackgroundResId;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.myProgressBar)
    ProgressBar mPageLoadingProgressBar;

    /**
     * Steps run in a fixed order: the progress dialog exists before it is shown, ButterKnife binds
     * before mTitle is written, and the map is ready before showCurrentPoint moves it. doAction
     * comes after the views its reply fills have been found. The API 23 requirement comes from
     * View.setOnScrollChangeListener.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new CustomProgress(this);
        setContentView(R.layout.activity_shopinfo);
        // Must run before setAllWidgetText and setPageLoadingProgress, because both write to
        // fields that ButterKnife fills.
        ButterKnife.bind(this);
        // When the extra is missing this is null. The request parameters then carry no order_id at
        // all.
        order_id = getIntent().getStringExtra("order_id");
        flLottery = findViewById(R.id.fl_lottery);
        tvLottery1 = findViewById(R.id.tv_lottery1);
        tvLottery2 = findViewById(R.id.tv_lottery2);
        // The badge's tag is set later by the reply (1 or 2) and decides in onClick whether a tap
        // opens the lottery or the coupon dialog.
        flLottery.setOnClickListener(this);
        tv_top_desc = findViewById(R.id.tv_top_desc);
        setAllWidgetText();
        findViewById(R.id.top_backs).setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        mMapView = findViewById(R.id.bmapView);
        // Looks at the MapView's second child. It is hidden only when that child is an ImageView
        // or ZoomControls, so any other kind of child stays as it is.
        View child = mMapView.getChildAt(1);
        if (null != child && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Zoom gestures stay enabled even though the zoom buttons and scale bar are hidden just
        // above.
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
        inflater = LayoutInflater.from(this);
        img_sjx = findViewById(R.id.img_sjx);
        img_sjx.setOnClickListener(this);
        li_status_add = findViewById(R.id.li_status_add);
        rl_zftime = findViewById(R.id.rl_zftime);
        rl_qiwang = findViewById(R.id.rl_qiwang);
        // Both are still 0 here on a fresh instance, so the map is centred on SHTApp.Lat and
        // SHTApp.Log_2 before any order data exists.
        if (latitude == 0 && longitude == 0) {
            latitude = SHTApp.Lat;
            longitude = SHTApp.Log_2;
            showCurrentPoint();
        }

        view_bg = findViewById(R.id.view_bg);
        tv_top_desc_new = findViewById(R.id.tv_top_desc_new);


        li_add = findViewById(R.id.li_add);

        // Gives the page loading bar its rounded two-layer drawable before the reply sets a
        // progress value on it.
        setPageLoadingProgress();

        mActionBarBackgroundResId = SHTApp.mobile_head_color;
        changeBackgroundResources(tv_top_desc);
        changeBackgroundResources(view_bg);
        // Cancelable "loading" dialog. It stays up until the order reply or the error callback
        // hides it.
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        li_goods_add = findViewById(R.id.li_goods_add);
        li_rep_goods_add = findViewById(R.id.li_rep_goods_add);
        // Queues the order request. Volley delivers the reply later on the main thread, by which
        // time every view looked up in onCreate is available.
        doAction();

        scrollView = findViewById(R.id.scrollView);
        // Every vertical scroll offset goes to onNewScroll, which fades the header only when the
        // map layout is active.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onNewScroll(scrollY);
            }
        });
    }

    private void setAllWidgetText() {
        mTitle.setText(SHTApp.getForeign("订单详情"));
    }

    /**
     * Builds a grey background layer and a head-colored layer wrapped in a ClipDrawable clipped
     * from the left. The ProgressBar sets the clip level from its progress, so a larger progress
     * shows more color. Tagging the layers with the background and progress ids is how ProgressBar
     * finds them.
     */
    private void setPageLoadingProgress() {
        Drawable[] layers = new Drawable[2];
        GradientDrawable backgroundDrawable = new GradientDrawable();
        GradientDrawable progressDrawble = new GradientDrawable();
        progressDrawble.setCornerRadius(22);
        progressDrawble.setColor(SHTApp.mobile_head_color);
        backgroundDrawable.setColor(Color.parseColor("#dddddd"));
        backgroundDrawable.setCornerRadius(22);
        layers[0] = backgroundDrawable;
        layers[1] = new ClipDrawable(progressDrawble, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        mPageLoadingProgressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * Copied from order.getIsShowMap() in the reply. 1 switches to the map layout and enables the
     * header fade; any other value keeps the static header. It stays 0 until a reply arrives.
     */
    int isShowMap;

    /**
     * With the map active, the floating header text is hidden at the very top and shown otherwise.
     * The header background alpha grows with the scroll offset and reaches full opacity at the
     * cap.
     */
    private void onNewScroll(int scrollY) {
        // Negative offsets from overscroll are treated as 0, so the header hides and the alpha
        // cannot go below zero.
        if (scrollY < 0) {
            scrollY = 0;
        }

        if (isShowMap == 1) {
            if (scrollY == 0) {
                tv_top_desc_new.setVisibility(View.GONE);
            } else {
                tv_top_desc_new.setVisibility(View.VISIBLE);
            }
            // The value Utils.divide returns for scrollY and 600 is capped at 1, scaled by 255 and
            // truncated. A quotient of 0.5 gives (int)127.5 = 127, and any quotient of 1 or more
            // gives 255, a fully opaque header.
            double divide = Utils.divide(scrollY, 600);
            float f = (float) divide;
            if (f >= 1) {
                f = 1;
            }

            int i = (int) (f * 255);
            Log.e("EEE", "" + i);
            mActionBarBackgroundDrawable.setAlpha(i);
        }
    }

    /**
     * Builds a three-layer bar drawable. The background layer is a ClipDrawable fixed at full
     * width. Layers 1 and 2 hold the same ClipDrawable object, so a level set through the progress
     * id or the secondaryProgress id moves one and the same drawable.
     */
    public void setColors(ProgressBar progressBar, int secondaryProgressColor, int progressColor) {
        Drawable secondaryProgress = new ClipDrawable(new ColorDrawable(secondaryProgressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 10000 is ClipDrawable's maximum level, so this layer is drawn unclipped across the whole
        // bar.
        secondaryProgress.setLevel(10000);
        Drawable progress = new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] array = new Drawable[3];
        array[0] = secondaryProgress;
        array[1] = progress;
        array[2] = progress;
        LayerDrawable layerDrawable = new LayerDrawable(array);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);

    }

    /**
     * Posts the order-info request. The reply is parsed and rendered only when errorCode is 0 and
     * errorMsg is "success". On any other reply the views keep their layout defaults, but the
     * dialog is still hidden and re_main is revealed.
     */
    private void doAction() {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getShopOrderInfo(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Gson returns null for an empty body, and the null check below lets such a reply
                // fall through to hiding the dialog.
                ShopOrderContentModel model = SHTApp.gson.fromJson(response, ShopOrderContentModel.class);
                if (model != null) {
                        if (model.getErrorCode() == 0) {
                            // Calling equals on errorMsg means a null message would throw here.
                            // Any message other than "success" skips rendering entirely.
                            if (model.getErrorMsg().equals("success")) {
                                ShopOrderResultModel result = model.getResult();
                                if (result != null) {
                                    // show_lottery 1 makes the badge visible with tag 1, so a tap
                                    // calls getLotteryUrl.
                                    int lottery = result.getShow_lottery();
                                    if (lottery == 1) {
                                        flLottery.setVisibility(View.VISIBLE);
                                        flLottery.setTag(1);
                                        tvLottery1.setText(SHTApp.getForeign("点击"));
                                        tvLottery2.setText(SHTApp.getForeign("抽奖"));
                                    }
                                    // When share_coupon_alert is 1 and info exists, the coupon
                                    // dialog pops up at once without a back button, and its
                                    // dismiss callback later turns the badge into tag 2. Otherwise
                                    // share_coupon_show 1 sets tag 2 directly. Trace: lottery 1,
                                    // alert 0, show 1 ends with tag 2, so the badge opens the
                                    // coupon dialog rather than the lottery.
                                    int share_coupon_alert = result.getShare_coupon_alert();
                                    int share_coupon_show = result.getShare_coupon_show();
                                    shareCouponInfo = result.getShare_coupon_info();
                                    if (share_coupon_alert == 1) {
                                        if (shareCouponInfo != null) {
                                            alertCouponDialog(false);
                                        }
                                    } else {
                                        if (share_coupon_show == 1) {
                                            flLottery.setVisibility(View.VISIBLE);
                                            flLottery.setTag(2);
                                            tvLottery1.setText(SHTApp.getForeign("我要"));
                                            tvLottery2.setText(SHTApp.getForeign("发券"));
                                        }
                                    }
                                    // The badge is hidden when neither flag is 1. With alert 1 but
                                    // show 0 and lottery 0, it stays hidden until the coupon
                                    // dialog is dismissed.
                                    if (lottery != 1 && share_coupon_show != 1) {
                                        flLottery.setVisibility(View.GONE);
                                    }

                                    // store is read later by showStoreImg, the store-name label,
                                    // the pickup address text and clickBtn case 3, so those steps
                                    // all assume the reply contained a store.
                                    store = result.getStore();
                                    status_list = result.getStatus_list();
                                    // Renders only the first status entry; the arrow toggle
                                    // expands it later.
                                    addStatusView(false);

                                    if (status_list != null && status_list.size() != 0) {
                                        tv_top_desc_new.setText(status_list.get(0).getStatus_txt());
                                        tv_top_desc.setText(status_list.get(0).getStatus_txt());
                                    }

                                    // Kept in a field because setSelfAccessModel, showStoreImg,
                                    // clickBtn and onClick read it after this callback returns.
                                    order = result.getOrder();
                                    if (order != null) {
                                        if (!StringUtils.isEmpty(order.getIs_pick_in_store())) {
                                            // An is_pick_in_store value of "3" hides the
                                            // expected-time row; every other value leaves the row
                                            // at its layout default.
                                            if ("3".equals(order.getIs_pick_in_store())) {
                                                rl_qiwang.setVisibility(View.GONE);
                                            }
                                        }

                                        isShowMap = order.getIsShowMap();
                                        // Map layout: the header drawable starts fully transparent
                                        // and hidden, the map becomes visible, and the scroll view
                                        // gets a 50dp top padding. showStoreImg then draws the
                                        // markers.
                                        if (isShowMap == 1) {
                                            if (mActionBarBackgroundDrawable == null) {
                                                mActionBarBackgroundDrawable = new ColorDrawable(mActionBarBackgroundResId);
                                            }
                                            tv_top_desc_new.setBackground(null);
                                            tv_top_desc_new.setBackgroundDrawable(mActionBarBackgroundDrawable);
                                            tv_top_desc_new.setVisibility(View.GONE);
                                            mActionBarBackgroundDrawable.setAlpha(0);
                                            mMapView.setVisibility(View.VISIBLE);
                                            view_bg.setVisibility(View.GONE);
                                            scrollView.setPadding(0, Utils.dip2px(50), 0, 0);
                                            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                                            showStoreImg(result.getDeliver_user());
                                        } else {
                                            scrollView.setPadding(0, 0, 0, 0);
                                            mMapView.setVisibility(View.GONE);
                                            tv_top_desc.setVisibility(View.VISIBLE);
                                            view_bg.setVisibility(View.VISIBLE);
                                            tv_top_desc_new.setVisibility(View.GONE);
                                            findViewById(R.id.view_top).setVisibility(View.GONE);
                                        }

                                    }

                                    // One section per goods group via getFatherGoodsView. Clearing
                                    // first keeps exactly one view per group, and an empty or null
                                    // list hides the container.
                                    List<SubmitFatherGoodsModel> list = result.getGoods_list();
                                    if (list != null && list.size() != 0) {
                                        li_goods_add.removeAllViews();

                                        for (SubmitFatherGoodsModel subList : list) {
                                            li_goods_add.addView(getFatherGoodsView(subList));
                                        }
                                    } else {
                                        li_goods_add.setVisibility(View.GONE);
                                    }

                                    // Same rendering as the main goods list, applied to the
                                    // replacement goods list.
                                    List<SubmitFatherGoodsModel> list2 = result.getRep_goods_list();
                                    if (list2 != null && list2.size() != 0) {
                                        li_rep_goods_add.removeAllViews();

                                        for (SubmitFatherGoodsModel subList2 : list2) {
                                            li_rep_goods_add.addView(getFatherGoodsView(subList2));
                                        }
                                    } else {
                                        li_rep_goods_add.setVisibility(View.GONE);

                                    }

                                    if (order != null) {
                                        // The progress value is truncated to an int, so 66.7
                                        // becomes 66.
                                        mPageLoadingProgressBar.setProgress((int) order.getProgress_bar());
                                        //包装费 打包费
                                        double packing_charge = order.getPacking_charge();
                                        // The fee row appears only for a positive amount. The
                                        // amount is appended as a Java double, so 2 prints as
                                        // "2.0".
                                        if (packing_charge > 0) {
                                            findViewById(R.id.re_dabao).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_pack_name)).setText(SHTApp.getForeign("打包费"));
                                            ((TextView) findViewById(R.id.tv_pack_money)).setText(SHTApp.urrency_symbol + packing_charge);
                                        } else {
                                            findViewById(R.id.re_dabao).setVisibility(View.GONE);

                                        }
                                        //配送费
                                        double freight_charge_original = order.getFreight_charge_original();
                                        if (freight_charge_original > 0) {
                                            findViewById(R.id.re_send).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_send_name)).setText(SHTApp.getForeign("配送费"));
                                            ((TextView) findViewById(R.id.tv_send_money)).setText(SHTApp.urrency_symbol + freight_charge_original);
                                        } else {
                                            findViewById(R.id.re_send).setVisibility(View.GONE);

                                        }

                                        // Coupon rows are inserted at index i so they keep the
                                        // server's order. When the list is empty the rows are
                                        // removed, while li_add_discont keeps its current
                                        // visibility.
                                        List<CouponModel> discount_list = order.getDiscount_list();
                                        LinearLayout li_add_discont = findViewById(R.id.li_add_discont);
                                        LinearLayout li_add_discont_son = findViewById(R.id.li_add_discont_son);
                                        if (discount_list != null && discount_list.size() != 0) {
                                            li_add_discont.setVisibility(View.VISIBLE);
                                            li_add_discont_son.removeAllViews();
                                            int size = discount_list.size();
                                            for (int i = 0; i < size; i++) {
                                                CouponModel couponModel = discount_list.get(i);
                                                li_add_discont_son.addView(getView(couponModel), i);
                                            }
                                        } else {
                                            li_add_discont_son.removeAllViews();
                                        }


                                        // Appends one row per discount detail through
                                        // getDiscountView and shows the divider only when at least
                                        // one row exists.
                                        List<DiscountModel> discount_detail_arr = order.getDiscount_detail_arr();
                                        if (discount_detail_arr != null && discount_detail_arr.size() != 0) {
                                            LinearLayout li_add_discont1 = findViewById(R.id.li_discont_add);
                                            li_add_discont1.setVisibility(View.VISIBLE);
                                            findViewById(R.id.viewLines).setVisibility(View.VISIBLE);
                                            for (DiscountModel subList : discount_detail_arr) {
                                                li_add_discont1.addView(getDiscountView(subList));
                                            }

                                        } else {
                                            findViewById(R.id.li_discont_add).setVisibility(View.GONE);
                                            findViewById(R.id.viewLines).setVisibility(View.GONE);
                                        }

                                        ((TextView) findViewById(R.id.tv_order_price)).setText(SHTApp.getForeign("订单：") + SHTApp.urrency_symbol + order.getTotal_price());
                                        ((TextView) findViewById(R.id.tv_total_price)).setText(SHTApp.getForeign("实付：") + SHTApp.urrency_symbol + order.getGo_pay_price());

                                        // c is Utils.sub applied to the parsed order total and the
                                        // parsed paid amount. The discount line appears only when
                                        // c is positive and prints c as a double after the
                                        // currency symbol.
                                        double a = Utils.stringToDouble(order.getTotal_price());
                                        double b = Utils.stringToDouble(order.getGo_pay_price());
                                        double c = Utils.sub(a, b);
                                        if (c > 0) {
                                            TextView discount_price = findViewById(R.id.tv_discount_price);
                                            discount_price.setVisibility(View.VISIBLE);
                                            discount_price.setText(SHTApp.getForeign("优惠：") + SHTApp.urrency_symbol + c);
                                        }
                                        ((TextView) findViewById(R.id.tv_peisong_name)).setText(SHTApp.getForeign("配送信息"));
                                        ((TextView) findViewById(R.id.tv_psfu_desc)).setText(SHTApp.getForeign("配送服务"));
                                        ((TextView) findViewById(R.id.tv_qwtime)).setText(SHTApp.getForeign("期望时间"));
                                        ((TextView) findViewById(R.id.tv_store_name)).setText(store.getName());
                                        //送达时间
                                        btn_bar = result.getBtn_bar();
                                        if (order != null) {
                                            ((TextView) findViewById(R.id.tv_psqiwang_time)).setText(order.getExpect_use_time());
                                        }
                                        ((TextView) findViewById(R.id.tv_ps_fw)).setText(order.getDeliver_str());
                                        ((TextView) findViewById(R.id.tv_ps_address)).setText(order.getAddress());
                                        //快递状态、快递单号
                                        String express_code = order.getExpress_code();
                                        String express_number = order.getExpress_number();
                                        // Both express rows appear only when a tracking number
                                        // exists. Tapping the status text goes to onClick, which
                                        // opens the tracking URL, and the copy button puts the
                                        // number on the clipboard.
                                        if (!TextUtils.isEmpty(express_number)) {
                                            findViewById(R.id.re_exp_status).setVisibility(View.VISIBLE);
                                            findViewById(R.id.re_exp_code).setVisibility(View.VISIBLE);
                                            TextView exp_code_copy = findViewById(R.id.tv_exp_code_copy);
                                            TextView exp_status = findViewById(R.id.tv_exp_status);
                                            exp_status.setOnClickListener(ShopOrderInfoActivity_NewVersion.this);
                                            exp_status.setText(SHTApp.getForeign("已发货"));
                                            exp_code_copy.setText(SHTApp.getForeign("复制"));
                                            exp_code_copy.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Any clipboard failure is swallowed, so the only
                                                    // visible effect is that the toast does not appear.
                                                    try {
                                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                        ClipData clipData = ClipData.newPlainText("Label", express_number);
                                                        cmb.setPrimaryClip(clipData);
                                                        Toast(SHTApp.getForeign("已复制到剪切板"));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });

                                            ((TextView) findViewById(R.id.tv_exp_code)).setText(express_code + " " + express_number);
                                            ((TextView) findViewById(R.id.tv_exp_status_desc)).setText(SHTApp.getForeign("快递状态"));
                                            ((TextView) findViewById(R.id.tv_exp_codedesc)).setText(SHTApp.getForeign("快递单号"));
                                        }
                                        //自取时间
                                        if (btn_bar != null) {
                                            // Pickup orders show the pickup block, filled by
                                            // setSelfAccessModel with the QR path and the store
                                            // address from the reply.
                                            boolean pickupOrder = btn_bar.isPickupOrder();
                                            if (pickupOrder) {
                                                findViewById(R.id.li_ziqu).setVisibility(View.VISIBLE);
                                                //自取二维码
                                                setSelfAccessModel(result.getPick_qrcode(), result.getStore().getAdress());
                                            } else {
                                                findViewById(R.id.li_ziqu).setVisibility(View.GONE);
                                            }
                                        }

                                        ((TextView) findViewById(R.id.tv_order_name)).setText(SHTApp.getForeign("订单信息"));
                                        ((TextView) findViewById(R.id.tv_ddhm_desc)).setText(SHTApp.getForeign("订单号码"));
                                        ((TextView) findViewById(R.id.tv_xdtime_desc)).setText(SHTApp.getForeign("下单时间"));
                                        ((TextView) findViewById(R.id.tv_pay_way_desc)).setText(SHTApp.getForeign("支付方式"));
                                        ((TextView) findViewById(R.id.tv_fapiao_desc)).setText(SHTApp.getForeign("发票抬头"));
                                        ((TextView) findViewById(R.id.tv_beizhu_desc)).setText(SHTApp.getForeign("订单备注"));

                                        // This copy button copies real_orderid, the server's
                                        // display number, not the order_id this screen was opened
                                        // with.
                                        TextView discount_price_rec = findViewById(R.id.tv_ddhm_copy);

                                        ((TextView) findViewById(R.id.tv_pay_way)).setText(order.getPay_type_str());
                                        discount_price_rec.setText(SHTApp.getForeign("复制"));
                                        final String real_orderid = order.getReal_orderid();
                                        ((TextView) findViewById(R.id.tv_ddhm)).setText(real_orderid);
                                        ((TextView) findViewById(R.id.tv_xdtime)).setText(order.getCreate_time());
                                        // An empty note shows the localized word for "none" rather
                                        // than a blank row.
                                        if (TextUtils.isEmpty(order.getDesc())) {
                                            ((TextView) findViewById(R.id.tv_beizhu)).setText(SHTApp.getForeign("无"));
                                        } else {
                                            ((TextView) findViewById(R.id.tv_beizhu)).setText(order.getDesc());
                                        }

                                        // Both branches hide li_order_view; the paid flag decides
                                        // only whether the payment-time row is shown.
                                        int paid = order.getPaid();
                                        if (paid == 1) {
                                            findViewById(R.id.li_order_view).setVisibility(View.GONE);
                                            rl_zftime.setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.li_order_view).setVisibility(View.GONE);
                                            rl_zftime.setVisibility(View.GONE);
                                        }

                                        //发票抬头
                                        String invoice_head = order.getInvoice_head();
                                        // The invoice row is shown only for a non-empty title;
                                        // otherwise it keeps its layout default.
                                        if (!TextUtils.isEmpty(invoice_head)) {
                                            findViewById(R.id.re_fapiao).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_fapiao)).setText(invoice_head);
                                        }
                                        discount_price_rec.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clipData = ClipData.newPlainText("Label", real_orderid);
                                                    cmb.setPrimaryClip(clipData);
                                                    Toast(SHTApp.getForeign("已复制到剪切板"));
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                        ((TextView) findViewById(R.id.tv_pay_name)).setText(SHTApp.getForeign("支付信息"));
                                        ((TextView) findViewById(R.id.tv_pay_time_desc)).setText(SHTApp.getForeign("支付时间"));
                                        ((TextView) findViewById(R.id.tv_pay_time)).setText(order.getPay_time());
                                        ((TextView) findViewById(R.id.tv_zongji_desc)).setText(SHTApp.getForeign("总计"));
                                        ((TextView) findViewById(R.id.tv_zongji)).setText(SHTApp.urrency_symbol + order.getGo_pay_price());

                                        //商家会员卡
                                        double minus_card_discount = order.getMinus_card_discount();

                                        // The member-card row needs both the deducted amount and
                                        // the discount rate to be positive. The text is "-", the
                                        // symbol, the amount, then the rate in brackets followed
                                        // by the localized word for a discount rate.
                                        if (minus_card_discount > 0 && order.getCard_discount() > 0) {
                                            findViewById(R.id.re_sjhyk).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_sjhyk)).setText("-" + SHTApp.urrency_symbol + minus_card_discount + "(" + order.getCard_discount() + SHTApp.getForeign("折") + ")");
                                            ((TextView) findViewById(R.id.tv_sjhyk_desc)).setText(SHTApp.getForeign("商家会员卡折扣"));
                                        } else {
                                            findViewById(R.id.re_sjhyk).setVisibility(View.GONE);
                                        }

                                        // Paid orders show the delivery-info block and unpaid ones
                                        // hide it.
                                        if (order.getPaid() == 1) {
                                            findViewById(R.id.li_psinfos).setVisibility(View.VISIBLE);

                                        } else {
                                            findViewById(R.id.li_psinfos).setVisibility(View.GONE);

                                        }
                                        //平台优惠返券
                                        double coupon_price = order.getCoupon_price();
                                        if (coupon_price > 0) {
                                            findViewById(R.id.re_ptyhq).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_ptyhq)).setText("-" + SHTApp.urrency_symbol + coupon_price);
                                            ((TextView) findViewById(R.id.tv_ptyhq_desc)).setText(SHTApp.getForeign("平台优惠券"));
                                        } else {
                                            findViewById(R.id.re_ptyhq).setVisibility(View.GONE);
                                        }
                                        //商家优惠抵扣
                                        double card_price = order.getCard_price();
                                        if (card_price > 0) {
                                            findViewById(R.id.re_sjyhq).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_sjyhq)).setText("-" + SHTApp.urrency_symbol + card_price);
                                            ((TextView) findViewById(R.id.tv_sjyhq_desc)).setText(SHTApp.getForeign("商家优惠券"));

                                        } else {
                                            findViewById(R.id.re_sjyhq).setVisibility(View.GONE);
                                        }
                                        //平台会员卡
                                        String is_open_membership_card = order.getIs_open_membership_card();
                                        // is_open_membership_card must be non-null here, because
                                        // equals is called on it. Only the exact string "1" shows
                                        // the membership row.
                                        if (is_open_membership_card.equals("1")) {
                                            findViewById(R.id.re_member_ship).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.te_member_ship)).setText(SHTApp.urrency_symbol + order.getMembership_card_price());
                                            ((TextView) findViewById(R.id.tv_member_ship_des)).setText(order.getMembership_card_name());
                                        } else {
                                            findViewById(R.id.re_member_ship).setVisibility(View.GONE);
                                        }
                                        //积分抵扣
                                        double score_deducte = order.getScore_deducte();
                                        if (score_deducte > 0) {
                                            findViewById(R.id.re_jf).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_jf)).setText("-" + SHTApp.urrency_symbol + score_deducte);
                                            ((TextView) findViewById(R.id.tv_jf_desc)).setText(SHTApp.getForeign("积分抵扣"));
                                        } else {
                                            findViewById(R.id.re_jf).setVisibility(View.GONE);
                                        }
                                        //商家会员卡赠送余额
                                        double card_give_money = order.getCard_give_money();
                                        if (card_give_money > 0) {
                                            findViewById(R.id.re_zensong).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_zensong)).setText("-" + SHTApp.urrency_symbol + card_give_money);
                                            ((TextView) findViewById(R.id.tv_zensong_desc)).setText(SHTApp.getForeign("会员卡赠送余额支付"));
                                        } else {
                                            findViewById(R.id.re_zensong).setVisibility(View.GONE);
                                        }
                                        //商家余额抵扣
                                        double merchant_balance = order.getMerchant_balance();
                                        if (merchant_balance > 0) {
                                            findViewById(R.id.re_sjye).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_sjye)).setText("-" + SHTApp.urrency_symbol + merchant_balance);
                                            ((TextView) findViewById(R.id.tv_sjye_desc)).setText(SHTApp.getForeign("商家余额抵扣"));
                                        } else {
                                            findViewById(R.id.re_sjye).setVisibility(View.GONE);
                                        }
                                        //平台余额抵扣
                                        double balance_pay = order.getBalance_pay();
                                        if (balance_pay > 0) {
                                            findViewById(R.id.re_ptye).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_ptye)).setText("-" + SHTApp.urrency_symbol + balance_pay);
                                            ((TextView) findViewById(R.id.tv_ptye_desc)).setText(SHTApp.getForeign("平台余额抵扣"));
                                        } else {
                                            findViewById(R.id.re_ptye).setVisibility(View.GONE);
                                        }

                                        //显示地址
                                        boolean show_pickup_address = btn_bar != null && btn_bar.isShow_pickup_address();
                                        boolean pickupOrder = btn_bar != null && btn_bar.isPickupOrder();
                                        if (show_pickup_address && pickupOrder) {
                                            findViewById(R.id.re_user_address).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_user_address)).setText(SHTApp.getForeign("取餐商家地址为：") + store.getAdress());
                                            TextView tv_daohang = findViewById(R.id.tv_daohang);
                                            tv_daohang.setText(SHTApp.getForeign("导航"));
                                            tv_daohang.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startToNavigation(order.getLng() + "", order.getLat() + "", order.getAddress());
                                                }
                                            });
                                        } else {
                                            findViewById(R.id.re_user_address).setVisibility(View.GONE);
                                        }


                                        // Button indices 1 to 9 match the cases in clickBtn, and
                                        // the list order is the display order. An order allowing
                                        // payment and cancelling yields [1, 2], so "pay" is placed
                                        // before "cancel".
                                        List<ShopOrderBtnModel> list_add = new ArrayList<>();
                                        if (btn_bar != null) {
                                            if (btn_bar.isPay_order()) {
                                                list_add.add(new ShopOrderBtnModel(1, SHTApp.getForeign("支付订单")));
                                            }
                                            if (btn_bar.isPay_by_other()) {
                                                list_add.add(new ShopOrderBtnModel(9, SHTApp.getForeign("找人付")));
                                            }

                                            if (btn_bar.isCancel_order()) {
                                                list_add.add(new ShopOrderBtnModel(2, SHTApp.getForeign("取消订单")));
                                            }
                                            if (btn_bar.isCallStaff()) {
                                                list_add.add(new ShopOrderBtnModel(3, SHTApp.getForeign("联系商户")));
                                            }
                                            if (btn_bar.isCallDeliver()) {
                                                list_add.add(new ShopOrderBtnModel(4, SHTApp.getForeign("联系骑手")));
                                            }
                                            if (btn_bar.isReminder()) {
                                                list_add.add(new ShopOrderBtnModel(5, SHTApp.getForeign("我要催单")));
                                            }
                                            if (btn_bar.isReply()) {
                                                list_add.add(new ShopOrderBtnModel(6, SHTApp.getForeign("评价")));
                                            }

                                            if (btn_bar.isAfter_sale()) {
                                                list_add.add(new ShopOrderBtnModel(7, SHTApp.getForeign("申请售后")));
                                            }
                                            if (btn_bar.isConfirm()) {
                                                list_add.add(new ShopOrderBtnModel(8, SHTApp.getForeign("确认收货")));
                                            }

                                            // The bar is rebuilt only when at least one button
                                            // exists; with none, li_add keeps its layout
                                            // visibility.
                                            if (list_add.size() != 0) {
                                                li_add.setVisibility(View.VISIBLE);
                                                li_add.removeAllViews();
                                                for (ShopOrderBtnModel subList : list_add) {
                                                    li_add.addView(getBtnView(subList));
                                                }
                                            }
                                        }
                                        // Header text precedence: big tip first, then the user
                                        // score, then the delivery time, then the pickup time.
                                        // When none applies the title line is hidden.
                                        boolean showBigTip = btn_bar != null && btn_bar.isShowBigTip();
                                        boolean isShowUserScore = btn_bar != null && btn_bar.isShowUserScore();
                                        TextView order_tip_desc = findViewById(R.id.tv_top_title_desc);//订单状态
                                        TextView order_tip_name_desc = findViewById(R.id.tv_top_sub_desc);//期望送达
                                        TextView order_tip_pingfen_show = findViewById(R.id.tv_pf);//评分
                                        RatingBar order_tip_pingfen = findViewById(R.id.room_ratingbar);//评分

                                        boolean isDelivOrder = btn_bar != null && btn_bar.isDelivOrder();

                                        if (showBigTip) {
                                            order_tip_desc.setText(btn_bar.getOrder_mask());
                                        } else {
                                            if (isShowUserScore) {
                                                findViewById(R.id.re_ratingbar).setVisibility(View.VISIBLE);//评分
                                                order_tip_pingfen_show.setVisibility(View.VISIBLE);//评分
                                                // getFloat keeps the score within 0 to 5 for the
                                                // rating bar and turns a zero or negative score into
                                                // 3.5.
                                                order_tip_pingfen.setRating(getFloat(order.getOrder_score()));

                                            } else {
                                                if (isDelivOrder) {
                                                    // Html.fromHtml renders the expected time in red
                                                    // between the localized words for "expected" and
                                                    // "delivered".
                                                    order_tip_desc.setText(Html.fromHtml(SHTApp.getForeign("期望") + " <font color=\"#FF0000\">" + btn_bar.getExpect_use_time() + "</font> " + SHTApp.getForeign("送达")));
                                                    if (!TextUtils.isEmpty(btn_bar.getOrder_mask())) {
                                                        order_tip_name_desc.setVisibility(View.VISIBLE);
                                                        order_tip_name_desc.setText(btn_bar.getOrder_mask());
                                                    }
                                                } else {
                                                    if (pickupOrder) {
                                                        order_tip_desc.setText(SHTApp.getForeign("自提时间：") + btn_bar.getExpect_use_time());
                                                        if (!TextUtils.isEmpty(btn_bar.getOrder_mask())) {
                                                            order_tip_name_desc.setVisibility(View.VISIBLE);
                                                            order_tip_name_desc.setText(btn_bar.getOrder_mask());
                                                        }
                                                    } else {
                                                        order_tip_desc.setVisibility(View.GONE);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                }
                // Runs for every reply that reaches this point, failures included, so the main
                // content is always revealed once the server answers.
                hideProgressDialog();
                findViewById(R.id.re_main).setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the dialog; re_main is not made visible on this path.
                hideProgressDialog();
            }
        }) {

            // The parameter set shared with cancelOrder, cuidan and getLotteryUrl. ticket and
            // now_lang are added only when non-empty, app_type is always "2", and lat and lng are
            // the app-wide coordinates converted to strings.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(order_id)) {
                    params.put("order_id", order_id);
                }
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 自取信息
     */
    @BindView(R.id.tv_ziqu_time_desc)
    TextView mTvZiquTimeDesc;
    @BindView(R.id.tv_ziqu_time)
    TextView mTvZiquTime;
    @BindView(R.id.tv_ziqu_name)
    TextView mTvZiquName;
    @BindView(R.id.tv_ziqu_address_desc)
    TextView mTvZiquAddressDesc;
    @BindView(R.id.tv_ziqu_address)
    TextView mTvZiquAddress;
    @BindView(R.id.tv_yuliu_phone_desc)
    TextView mTvYuliuPhoneDesc;
    @BindView(R.id.tv_yuliu_phone)
    TextView mTvYuliuPhone;
    @BindView(R.id.tv_self_access_qr_code_desc)
    TextView mTvSelfAccessQrCodeDesc;
    @BindView(R.id.tv_self_access_qr_code)
    TextView mTvSelfAccessQrCode;
    /**
     * Set only when setSelfAccessModel receives a non-empty QR code, and read by
     * showQrCodePopupWindow; otherwise it stays null.
     */
    private String mQrCodePath;

    /**
     * Reads btn_bar and order, so it is only called from the reply after both are set. Labels come
     * from string resources passed through SHTApp.getForeign. An empty QR code hides both QR
     * views, so the tap that opens the QR popup is not offered.
     */
    private void setSelfAccessModel(String qr_code, String adress) {
        mTvZiquName.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shopinfo_self_access_info)));
        mTvZiquTimeDesc.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shpoinfo_self_access_time)));
        mTvYuliuPhoneDesc.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shopinfo_reserve_phone)));
        mTvZiquAddressDesc.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shopinfo_self_access_address)));
        ((TextView) findViewById(R.id.tv_ziqu_time)).setText(btn_bar.getExpect_use_time());
        ((TextView) findViewById(R.id.tv_yuliu_phone)).setText(order.getUserphone());
        ((TextView) findViewById(R.id.tv_ziqu_address)).setText(adress);
        if (!TextUtils.isEmpty(qr_code)) {
            mQrCodePath = qr_code;
            mTvSelfAccessQrCodeDesc.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shopinfo_self_access_qr_code)));
            mTvSelfAccessQrCode.setText(SHTApp.getForeign(getResources().getString(R.string.activity_shpoinfo_watch_qr_code)));
        } else {
            mTvSelfAccessQrCodeDesc.setVisibility(View.GONE);
            mTvSelfAccessQrCode.setVisibility(View.GONE);
        }
    }

    /**
     * The badge carries an Integer tag, 1 for the lottery and 2 for the coupon dialog, that
     * onClick reads back.
     */
    private FrameLayout flLottery;
    private TextView tvLottery1;
    private TextView tvLottery2;

    /**
     * Kept from the reply so the badge can reopen the coupon dialog later with the same data.
     */
    private ShopOrderResultModel.ShareCouponInfo shareCouponInfo;
    //优惠返券dialog
    private CouponDialogFragment couponDialogFragment;

    /**
     * Does nothing without coupon info. isShowBack is false when the reply pops the dialog
     * automatically and true when the badge reopens it. Sharing builds a ShareModel from the
     * coupon's url, title, content and image with four empty trailing fields.
     */
    private void alertCouponDialog(boolean isShowBack) {
        if (shareCouponInfo == null) return;
        couponDialogFragment = CouponDialogFragment.setData(shareCouponInfo, isShowBack);
        couponDialogFragment.setOnClickListener(new CouponDialogFragment.OnClickListener() {
            @Override
            public void share(ShopOrderResultModel.ShareCouponInfo shareCouponInfo) {
                ShareModel shareModel = new ShareModel(shareCouponInfo.getShare_url(), shareCouponInfo.getShare_title(),
                        shareCouponInfo.getShare_content(), shareCouponInfo.getShare_image(), "", "", "", "");
                ShareComUtils shareComUtils = ShareComUtils.getInstance(ShopOrderInfoActivity_NewVersion.this, shareModel);
                shareComUtils.showShareDialog();
            }

            @Override
            public void dismiss() {
                flLottery.setVisibility(View.VISIBLE);
                flLottery.setTag(2);
                tvLottery1.setText(SHTApp.getForeign("我要"));
                tvLottery2.setText(SHTApp.getForeign("发券"));
            }
        });
        couponDialogFragment.show(getSupportFragmentManager(), "CouponDialogFragment");
    }

    /**
     * 配送信息
     */
    private void showDelievePoint(ShopOrderDelieveModel deliver_user) {
        mBaiduMap.clear();
    }

    /**
     * Forwards the resume to MapView as its lifecycle requires, then asks AppManager to finish
     * WebViewActivity4.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        AppManager.getAppManager().finishActivity(WebViewActivity4.class);
    }

    /**
     * MapView must receive the pause along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Runs only when the order has a store map icon. Glide loads the icon as a bitmap, and
     * everything else happens in the callback: overlays are cleared, the rider marker and distance
     * window are added when a rider exists, and the store marker uses a thumbnail of the icon. The
     * view is then fitted to the markers and recentred one second later.
     */
    private void showStoreImg(ShopOrderDelieveModel deliverUser) {
        String store_map_icon = order.getStore_map_icon();
        if (!TextUtils.isEmpty(store_map_icon)) {

            Glide.with(this).load(store_map_icon)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBaiduMap.clear();
                            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();

                            if (deliverUser != null) {
                                // Takes the rider's current latitude and longitude from the
                                // deliver model in that order.
                                startDelieve = new LatLng(deliverUser.getNow_lat(), deliverUser.getNow_lng());
                                Marker riderMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(startDelieve).icon(BitmapDescriptorFactory.fromResource(R.drawable.driver))));
                                builder1.include(riderMarker.getPosition());

                                // The width30 dimension is used as a negative y offset, which
                                // draws the info window above the rider marker rather than on it.
                                int width = (int)getResources().getDimension(R.dimen.width30);
                                String togo = deliverUser.getTogo();
                                String djl = "距店铺" + deliverUser.getDistance();
                                String returnStr = "距您" + deliverUser.getDistance();
                                // A togo of "store" labels the distance as distance to the shop.
                                // Any other value, including empty or null, labels it as distance
                                // to the user.
                                if (!TextUtils.isEmpty(togo)) {
                                    if (togo.equals("store")) {
                                        returnStr = "距店铺" + deliverUser.getDistance();
                                    } else {
                                        returnStr = "距您" + deliverUser.getDistance();
                                    }
                                }
                                InfoWindow mInfoWindow = new InfoWindow(getView(returnStr), startDelieve, 0 -(width));
                                mBaiduMap.showInfoWindow(mInfoWindow);

                            }
                            // Needs a non-null store whose coordinates become the second marker.
                            endStore = new LatLng(store.getLat(), store.getLng());
                            //定义Maker坐标点
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(Utils.createBitmapThumbnailNew(resource, 100));
                            Marker purposeMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(endStore).icon(bitmap)));
                            MapStatusUpdate msUpdate = MapStatusUpdateFactory
                                    .newLatLng(endStore);
                            mBaiduMap.animateMapStatus(msUpdate);
                            builder1.include(purposeMarker.getPosition());
                            // The bounds cover every marker added above, either the rider and
                            // store or the store alone.
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder1.build()));
                            // The delayed recentring needs two points; with the store alone, the
                            // fitted bounds are final.
                            if (startDelieve != null && endStore != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LatLng p1 = endStore;
                                        LatLng p2 = startDelieve;
                                        LatLng southernPoint = null;
                                        if (p1.latitude > p2.latitude) {
                                            southernPoint = p2;
                                        } else {
                                            southernPoint = p1;
                                        }
                                        double latitude = southernPoint.latitude;
                                        double center_lng = Utils.divide(p2.longitude + p1.longitude, 2);
                                        // The centre comes from
                                        // BuyActivity_NewVersion.getCenterPoint, given
                                        // "lng,lat,lng,lat" for the rider first and the store
                                        // second, and read back through the "lat" and "lng" keys.
                                        Map<String, Double> centerPoint = BuyActivity_NewVersion.getCenterPoint(startDelieve.longitude + "," + startDelieve.latitude + "," + endStore.longitude + "," + endStore.latitude);
                                        LatLng ll = new LatLng(centerPoint.get("lat"), centerPoint.get("lng"));

                                        // Centres on the midpoint and zooms out two levels from
                                        // the current zoom, widening the view around both markers.
                                        MapStatusUpdate map_status = MapStatusUpdateFactory.newLatLngZoom(ll, mBaiduMap.getMapStatus().zoom - 2);
                                        mBaiduMap.animateMapStatus(map_status);
                                    }
                                }, 1000);

                            }

                        }

                    });
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler posts to the main
     * looper. That is why the delayed map update may touch the map. onDestroy clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int widthW = msg.what;
        }
    };

    ShopOrder_OrderModel order;

    /**
     * Removing all callbacks drops a still-pending one-second recentring, so it cannot run on a
     * destroyed map. The map is destroyed after that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }

    /**
     * Opens WebViewActivity with the url passed under the "url" extra.
     */
    private void openWebview(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * index is the value stored in ShopOrderBtnModel by the reply. Case 1 opens the payment
     * screen: coupon flags are "1" only when the matching coupon id is non-empty, both balance
     * flags are always "0", and the screen is started with request code 130.
     */
    private void clickBtn(int index) {
        switch (index) {
            case 1:
                Intent i = new Intent(this, ConfirmOrderActivityNewVersion.class);
                i.putExtra("type", "shop");
                i.putExtra("orderId", order_id);
                String sysId = order.getCoupon_id();
                String merId = order.getCard_id();

                if (!TextUtils.isEmpty(sysId)) {
                    i.putExtra("use_sys_coupon", "1");
                } else {
                    i.putExtra("use_sys_coupon", "0");
                }
                if (!TextUtils.isEmpty(merId)) {
                    i.putExtra("use_mer_coupon", "1");
                } else {
                    i.putExtra("use_mer_coupon", "0");
                }
                i.putExtra("use_merchant_money", "0");
                i.putExtra("use_balance_money", "0");
                i.putExtra("system_coupon_id", sysId);
                i.putExtra("merchant_coupon_id", merId);

                startActivityForResult(i, 130);
                break;

            case 2:
                // When the pay button is also offered, cancelling goes through the cancel API;
                // otherwise the server-supplied cancel page opens. Nothing happens while btn_bar
                // is null.
                if (btn_bar != null) {
                    if (btn_bar.isPay_order()) {
                        cancelOrder();
                    } else {
                        openWebview(btn_bar.getCancel_order_url());
                    }
                }
                break;

            case 3:
                // Store contact uses store's phone and rider contact uses the deliver info from
                // the order; both open the same contact popup.
                showKeFuDialog(store.getPhone());
                break;

            case 4:
                showKeFuDialog(order.getDeliver_info().getPhone());
                break;

            case 5:
                cuidan();
                break;

            case 6:
                if (btn_bar != null) {
                    openWebview(btn_bar.getReply_url());
                }
                break;

            case 7:
                if (btn_bar != null) {
                    openWebview(btn_bar.getAfter_sale_url());

                }
                break;

            case 8:
                showConfirmReceivedGoods();
                break;

            case 9:
                Intent intent = new Intent(this, ZRFActivityNewVersion.class);
                intent.putExtra("orderId",order_id);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * The local dialog shadows the progress-dialog field, so dismiss inside the listener closes
     * this confirmation dialog. OK sends the status update first and then dismisses.
     */
    private void showConfirmReceivedGoods() {
        InteractiveDialog dialog = new InteractiveDialog(this);
        dialog.setSummary(SHTApp.getForeign(getResources().getString(R.string.comfirm_received_goods_dialog_note)));
        dialog.setTitle(SHTApp.getForeign(getResources().getString(R.string.comfirm_received_goods_dialog_title)));
        dialog.setOkTitle(SHTApp.getForeign(getResources().getString(R.string.dialog_ok)));
        dialog.setCancelTitle(SHTApp.getForeign(getResources().getString(R.string.dialog_cancel)));
        dialog.setOnDialogClickListener(new OnDialogClickListener() {

            @Override
            public void onOk() {
                updateOrderStatus();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The order id is wrapped by VolleyRequestWarpper.postParam. Success is judged only by
     * errorMsg being "success", and on success the screen closes. getString throws JSONException
     * when errorMsg is missing, which the callback signature allows.
     */
    private void updateOrderStatus() {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("order_id", order_id);
        Map<String, String> param = VolleyRequestWarpper.postParam(conditions);
        VolleyRequest.post(UrlUtil.updateOrderStatus(), "UPDATEORDERSTATUS", new VolleyRequest.VolleyPostCallback() {
            @Override
            public void onPostSuccess(String result) throws JSONException {
                JSONObject json = new JSONObject(result);
                String status = json.getString("errorMsg");
                if ("success".equals(status)) {
                    Toast.makeText(getApplication(), SHTApp.getForeign("已确认"), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(getApplication(), SHTApp.getForeign("确认失败"), Toast.LENGTH_LONG).show();
                    Log.i(TAG, "result = " + result);
                }
            }

            @Override
            public void onPostFailed() {
                Toast.makeText(getApplication(), SHTApp.getForeign("确认失败"), Toast.LENGTH_LONG).show();
            }
        }, param);
    }

    /**
     * A successful cancel shows a toast and closes the screen. A failure shows the server's
     * message, or a fallback text when the reply did not parse. The progress dialog is hidden on
     * both paths and on network error.
     */
    private void cancelOrder() {
        showProgressDialog(SHTApp.getForeign("正在取消..."));
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.cancelOrder(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                BaseModel2 model = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    ToastUtils.showShort(SHTApp.getForeign("取消成功!"));
                    finish();
                } else {
                    ToastUtils.showShort(model != null ? model.getErrorMsg() : SHTApp.getForeign("取消失败"));
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(order_id)) {
                    params.put("order_id", order_id);
                }
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Title and summary are rewritten on every call. show is skipped while the dialog is already
     * open, so a second result replaces the text in place.
     */
    private void showCuidanDialog(String msg) {
        if (cuidanDialog == null) {
            cuidanDialog = new InteractiveSingleBtnDialog(this);
        }
        cuidanDialog.setTitle("温馨提示");
        cuidanDialog.setSummary(msg);
        if (!cuidanDialog.isShowing()) {
            cuidanDialog.show();
        }
    }

    /**
     * On success the reply's result string is shown in the reminder dialog; otherwise the server
     * message or a fixed fallback text is shown.
     */
    private void cuidan() {
        showProgressDialog("正在催单...");
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.user_reminder(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CuiDanModel model = SHTApp.gson.fromJson(response, CuiDanModel.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    showCuidanDialog(model.getResult());
                } else {
                    showCuidanDialog(model != null ? model.getErrorMsg() : "催单失败");
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(order_id)) {
                    params.put("order_id", order_id);
                }
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Choosing the phone hands a tel: URI to ACTION_VIEW. The popup is anchored at the bottom
     * centre of the window through tv_top_desc, and it is shown only when not already showing.
     */
    private void showKeFuDialog(final String phone) {
        ShowKefuPopupWindow dialog = new ShowKefuPopupWindow(this, phone, null);
        dialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {

            @Override
            public void onPhone(String phone) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void jumpWeb(String url) {

            }
        });
        dialog.setTitle(SHTApp.getForeign("请选择联系方式"));
        if (!dialog.isShowing()) {
            dialog.showAtLocation(tv_top_desc, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Buttons 1 (pay) and 8 (confirm receipt) get white text on a rounded head-colored background;
     * the rest keep the layout style. A tap passes the model's index to clickBtn.
     */
    private View getBtnView(ShopOrderBtnModel model) {
        View view = inflater.inflate(R.layout.item_btn, null);
        TextView title = view.findViewById(R.id.tv_name);
        title.setText(model.getName());
        //支付订单、确认收货
        if (model.getIndex() == 1 || model.getIndex() == 8) {
            title.setTextColor(Color.WHITE);
            title.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn(model.getIndex());
            }
        });
        return view;
    }

    /**
     * A color of "red" gives the tag one background, and any other non-empty color gives another.
     * An empty color hides the tag. The amount is printed with a leading minus sign.
     */
    private View getDiscountView(DiscountModel discountModel) {
        View view = inflater.inflate(R.layout.item_discount_new, null);
        TextView tv_tags = view.findViewById(R.id.tv_tags);
        TextView tv_text = view.findViewById(R.id.content);
        TextView discount = view.findViewById(R.id.discount);
        discount.setText("-" + SHTApp.urrency_symbol + discountModel.getMinus());
        String color_type = discountModel.getColor();
        if (!TextUtils.isEmpty(color_type)) {
            if (color_type.equals("red")) {
                tv_tags.setText(discountModel.getFirst());
                tv_tags.setBackground(getResources().getDrawable(R.drawable.discount_xian_bg));
            } else {
                tv_tags.setText(discountModel.getFirst());
                tv_tags.setBackground(getResources().getDrawable(R.drawable.discount_shou_bg));
            }
        } else {
            tv_tags.setVisibility(View.GONE);
        }


        tv_text.setText(discountModel.getText());
        return view;
    }

    /**
     * A group with no name hides its heading. Each goods item becomes a row from
     * getView(SubmitGoodsModel), and an empty list leaves the group with only its heading.
     */
    private View getFatherGoodsView(SubmitFatherGoodsModel model) {
        View view = inflater.inflate(R.layout.item_f_goods_view, null);
        if (TextUtils.isEmpty(model.getName())) {
            view.findViewById(R.id.tv_name).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_name)).setText(model.getName());
        }
        LinearLayout li_add = view.findViewById(R.id.li_add);
        List<SubmitGoodsModel> list = model.getList();
        if (list != null && list.size() != 0) {
            for (SubmitGoodsModel subList : list) {
                li_add.addView(getView(subList));
            }
        }

        return view;
    }

    /**
     * Builds the small text view shown in the rider's map info window.
     */
    private View getView(String text) {
        View view = inflater.inflate(R.layout.map_tips_2, null);
        TextView hint = view.findViewById(2131299168);
        hint.setText(text);
        return view;
    }

    /**
     * Coupon type decides the tag: "newuser" and "system_newuser" get one label and background,
     * "system_minus" another, and every other non-empty type a third. An empty type hides the tag.
     */
    private View getView(CouponModel couponModel) {
        View view = inflater.inflate(R.layout.item_discount, null);
        TextView tv_tags = view.findViewById(R.id.tv_tags);
        TextView tv_text = view.findViewById(R.id.content);
        TextView discount = view.findViewById(R.id.discount);
        discount.setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(couponModel.getMinus()));
        String color_type = couponModel.getType();
        if (!TextUtils.isEmpty(color_type)) {
            if (color_type.equals("newuser") || color_type.equals("system_newuser")) {
                tv_tags.setText(SHTApp.getForeign("首"));
                tv_tags.setBackground(getResources().getDrawable(R.drawable.discount_shou_bg));
            } else if (color_type.equals("system_minus")) {
                tv_tags.setText(SHTApp.getForeign("减"));
                tv_tags.setBackground(getResources().getDrawable(R.drawable.discount_xian_bg));
            } else {
                tv_tags.setText(SHTApp.getForeign("惠"));
                tv_tags.setBackground(getResources().getDrawable(R.drawable.discount_hui_bg));
            }
        } else {
            tv_tags.setVisibility(View.GONE);
        }


        tv_text.setText(couponModel.getValue());
        return view;
    }

    /**
     * When discount_price_all is 0, the line price is the unit discount price times the count via
     * mul, so 12.5 times 3 shows 37.5; otherwise the stored total is shown. Each promotion badge
     * is shown or hidden by its own flag.
     */
    private View getView(SubmitGoodsModel model) {
        View view = inflater.inflate(R.layout.item_shop_info, null);
        ((TextView) view.findViewById(R.id.counts)).setText("x" + model.getNum());
        if (model.getDiscount_price_all() == 0) {
            ((TextView) view.findViewById(R.id.price)).setText(SHTApp.urrency_symbol + Utils.doubleTrans(mul(model.getDiscount_price(), model.getNum())));
        } else {
            ((TextView) view.findViewById(R.id.price)).setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDiscount_price_all()));
        }
        TextView old_price = view.findViewById(R.id.old_price);
        TextView tv_zhe = view.findViewById(R.id.tv_zhe);
        TextView tv_xian = view.findViewById(R.id.tv_xian);
        TextView tv_huan = view.findViewById(R.id.tv_huan);
        TextView tv_manzhe = view.findViewById(R.id.tv_manze);
        if (model.isShow_discount()) {
            tv_zhe.setVisibility(View.VISIBLE);
        } else {
            tv_zhe.setVisibility(View.GONE);
        }
        if (model.isShow_seckill()) {
            tv_xian.setVisibility(View.VISIBLE);
        } else {
            tv_xian.setVisibility(View.GONE);
        }
        if (model.isShow_give()) {
            tv_manzhe.setVisibility(View.VISIBLE);
        } else {
            tv_manzhe.setVisibility(View.GONE);
        }
        if (model.isShow_upgrade()) {
            tv_huan.setVisibility(View.VISIBLE);
        } else {
            tv_huan.setVisibility(View.GONE);
        }
        // The struck-through old price appears only when the old price is strictly greater than
        // the discount price; equal or lower values hide it.
        if (model.getDiscount_price() == model.getOld_price() || model.getOld_price() <= model.getDiscount_price()) {
            old_price.setVisibility(View.GONE);
        } else {
            old_price.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with strike-through plus anti-alias.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG); // 添加删除线
            // The old price total follows the same rule: 0 means compute the unit price times the
            // count, otherwise show the stored total.
            if (model.getOld_price_all() == 0) {
                old_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mul(model.getOld_price(), model.getNum())));
            } else {
                old_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getOld_price_all()));
            }
        }
        ((TextView) view.findViewById(R.id.name)).setText(model.getName());
        if (TextUtils.isEmpty(model.getSpec())) {
            view.findViewById(R.id.detail).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.detail)).setText(model.getSpec());
        }

        return view;
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * The list is always cleared first. No entries hides both the arrow and the section. A single
     * entry hides only the arrow, since there is nothing to expand. b true lists every entry;
     * false lists only the first.
     */
    private void addStatusView(boolean b) {
        li_status_add.removeAllViews();
        if (status_list == null || status_list.size() == 0) {
            img_sjx.setVisibility(View.GONE);
            findViewById(R.id.re_status).setVisibility(View.GONE);
            return;
        } else {
            if (status_list.size() == 1) {
                img_sjx.setVisibility(View.GONE);
            }

            findViewById(R.id.re_status).setVisibility(View.VISIBLE);
        }

        if (b) {
            for (ShopOrderStatusModel subList : status_list) {
                li_status_add.addView(getStatusView(subList));
            }

            return;
        }
        li_status_add.addView(getStatusView(status_list.get(0)));
    }

    private View getStatusView(ShopOrderStatusModel model) {
        View view = inflater.inflate(R.layout.item_shop_status, null);
        ((TextView) view.findViewById(R.id.tv_time)).setText(model.getDateline());
        ((TextView) view.findViewById(R.id.hint)).setText(model.getStatus_txt());
        return view;
    }


    /**
     * 显示当前位置坐标点
     */
    private void showCurrentPoint() {
        LatLng currentPoint = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.locate);
        MapStatusUpdate msUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(currentPoint)
                        .zoom(18).build());
        mBaiduMap.setMapStatus(msUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_lottery:
                try {
                    // Before the reply sets a tag, getTag returns null and the int cast throws.
                    // The catch absorbs that, so early taps do nothing.
                    int flag = (int) flLottery.getTag();
                    if (flag == 1) {
                        getLotteryUrl();
                    } else if (flag == 2) {
                        alertCouponDialog(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Posts MainSwitchMine and asks AppManager to finish all activities before this one
            // finishes.
            case R.id.top_backs:
                backToMyCenter();
                finish();
                break;

            case R.id.img_sjx:
                // Each tap flips the arrow image and the expanded state, then rebuilds the status
                // list to match.
                if (isShowAllData) {
                    img_sjx.setBackground(getResources().getDrawable(R.drawable.shopsjx));
                    isShowAllData = false;
                } else {
                    isShowAllData = true;
                    img_sjx.setBackground(getResources().getDrawable(R.drawable.shopsjxup));
                }
                addStatusView(isShowAllData);
                break;

            case R.id.tv_exp_status:
                // The tracking page opens only when both the express number and the tracking URL
                // are non-empty.
                if (!TextUtils.isEmpty(order.getExpress_number()) && !TextUtils.isEmpty(order.getExpress_travel_url())) {
                    openWebview(order.getExpress_travel_url());
                }
                break;
        }
    }

    private void backToMyCenter() {
        EventBus.getDefault().post(new MainSwitchMine());
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * The back key runs backToMyCenter and then still goes to the default handling, which finishes
     * this screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backToMyCenter();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getLotteryUrl() {
        showProgressDialog(SHTApp.getForeign("加载中..."));
        // Inside the lambda, this is the activity, because lambdas do not rebind this, so
        // handlerUrl receives the activity as its context. The url is handled only for an
        // errorCode 0 "success" reply with a result.
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getLotteryUrl(), s -> {
            LotteryModel model = SHTApp.gson.fromJson(s, LotteryModel.class);
            if (model != null) {
                if (model.getErrorCode() == 0) {
                    if (model.getErrorMsg().equals("success")) {
                        LotteryResultModel result = model.getResult();
                        if (result != null) {
                            String url = result.getUrl();
                            SHTApp.handlerUrl(this, url);
                        }
                    }
                }
            }
            hideProgressDialog();
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(order_id)) {
                    params.put("order_id", order_id);
                }
                return params;
            }

        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * The message and cancelability are set on each call, so one dialog instance serves every
     * request in this screen.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (dialog == null)
            return;
        dialog.setMessage(message);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The method shares its name with the Toast class. Inside it, Toast.makeText still refers to
     * the class, and the method shows a short toast.
     */
    private void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * _lng, _lat and _sjName are the navigation target passed to startToNavigation. gpsLng and
     * gpsLat hold the converted target, or copies of _lng and _lat when conversion fails. Once
     * both are set, getGpsLocation sends nothing, so the first values stay in use for the life of
     * the activity.
     */
    private String _lng, _lat, _sjName, gpsLng, gpsLat;

    PopupWindow popupWindow;
    private LinearLayout li_choosemap;

    /**
     * 启动地图导航
     */
    public void startToNavigation(String lng, String lat, String sjName) {
        if (Utils.stringToDouble(lng) > 0 && Utils.stringToDouble(lat) > 0) {
            _lng = lng;
            _lat = lat;
            _sjName = sjName;
            final View contentView = inflater.inflate(R.layout.baidu_popupwindow2, null);
            TextView text = contentView.findViewById(R.id.tv_text123);
            text.setText(SHTApp.getForeign("使用以下方式找到路线"));
            li_choosemap = contentView.findViewById(R.id.li_choosemap);
            boolean has = false;

            if (isInstallByread("com.baidu.BaiduMap")) {//百度
                li_choosemap.addView(getPaywayView(R.drawable.bddt, SHTApp.getForeign("百度地图"), 1));
                has = true;
            }
            if (isInstallByread("com.autonavi.minimap")) {
                li_choosemap.addView(getPaywayView(R.drawable.gddt, SHTApp.getForeign("高德地图"), 2));
                has = true;
            }

            if (isInstallByread("com.tencent.map")) {
                li_choosemap.addView(getPaywayView(R.drawable.txdt, "腾讯地图", 3));
                has = true;
            }

            if (has == false) {
                Toast.makeText(this, SHTApp.getForeign("你还未安装地图组件！"), Toast.LENGTH_SHORT).show();
                return;
            }

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // 0xb0 is an alpha of 176 out of 255, giving a black backdrop about 69 percent opaque
            // behind the chooser.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation(tv_top_desc, Gravity.CENTER, 0, 0);

            // On ACTION_UP outside the bounds of the inner li panel, the popup is dismissed.
            // Returning true consumes every touch on the backdrop.
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int top = contentView.findViewById(R.id.li).getTop();
                    int bottom = contentView.findViewById(R.id.li).getBottom();
                    int left = contentView.findViewById(R.id.li).getLeft();
                    int right = contentView.findViewById(R.id.li).getRight();


                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top || y > bottom || x < left || x > right) {
                            pdisMiss();
                        }
                    }
                    return true;
                }
            });
            getGpsLocation();

        } else {
            Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only while both converted values are empty. Any earlier request with this tag is
     * cancelled before a new one is queued. A network error copies the unconverted target, so the
     * navigation intents always have some value to use.
     */
    private void getGpsLocation() {
        if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
            SHTApp.getHttpQueue().cancelAll(TAG);
            StringRequest request = new StringRequest(Request.Method.POST, UrlUtil
                    .locationChange(), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    callBack(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    gpsLat = _lat;
                    gpsLng = _lng;
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Device-Id", SHTApp.deviceUuid);
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        params.put("ticket", SHTApp.ticket);
                    }
                    params.put("app_type", "2");
                    params.put("now_lang", SHTApp.now_lang_value);
                    params.put("now_city", SHTApp.area_id);
                    params.put("app_version", "" + SHTApp.versionCode);
                    params.put("baidu_lng", _lng);
                    params.put("baidu_lat", _lat);
                    return params;
                }
            };
            request.setTag(TAG);
            SHTApp.getHttpQueue().add(request);
        }
    }

    /**
     * A successful reply stores the converted latitude and longitude. Any other reply falls back
     * to the original target coordinates.
     */
    private void callBack(String response) {
        LocateChangeContentModel model = com.tortevia.pingtai.SHTApp.gson.fromJson(response, LocateChangeContentModel.class);
        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
            LocateChangeResultModel result = model.getResult();
            gpsLat = result.getLat();
            gpsLng = result.getLng();
        } else {
            gpsLat = _lat;
            gpsLng = _lng;
        }
    }

    private void pdisMiss() {
        popupWindow.dismiss();
    }

    /**
     * Each row launches its app through a URI parsed with Intent.getIntent. Type 1 uses the
     * unconverted _lat and _lng, while types 2 and 3 use gpsLat and gpsLng. Each launch first
     * checks again that the package is installed, and a URISyntaxException is only printed.
     */
    @SuppressLint("NewApi")
    private View getPaywayView(int id, String name, int type) {
        final View view = inflater.inflate(R.layout.choosemap, null);
        final ImageView imageView = view.findViewById(R.id.checked);
        TextView payway = view.findViewById(R.id.name);
        payway.setText(name);
        ImageView icon = view.findViewById(R.id.mapIcon);
        icon.setBackground(getResources().getDrawable(id));

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView.setSelected(true);
                popupWindow.dismiss();
                if (type == 1) {//百度地图
                    try {
                        if (isInstallByread("com.baidu.BaiduMap")) {
                            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + SHTApp.Lat + "," + SHTApp.Log_2 + "|name:当前位置"
                                    + "&destination=latlng:" + _lat + "," + _lng + ""
                                    + "|name:" + _sjName + "&mode=driving"
                                    + "&region=" + SHTApp.CityName + "&referer=Autohome|GasStation"
                                    + "#Intent;"
                                    + "scheme=bdapp;"
                                    + "package=com.baidu.BaiduMap;"
                                    + "end");
                            startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                } else if (type == 2) {//高德
                    Intent intent = null;
                    if (isInstallByread("com.autonavi.minimap")) {
                        try {
                            intent = Intent.getIntent
                                    ("androidamap://route?sourceApplication=softname&slat=" + SHTApp.Lat + "&slon=" + SHTApp.Log_2 +
                                            "&sname=当前位置&dlat=" + gpsLat + "&dlon=" + gpsLng + "&dname=" + _sjName + "" +
                                            "&dev=0&m=0&t=2");

                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                } else {//腾讯
                    if (isInstallByread("com.tencent.map")) {
                        try {
                            Intent intent = Intent.getIntent(
                                    "qqmap://map/routeplan?type=drive"
                                            + "&from=我的位置" + "&fromcoord=" + SHTApp.Lat + "," + SHTApp.Log_2
                                            + "&to=" + _sjName + "&tocoord=" + gpsLat + "," + gpsLng + "");
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        return view;
    }

    /**
     * Delegates the installed-package check to SHTApp.
     */
    private boolean isInstallByread(String packageName) {
        return SHTApp.isInstallByread(packageName);
    }


    /**
     * ButterKnife binds this handler to the QR text, which is shown only when a QR path was
     * received.
     */
    @OnClick(R.id.tv_self_access_qr_code)
    public void onViewClicked() {
        Log.i(TAG, "the watch qr code is clicked");
        showQrCodePopupWindow();
    }

    /**
     * Opens the QR popup centred on the window, using the path stored by setSelfAccessModel.
     */
    private void showQrCodePopupWindow() {
        ShowQRCodePopupWindow dialog = new ShowQRCodePopupWindow(this, mQrCodePath);
        if (!dialog.isShowing()) {
            dialog.showAtLocation(mTvSelfAccessQrCode, Gravity.CENTER, 0, 0);
        }
    }



    /**
     * Scores above 5 become 5 and scores of 0 or below become 3.5, so 7 gives 5, 0 gives 3.5 and
     * 4.2 stays 4.2.
     */
    private float getFloat(double a) {
        if (a > 5) {
            a = 5;
        }
        if (a <= 0) {
            a = 3.5;
        }
        return (float) a;
    }


}
