/*
 * Shop home screen. It gets location permission, takes one location fix, matches the fix to a city
 * and then loads the page: first the header sections (banners, weather, recommendations, menu
 * pages, tile block, preference grid, filter options) through doAction, then the paged store or
 * goods list through getCaiNiXiHuanList. State is shared through SHTApp's static fields (Lat/Log_2
 * for the device fix, LatKD/LogKD for the shop address, area_id, ticket) and through this class's
 * page, filter and mode fields, which every list request reads when it is built. Permission
 * results, refresh requests, GPS changes and scanned codes arrive as EventBus events handled on
 * the main thread. viewHandler drives the looping banner pagers and the delayed list adjustments.
 * Every Volley request is tagged so that a newer call or onDestroy cancels it.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.alleFen.utils.ListUtil;
import com.alleFen.wighet.banner.adapter.MultipleTypesAdapter;
import com.alleFen.wighet.banner.bean.MultiBannerBean;
import com.alleFen.wighet.banner.viewholder.VideoHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDGoodCaiAdapter;
import com.tortevia.pingtai.adapter.KDSJNewAdapter2;
import com.tortevia.pingtai.adapter.PreferenceAdapter;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.adapter.TuijianAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.ErWeiMaCodeEventShop;
import com.tortevia.pingtai.events.GpsEvent;
import com.tortevia.pingtai.events.GpsPermissionStatus;
import com.tortevia.pingtai.events.RefreashShopEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BannerModel;
import com.tortevia.pingtai.model.CityInFoModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDNewContentModel;
import com.tortevia.pingtai.model.KDNewResultModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.KDSortModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.model.MealCategoryFatherModel;
import com.tortevia.pingtai.model.NewSortModel;
import com.tortevia.pingtai.model.OneImgModel;
import com.tortevia.pingtai.model.PreferenceModel;
import com.tortevia.pingtai.model.RecommendFatherModel;
import com.tortevia.pingtai.model.RecommendGoodsModel;
import com.tortevia.pingtai.model.SliderModel;
import com.tortevia.pingtai.model.SpecialModel;
import com.tortevia.pingtai.model.WeatherModel;
import com.tortevia.pingtai.newselfview.ObservableScrollView;
import com.tortevia.pingtai.popupwindow.KDAllCategoryPopupWindow;
import com.tortevia.pingtai.popupwindow.KDSendTypePopWindow;
import com.tortevia.pingtai.popupwindow.KDSortPopWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NewKDActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Adapter behind mlistview. getCaiNiXiHuanList replaces its list for page 1 and appends to it
     * for later pages; getAllStoreCount only asks it to redraw.
     */
    private KDSJNewAdapter2 adapter;
    /**
     * Volley tag for doAction's header request. doAction cancels this tag before it sends, so only
     * the newest header request can deliver a response.
     */
    private static final String TAG = "NewKDFragment";
    /**
     * Volley tag for list requests. Each getCaiNiXiHuanList call cancels the previous one, so
     * after quick filter taps only the last selection fills the list.
     */
    private static final String TAG2 = "cainixihuan2";
    /**
     * re_scroll is the filter bar inside the list header; re_fix is a copy pinned in the activity
     * layout. onNewScroll shows re_fix once the header bar has scrolled away, and the popups
     * anchor to re_fix whenever it is visible.
     */
    private RelativeLayout re_fix, re_scroll;
    private ViewPager advPager = null;
    private ViewPager advPager_center = null;
    /**
     * Index of the advPager dot that is currently focused. GuidePageChangeListener blurs this dot
     * before it focuses the new one.
     */
    private int prePosition = 0;
    private int prePosition_center = 0;
    private ViewPager mymenu;
    private int prePositionMain = 0;
    int prePositionRe;
    private LinearLayout menupoints, eightLayout;
    private LinearLayout ll_points_recommend;
    private ViewPager mvp_Ad_recommend;
    private LinearLayout Points;
    private ImageView[] imageViews = null;
    private ImageView[] imageViews_center = null;
    private ImageLoader imageLoader;
    /**
     * Pixel size of every pager indicator dot, read once in init from R.dimen.margintop6.
     */
    private int dotSize;
    private MyGridView preferenceGridview;
    private PreferenceAdapter preferenceAdapter;
    private ObservableScrollView scrollView;
    /**
     * Copy of SHTApp.LatKD/LogKD taken from the last successful doAction response. onResume
     * compares it with the global values to see whether another screen has moved the shop address.
     */
    private double LatKDPrivate, LogKDPrivate;
    private UserStore userStore;
    private ChooseAddressGPSStore addressGPSStore;
    private GPSStore gpsStore;
    private TextView tv_weather_text, tv_temperature_text;
    private View re_oneimg_container;
    private ImageView img_one_big, img_weather;
    private TextView edit_top, tv_all_c, tv_all_city, tv_near, tv_near_count, te_address;
    private CanRefreshLayout refresh;
    private ListView mlistview;
    private Banner banner;
    private List<MultiBannerBean> bannerList = new ArrayList<>();
    /**
     * Page views for the top pager, the menu pager and the centre pager. They are rebuilt on every
     * header load and cleared in onDestroy.
     */
    private List<View> viewList, viewListMain, viewList_center;
    /**
     * Auto-advance switches for the three pagers. Their touch listeners set them false on
     * ACTION_DOWN or ACTION_MOVE and true on ACTION_UP. While a switch is false, viewHandler keeps
     * rescheduling that pager's message without moving the page.
     */
    private boolean isContinue = true;
    private boolean isContinueRe = true;
    private boolean isContinue_center = true;
    private LinearLayout li_add;
    private View li_weather;
    private View li_search_code;
    private TextView tv_text81, tv_text82;
    private String type_list_title, special_list_title;
    private String locationName;
    /**
     * Two adapters over the same shop_goods_sort_list: one for the grid inside the header and one
     * for the pinned grid. The click handlers notify both, so selection and expansion stay the
     * same in both grids.
     */
    KDGoodCaiAdapter kdGoodCaiAdapter, kdGoodCaiAdapterFix;
    private View tv_line1, tv_line2, tv_line1_fix, tv_line2_fix;
    private MyGridView gridviewScroll, gridviewFix;
    private TextView tv_goodCai, tv_all_city2, tv_all_c2, tv_near2, tv_food_fjsj, tv_food_fjsj_fix, tv_goodCai_fix, tv_near_count2;
    private View li_nomoredate, img_near_arrow2, img_near_arrow;
    private View re_gouwuche;
    private TextView tv_count, tv_tuoke;
    private LinearLayout li_preference;
    protected CustomProgress dialog;
    private TextView tv_btn_goMerchant;
    /**
     * Goods categories from the last header response in which the good-goods section was enabled.
     * In each grid, position i maps directly to element i of this list.
     */
    List<KDSortModel> shop_goods_sort_list;
    /**
     * Address name from the last city_info response. It is passed to the address picker as its
     * starting value.
     */
    private String AddressKDString;
    /**
     * Flat menu item list that initMainMenu stores. onClickItem looks items up in it by absolute
     * index.
     */
    private List<SliderModel> menuList;
    private List<NewSortModel> sort_list;
    private List<SpecialModel> special_list;
    private List<MealCategoryFatherModel> category_list;
    private KDSendTypePopWindow kdSendTypePopWindow;
    private KDSortPopWindow sortPopWindow;
    private KDAllCategoryPopupWindow mealCategoryPopupWindow;
    /**
     * Sort and category choices from the popups. When non-empty they are sent with every later
     * list request, across pages and refreshes, until a popup replaces them.
     */
    private String sort_url, cat_url;

    /**
     * Page counts of the three looping pagers. viewHandler takes the page index modulo these
     * counts and skips a tick while the count is 0.
     */
    private int topImgLength, topImgLengthRe, topImgLength_center;
    private static final String AREATAG = "AREATAG";
    private static final String GETCITY = "GETCITY";
    private static final String SEARCHTAG = "SEARCHTAG";
    private static final String COUNTTAG = "COUNTTAG";
    private LayoutInflater inflater;
    /**
     * One-based page of the list. It is raised before a load-more request and lowered again if
     * that request fails, so the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Whether the server reported more pages. It gates the load-more trigger in the scroll
     * listener and the no-more-data footer in handler message 12.
     */
    private boolean isHasNextPag = false;
    /**
     * True while a load-more request is in flight. The scroll listener checks it so that a second
     * idle event at the bottom does not start another request for the next page.
     */
    private boolean isLoading = false;
    /**
     * Hot keywords from the last list response. They go back, space-joined, with the next list
     * request and are passed to the search screen.
     */
    private List<String> hot_keywords = new ArrayList<>();
    private LinearLayout li_progress;
    private View headView;
    private View footerView, re_no_locate_perssion;
    /**
     * Delivery-type and special filter values from the filter popup. Like sort_url, they are sent
     * only while non-empty.
     */
    private String type_url;
    private String special_url;
    /**
     * True until the first onPause. onResume acts on the stored refreshShop flag only after this
     * has turned false, so the first resume does not reload the list a second time.
     */
    private boolean isFirstOpenApp = true;
    private String hot_keywords_time;
    /**
     * Selects the list mode. When true, getCaiNiXiHuanList calls new_cainixihuan_kd_2 and reads
     * result.getList()/getCount(); when false it calls new_cainixihuan_kd and reads store_list,
     * activity_list and has_more. The goods tab and the grid taps set it; the store tab and the
     * filter bars clear it.
     */
    private boolean isClickNew = false;
    TextView tv_hand_locate, tv_relocate, tv_location_fail;
    /**
     * Set when the user is sent to the address picker because location failed. The next onResume
     * uses it to start the first page load with the chosen address, if nothing has loaded yet.
     */
    boolean isOpenChangeAddressBtn = false;
    private LinearLayout Points_center;
    /**
     * Turns true on the first doAction response, whether or not it parses. After that, doFirst and
     * the permission event no longer start a load, and doAction sends the shop coordinates instead
     * of the raw device fix.
     */
    private boolean isLoadCompleted = false;
    /**
     * te_address is filled only from the first city_info after this flag is reset. getCity and
     * RefreashShopEvent reset it so that the new address replaces the old label.
     */
    private boolean isInitTextView = false;
    /**
     * Whether the last header response contained weather. onNewScroll shows the weather block only
     * when this is true.
     */
    private boolean isHaveWeather = false;
    /**
     * Goods category id chosen in the grids. Both list endpoints send it whenever it is non-empty.
     */
    private String sort_id;

    /**
     * Height of the top bar, cached lazily. It stays 0 and is measured again on each call until
     * layout gives the bar a real height.
     */
    private int actionBarHeight;

    /**
     * Release happens in this order: unsubscribe from EventBus, cancel all six request tags so no
     * callback touches released views, stop location, clear the lists and handler queue, dismiss
     * the popups and dialog, detach the video callback, then release the videos after super.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each tag matches one request family below. Cancelling them means no response listener
        // runs after this point.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(TAG2);
        SHTApp.getHttpQueue().cancelAll(AREATAG);
        SHTApp.getHttpQueue().cancelAll(GETCITY);
        SHTApp.getHttpQueue().cancelAll(SEARCHTAG);
        SHTApp.getHttpQueue().cancelAll(COUNTTAG);
        // The listener is removed before stop(), so no fix that is still being delivered reaches
        // MyLocationListener after destruction.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        if (viewList != null) {
            viewList.clear();
        }
        if (viewListMain != null) {
            viewListMain.clear();
        }
        imageViews = null;
        // The looping pager messages reschedule themselves every 3500 ms. Removing every pending
        // message ends those loops and drops the queue's references to this handler and so to the
        // activity.
        viewHandler.removeCallbacksAndMessages(null);
        if (menuList != null) {
            menuList.clear();
        }
        if (category_list != null) {
            category_list.clear();
        }
        // These are the app-wide lists that doAction assigned from its response. Clearing them
        // empties the same list objects for any other code that holds them.
        if (SHTApp.sort_list != null) {
            SHTApp.sort_list.clear();
        }
        if (SHTApp.type_list != null) {
            SHTApp.type_list.clear();
        }

        // Each popup is created lazily on its first use, so any of them may still be null here.
        if (kdSendTypePopWindow != null && kdSendTypePopWindow.isShowing()) {
            kdSendTypePopWindow.dismiss();
        }
        if (sortPopWindow != null && sortPopWindow.isShowing()) {
            sortPopWindow.dismiss();
        }
        if (mealCategoryPopupWindow != null && mealCategoryPopupWindow.isShowing()) {
            mealCategoryPopupWindow.dismiss();
        }
        hideProgressDialog();

        // Detaching the callback first means no video event reaches this activity while
        // GSYVideoManager releases every player below.
        if (player != null) {
            player.setVideoAllCallBack(null);
        }

        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, onResume treats each return to this screen as a resume and not as the
        // first open.
        isFirstOpenApp = false;
        if (player != null) {
            // Pauses the banner video that initBanner captured, if there is one; onResume resumes
            // it.
            player.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onVideoResume();
        }
        // Labels are set again on every resume, so they show whatever text getForeign returns for
        // their keys at that moment.
        tv_text81.setText(SHTApp.getForeign("扫码购"));
        tv_text82.setText(SHTApp.getForeign("为你优选"));
        edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
        tv_near.setText(SHTApp.getForeign("筛选"));
        tv_all_c.setText(SHTApp.getForeign("全部分类"));
        tv_all_c2.setText(SHTApp.getForeign("全部分类"));
        tv_all_city.setText(SHTApp.getForeign("评分最高"));
        tv_all_city2.setText(SHTApp.getForeign("评分最高"));
        tv_hand_locate.setText(SHTApp.getForeign("手动定位"));
        tv_relocate.setText(SHTApp.getForeign("重新加载"));
        tv_location_fail.setText(SHTApp.getForeign("定位失败"));
        if (headView != null) {
            tv_food_fjsj.setText(SHTApp.getForeign("附近商家"));
            tv_food_fjsj_fix.setText(SHTApp.getForeign("附近商家"));
        }
        tv_near2.setText(SHTApp.getForeign("筛选"));
        TextView loadstate_tv = footerView.findViewById(R.id.loadstate_tv);
        loadstate_tv.setText(SHTApp.getForeign("正在加载..."));

        // A non-zero LatKDPrivate means a header load has finished. If the global longitude no
        // longer matches the cached copy, another screen moved the shop address, so the header and
        // list reload with it. Only longitude is compared. Example: cached 116.40 and global
        // 116.45 make the copies 116.45, set the label to SHTApp.LocateName and call doAction.
        if (LatKDPrivate != 0 && LogKDPrivate != 0 && LogKDPrivate != SHTApp.LogKD) {
            LatKDPrivate = SHTApp.LatKD;
            LogKDPrivate = SHTApp.LogKD;
            te_address.setText(SHTApp.LocateName);
            showProgressDialog(SHTApp.getForeign("切换地址...11111"), true);
            doAction(true);
        }

        // Runs only after a trip to the address picker from a failed-location state, and only
        // while no header has loaded. If there are no shop coordinates and GPS is off, the GPS
        // prompt is shown again; otherwise the page loads.
        if (isOpenChangeAddressBtn && !isLoadCompleted) {
            isOpenChangeAddressBtn = false;
            if (SHTApp.LatKD == 0 && !Utils.isOPen(this)) {
                showOpenGPSDialog();
            } else {
                // Before the first load, doAction sends Lat/Log_2, not LatKD/LogKD. Copying the
                // picked shop coordinates into the empty device fix makes that first request use
                // the picked address.
                if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                    SHTApp.Lat = SHTApp.LatKD;
                    SHTApp.Log_2 = SHTApp.LogKD;
                }
                showProgressDialog(SHTApp.getForeign("加载中..."), true);
                doAction(false);
            }
        }

        if (addressGPSStore == null) {
            addressGPSStore = new ChooseAddressGPSStore(this);
        }
        // The isChangShop flag is only consumed here; its value causes no other action on this
        // screen.
        if (addressGPSStore.getBoolean("isChangShop", false)) {
            addressGPSStore.putBoolean("isChangShop", false);
            addressGPSStore.commit();
        }
        // The cart badge is refreshed on every resume, because other screens may have changed the
        // cart.
        getAllStoreCount();

        // Another screen can ask for a list reload through the stored refreshShop flag. It is
        // cleared before the reload so it fires only once.
        if (!isFirstOpenApp && userStore.getBoolean("refreshShop", false)) {
            userStore.putBoolean("refreshShop", false);
            userStore.commit();
            page = 1;
            doAction(true);
        }
    }

    /*
     * 根据定位的经纬度查询所在区域,
     * 与当前城市不一致时切换城市, 否则直接加载页面
     */
    private void getAreaInfos() {
        // Returns without any request or follow-up when there is no device fix. MyLocationListener
        // calls this only after it has stored a fix.
        if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) return;
        // A newer lookup replaces an older one, so only the latest fix decides the city.
        SHTApp.getHttpQueue().cancelAll(AREATAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAreaInfos(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject result = json.optJSONObject("result");
                    if (result != null) {
                        String top_area_id = result.optString("top_area_id");

                        String top_area_name_text = result.optString("top_area_name");
                        String area_id = result.optString("area_id");
                        String area_name = result.optString("area_name");

                        // Without areaIdNewName the check is by city name only. The two names
                        // match if either contains the other, so a missing top_area_name (the
                        // empty string "") always matches. Example: current "Hangzhou" and
                        // returned "Hangzhou City" match, so the page loads directly; "Ningbo"
                        // makes getCity switch city first. When the response has no result object,
                        // no further request is made.
                        if (TextUtils.isEmpty(SHTApp.areaIdNewName)) {
                            if (!SHTApp.area_name.contains(top_area_name_text) && !top_area_name_text.contains(SHTApp.area_name)) {
                                getCity(top_area_name_text);
                            } else {
                                doAction(false);
                            }
                        } else {
                            // With areaIdNewName set, a name match alone is not enough: the
                            // returned area_id must also contain areaIdNew or be contained in it.
                            // Otherwise the city is switched even though the names match.
                            if (!SHTApp.area_name.contains(top_area_name_text) && !top_area_name_text.contains(SHTApp.area_name)) {
                                getCity(top_area_name_text);
                            } else {
                                if (area_id.contains(SHTApp.areaIdNew) || SHTApp.areaIdNew.contains(area_id)) {
                                    doAction(false);
                                } else {
                                    getCity(top_area_name_text);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // An unreadable area response does not block the page; it loads with the
                    // current city.
                    e.printStackTrace();
                    doAction(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed area request also falls back to loading the current city, so the screen
                // still fills without the lookup.
                doAction(false);
            }
        }) {
            // The lookup sends the raw device fix (Lat/Log_2), not the shop coordinates. City and
            // language keys are added only when known.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("app_version", SHTApp.versionCode + "");

                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_shop_city", SHTApp.now_shop_city);
                }
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                if (!TextUtils.isEmpty(SHTApp.area_id)) {
                    params.put("city_id", SHTApp.area_id);
                    params.put("now_city", SHTApp.area_id);
                }
                return params;
            }
        };
        request.setTag(AREATAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Resolves a city name to its id. On success it makes that city current and reloads the page
     * from the device fix. Any other outcome only hides the dialog and leaves the current city in
     * place.
     */
    private void getCity(final String now_city) {
        SHTApp.getHttpQueue().cancelAll(GETCITY);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(s);
                    int errorCode = json.optInt("errorCode");
                    String errorMsg = json.optString("errorMsg");
                    // Success needs both errorCode 0 and the exact errorMsg "success". A result
                    // that is missing or has an empty city_id returns without changing anything.
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        JSONObject jsonObject = json.optJSONObject("result");
                        if (jsonObject == null) return;
                        String city_id = jsonObject.optString("city_id");
                        if (TextUtils.isEmpty(city_id)) return;
                        // The new city becomes the global current city, so every later request
                        // sends its id as now_city and city_id.
                        SHTApp.area_name = now_city;
                        SHTApp.area_id = city_id;
                        page = 1;
                        // Clearing the shop coordinates makes doAction fall back to the device
                        // fix, and lets its response set new shop coordinates for the new city.
                        SHTApp.LogKD = 0;
                        SHTApp.LatKD = 0;
                        isInitTextView = false;
                        doAction(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows a toast and keeps the previous city; no retry is
                // scheduled.
                Toast.makeText(NewKDActivity.this, SHTApp.getForeign("网络请求失败，请检查网络连接是否正常！"), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("now_city", now_city);
                return params;
            }
        };
        request.setTag(GETCITY);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Fills the cart badge and the shared per-store count map. It does nothing when no user is
     * logged in.
     */
    private void getAllStoreCount() {
        if (TextUtils.isEmpty(SHTApp.ticket)) return;
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAllStoreCount(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A body that contains both "DOCTYPE" and "html" is taken as a page and not JSON:
                // only the dialog is hidden, and the badge and map stay as they were.
                if (s.contains("DOCTYPE") && s.contains("html")) {
                    hideProgressDialog();
                    return;
                }
                try {
                    // The map is emptied before parsing, so a body that fails to parse leaves it
                    // empty and not stale.
                    SHTApp.storeGoodsCount.clear();
                    JSONObject json = new JSONObject(s);
                    int errorCode = json.optInt("errorCode");
                    String errorMsg = json.optString("errorMsg");
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        JSONObject result = json.optJSONObject("result");
                        //列表数据 key-value JSONObject key value
                        if (result != null) {
                            SHTApp.storeGoodsCount.clear();
                            // Each key of result maps to one count. The counts go into
                            // SHTApp.storeGoodsCount and are summed for the badge. Example:
                            // {"12":2,"40":3} stores both entries and shows "5"; a total of 0
                            // hides the badge.
                            Iterator<String> iterator = result.keys();
                            int count = 0;
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                int value = result.optInt(key);
                                count = count + value;
                                SHTApp.storeGoodsCount.put(key, value);
                            }

                            if (count > 0) {
                                tv_count.setVisibility(View.VISIBLE);
                                tv_count.setText("" + count);
                            } else {
                                tv_count.setVisibility(View.GONE);
                            }
                            // The list adapter is redrawn after the shared count map changes.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            tv_count.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                // now_city is always put, even when area_id is empty; here it is not guarded like
                // the language key.
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                return params;
            }
        };
        request.setTag(COUNTTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 刷新商家列表
     *
     * @param refreashShopEvent
     */
    @Subscribe
    public void onEventMainThread(RefreashShopEvent refreashShopEvent) {
        // Another part of the app asks for a full reload: page 1, shop coordinates cleared so the
        // device fix is used, and the address label free to update.
        page = 1;
        SHTApp.LogKD = 0;
        SHTApp.LatKD = 0;
        isInitTextView = false;
        doAction(true);
    }

    /**
     * Sets up the screen. The header and footer are inflated before init, because init looks up
     * views inside them and adds them to the list. EventBus is registered before doFirst, because
     * the permission result comes back as a GpsPermissionStatus event to this class.
     */
    @Override
    public void ininlayout() {
        inflater = LayoutInflater.from(this);
        re_no_locate_perssion = findViewById(R.id.re_no_locate_perssion);
        tv_hand_locate = findViewById(R.id.tv_hand_locate);
        tv_relocate = findViewById(R.id.tv_relocate);
        tv_location_fail = findViewById(R.id.tv_location_fail);

        tv_relocate.setOnClickListener(this);
        tv_hand_locate.setOnClickListener(this);

        headView = inflater.inflate(R.layout.head_view_newversion, null);
        footerView = inflater.inflate(R.layout.loading3, null);
        li_progress = footerView.findViewById(R.id.li_progress);
        li_progress.setVisibility(View.GONE);

        changeBackgroundResources(findViewById(R.id.re_top));
        // Colors a header child found by numeric id with the same head colour as the top bar.
        changeBackgroundResources(headView.findViewById(2131298296));
        EventBus.getDefault().register(this);
        init();
        doFirst();
    }

    /**
     * Paints the view with the app head colour. A colour of 0 counts as unset and is replaced by
     * the default, which is written back to SHTApp so that later readers such as init's cart icon
     * get the same value.
     */
    @Override
    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }

        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先获取权限,获取权限是否开启 -->
     */
    private void doFirst() {
        // Once a header load has finished, reopening this path does not ask for permission again.
        // Otherwise the flow is: permission dialog, then onRequestPermissionsResult, then a
        // GpsPermissionStatus event handled below.
        if (isLoadCompleted) return;

        requestPermissions(getLocatePermissions());
    }


    /**
     * Handles only type 2, which onRequestPermissionsResult posts for the location request code.
     * With permission: no fix yet means locate first; a fix with GPS off means prompt; otherwise
     * load. Without permission: show the no-permission panel and a failure label.
     */
    @Subscribe
    public void onEventMainThread(GpsPermissionStatus gpsPermissionStatus) {
        if (gpsPermissionStatus == null) return;

        int type = gpsPermissionStatus.getType();

        if (type == 2) {
            if (gpsPermissionStatus.isOpenStatus()) {//如果有权限
                // A load that has already finished is not repeated when permission is granted
                // again.
                if (isLoadCompleted) return;
                if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                    showProgressDialog(SHTApp.getForeign("定位中..."), true);
                    initLocation();
                } else {//有位置 检查是否有开启权限
                    if (!Utils.isOPen(this)) {
                        showOpenGPSDialog();
                    } else {
                        showProgressDialog(SHTApp.getForeign("加载中..."), true);
                        doAction(false);
                    }
                }
            } else {//拒绝了权限
                re_no_locate_perssion.setVisibility(View.VISIBLE);
                te_address.setText(SHTApp.getForeign("定位失败"));
            }
        }
    }

    //定位所用权限
    public String[] getLocatePermissions() {
        // The permission set comes from SHTApp, so this screen asks for the same location
        // permissions as the rest of the app.
        return SHTApp.PERMISSIONLOCATE;
    }

    //请求权限
    public void requestPermissions(String... permissions) {
        // Always uses PERMISSION_REQUEST_CODE, so onRequestPermissionsResult handles the answer as
        // the location case.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }


    /**
     * 加载view
     */
    private void init() {
        // Finds the views, builds the adapters and wires the listeners. Nothing is loaded here;
        // data arrives later through doAction and getCaiNiXiHuanList.
        banner = headView.findViewById(R.id.banner);
        tv_food_fjsj = headView.findViewById(R.id.tv_food_fjsj);
        tv_food_fjsj_fix = findViewById(R.id.tv_food_fjsj_fix);
        TextView tv_outside_car = findViewById(R.id.tv_outside_car);

        // The cart icon is a glyph from the bundled icon font. Its colour is the head colour,
        // which changeBackgroundResources has already defaulted because ininlayout calls it before
        // init.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        tv_outside_car.setTextColor(SHTApp.mobile_head_color);
        tv_outside_car.setTypeface(typeFace);


        userStore = new UserStore(this);
        re_gouwuche = findViewById(R.id.re_gouwuche);
        re_gouwuche.setOnClickListener(this);
        tv_count = findViewById(R.id.tv_count);
        // The badge stays hidden until getAllStoreCount finds a total above 0.
        tv_count.setVisibility(View.GONE);


        li_nomoredate = footerView.findViewById(R.id.li_nomoredate);
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // Pull-to-refresh reloads page 1 through onRefresh. Load-more is switched off here,
        // because the scroll listener below does the paging.
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);

        te_address = findViewById(R.id.te_address);
        te_address.setOnClickListener(this);
        te_address.setText(SHTApp.getForeign("搜索中..."));
        locationName = SHTApp.LocateName;

        li_weather = findViewById(R.id.li_weather);
        li_search_code = findViewById(R.id.li_search_code);

        findViewById(R.id.img_sys_new).setOnClickListener(this);

        findViewById(R.id.img_search_new).setOnClickListener(this);

        img_weather = findViewById(R.id.img_weather);
        tv_weather_text = findViewById(R.id.tv_weather_text);
        tv_temperature_text = findViewById(R.id.tv_temperature_text);

        //第二排
        tv_text81 = headView.findViewById(R.id.tv_text81);
        tv_text82 = headView.findViewById(R.id.tv_text82);

        edit_top = headView.findViewById(R.id.edit_top);
        edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
        img_one_big = headView.findViewById(R.id.img_one_big);
        re_oneimg_container = headView.findViewById(R.id.re_oneimg_container);
        //第三排第四排 2行1列
        li_add = headView.findViewById(R.id.li_add);

        //扫码购
        headView.findViewById(R.id.li_saomago).setOnClickListener(this);


        li_preference = headView.findViewById(R.id.li_preference);
        preferenceGridview = headView.findViewById(R.id.preferenceGridview);

        preferenceAdapter = new PreferenceAdapter(this);
        preferenceGridview.setAdapter(preferenceAdapter);
        // The preference grid has no header rows, so position i indexes the adapter list directly.
        preferenceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String store_id1 = ((PreferenceModel) preferenceAdapter.getList().get(i)).getStore_id();
                Intent intent = new Intent(NewKDActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id", store_id1);
                startActivity(intent);
            }
        });


        re_fix = findViewById(R.id.re_fix);
        re_scroll = headView.findViewById(R.id.re_scroll);
        advPager = headView.findViewById(R.id.mvp_Ad);
        advPager_center = headView.findViewById(R.id.mvp_Ad_center);
        Points = headView.findViewById(R.id.ll_points);
        Points_center = headView.findViewById(R.id.ll_points_center);
        imageLoader = ImageLoader.getInstance();
        dotSize = (int) getResources().getDimension(R.dimen.margintop6);
        mymenu = headView.findViewById(R.id.mymenu);
        menupoints = headView.findViewById(R.id.menupoints);
        dialog = new CustomProgress(this);

        headView.findViewById(R.id.re_all_c).setOnClickListener(this);
        headView.findViewById(R.id.re_all_city).setOnClickListener(this);
        headView.findViewById(R.id.re_near).setOnClickListener(this);

        findViewById(R.id.re_all_c2).setOnClickListener(this);
        findViewById(R.id.re_all_city2).setOnClickListener(this);
        findViewById(R.id.re_near2).setOnClickListener(this);

        headView.findViewById(R.id.edit_top).setOnClickListener(this);

        tv_all_c = headView.findViewById(R.id.tv_all_c);
        tv_all_c.setText(SHTApp.getForeign("全部分类"));

        tv_all_city = headView.findViewById(R.id.tv_all_city);
        tv_all_city.setText(SHTApp.getForeign("评分最高"));

        tv_near = headView.findViewById(R.id.tv_near);
        // This label is set again to a different key in onResume, which runs after creation.
        tv_near.setText(SHTApp.getForeign("配送类型"));

        tv_near_count = headView.findViewById(R.id.tv_near_count);
        tv_near_count2 = findViewById(R.id.tv_near_count2);
        img_near_arrow2 = findViewById(R.id.img_near_arrow2);
        img_near_arrow = headView.findViewById(R.id.img_near_arrow);

        tv_near_count.setVisibility(View.GONE);
        tv_near_count2.setVisibility(View.GONE);
        //第二排
        tv_all_c2 = findViewById(R.id.tv_all_c2);
        tv_all_c2.setText(SHTApp.getForeign("全部分类"));

        tv_all_city2 = findViewById(R.id.tv_all_city2);
        tv_all_city2.setText(SHTApp.getForeign("评分最高"));

        tv_near2 = findViewById(R.id.tv_near2);
        tv_near2.setText(SHTApp.getForeign("配送类型"));

        mlistview = findViewById(R.id.mlistview);
        adapter = new KDSJNewAdapter2(getApplicationContext());

        // Paging is triggered when scrolling stops with the last position visible. getCount
        // includes the header and the footer. Example: header, 20 rows and footer give a count of
        // 22, so the footer at position 21 must be on screen.
        mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While a load is in flight, idle events at the bottom are ignored, so one page is
                // requested at a time.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isHasNextPag) {
                            isLoading = true;
                            page++;
                            getCaiNiXiHuanList(true);
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event passes the top pager's (the banner's) screen y to onNewScroll.
                int[] location = new int[2];
                banner.getLocationOnScreen(location);
                // The banner's screen y and the first visible position decide the top bar contents
                // and whether the filter bar is pinned.
                onNewScroll(location[1], firstVisibleItem);
            }
        });
        // Two callbacks: a store row opens the store page with its model, and a promoted row
        // passes its url to SHTApp.handlerUrl.
        adapter.setOnitemClickKD(new KDSJNewAdapter2.onitemClickKD() {
            @Override
            public void onItemClick(KDSJModel kdsjModel) {
                Intent intent = new Intent(NewKDActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("name", kdsjModel.getName());
                intent.putExtra("model", kdsjModel);
                intent.putExtra("store_id", kdsjModel.getStore_id());
                startActivity(intent);
            }
            //推广的 跳转
            @Override
            public void onItemClick(String url) {
                SHTApp.handlerUrl(NewKDActivity.this,url);
            }
        });
        // The header and footer are added before setAdapter, which older platform versions
        // require. The header takes position 0, so setSelection(1) elsewhere jumps to the first
        // row below it.
        mlistview.addHeaderView(headView);
        mlistview.setFooterDividersEnabled(false);
        mlistview.addFooterView(footerView);
        mlistview.setAdapter(adapter);

        tv_line1 = headView.findViewById(R.id.tv_line1);
        tv_line2 = headView.findViewById(R.id.tv_line2);
        tv_line1_fix = findViewById(R.id.tv_line1_fix);
        tv_line2_fix = findViewById(R.id.tv_line2_fix);
        tv_goodCai = headView.findViewById(R.id.tv_goodCai);
        tv_goodCai_fix = findViewById(R.id.tv_goodCai_fix);
        gridviewScroll = headView.findViewById(R.id.gridviewScroll);
        // Both grids are filled with the same list by the goods-tab listeners in doAction, so a
        // change made through one adapter's list shows in the other.
        kdGoodCaiAdapter = new KDGoodCaiAdapter(this);
        gridviewScroll.setAdapter(kdGoodCaiAdapter);
        gridviewFix = findViewById(R.id.gridviewFix);
        kdGoodCaiAdapterFix = new KDGoodCaiAdapter(this);
        gridviewFix.setAdapter(kdGoodCaiAdapterFix);
        // With more than 10 categories, position 9 is the expand cell. While the pinned adapter is
        // not expanded, a tap there clears that cell's label, expands both adapters and returns
        // without a request. Example: with 14 categories, the first tap on position 9 shows all
        // 14; later taps on it select category 9.
        gridviewFix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                KDSortModel kdSortModel1 = shop_goods_sort_list.get(i);
                if (i == 9 && shop_goods_sort_list.size() > 10) {
                    if (!kdGoodCaiAdapterFix.isExplandAll()) {
                        //展开更多
                        kdSortModel1.setShowName(null);
                        kdGoodCaiAdapterFix.setExplandAll(true);
                        kdGoodCaiAdapter.setExplandAll(true);
                        kdGoodCaiAdapterFix.notifyDataSetChanged();
                        kdGoodCaiAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // If the pinned bar is hidden, it is shown and the list jumps to its first row.
                // Message 10, 200 ms later, pulls the list back by the separator plus the grid
                // height so that the grid stays in view.
                if (re_fix.getVisibility() != View.VISIBLE) {
                    re_fix.setVisibility(View.VISIBLE);
                    mlistview.setSelection(1);
                    viewHandler.sendEmptyMessageDelayed(10, 200);
                }
                // Single selection: every category is cleared, then the tapped one is marked.
                for (KDSortModel sortModel : shop_goods_sort_list) {
                    sortModel.setSelected(false);
                }

                KDSortModel kdSortModel = shop_goods_sort_list.get(i);
                kdSortModel.setSelected(true);
                kdGoodCaiAdapterFix.notifyDataSetChanged();
                kdGoodCaiAdapter.notifyDataSetChanged();
                // The chosen sort_id stays set and goes with every later list request in either
                // mode.
                sort_id = kdSortModel.getSort_id();
                page = 1;
                isClickNew = true;
                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                // Pull-to-refresh is off until the list response arrives; handler message 7 turns
                // it back on.
                refresh.setRefreshEnabled(false);
                getCaiNiXiHuanList(false);
            }
        });
        // Same behaviour as the pinned grid's handler, so a tap on either grid gives the same
        // selection, expansion and request.
        gridviewScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                KDSortModel kdSortModel1 = shop_goods_sort_list.get(i);
                if (i == 9 && shop_goods_sort_list.size() > 10) {
                    if (!kdGoodCaiAdapterFix.isExplandAll()) {
                        //展开更多
                        kdSortModel1.setShowName(null);
                        kdGoodCaiAdapterFix.setExplandAll(true);
                        kdGoodCaiAdapter.setExplandAll(true);
                        kdGoodCaiAdapterFix.notifyDataSetChanged();
                        kdGoodCaiAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (re_fix.getVisibility() != View.VISIBLE) {
                    re_fix.setVisibility(View.VISIBLE);
                    mlistview.setSelection(1);
                    viewHandler.sendEmptyMessageDelayed(10, 200);
                }
                for (KDSortModel sortModel : shop_goods_sort_list) {
                    sortModel.setSelected(false);
                }
                isClickNew = true;
                KDSortModel kdSortModel = shop_goods_sort_list.get(i);
                kdSortModel.setSelected(true);
                kdGoodCaiAdapterFix.notifyDataSetChanged();
                kdGoodCaiAdapter.notifyDataSetChanged();
                sort_id = kdSortModel.getSort_id();
                page = 1;
                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                refresh.setRefreshEnabled(false);
                getCaiNiXiHuanList(false);
            }
        });
    }

    /**
     * Returns the top bar height, measured once it is non-zero. onNewScroll doubles it to set the
     * scroll distance over which the top bar changes.
     */
    private int getActionBarHeight() {
        if (actionBarHeight == 0) {
            View rl_title = findViewById(R.id.re_top);
            actionBarHeight = rl_title.getHeight();
        }
        return actionBarHeight;
    }

    /**
     * y is the banner's top edge on screen. Example with a 150 px bar: max is 300. y=150 gives
     * ratio 0.5, alpha 127 and colorScrollY 128, which is above 10, so the search/scan block shows
     * and weather hides. y=297 gives ratio 0.99, alpha 252 and colorScrollY 3, so weather shows if
     * present. A negative y is clamped to 0 and gives 255.
     */
    private void onNewScroll(int y, int firstVisibleItem) {

        // A y of exactly 0 is ignored and leaves every visibility unchanged.
        if (y == 0) return;

        int scrollY = Math.max(y, 0);
        float max = getActionBarHeight() * 2;

        float scrollYRatio = (float) scrollY / max;

        float scrollYRatioFixed = Math.min(scrollYRatio, 1);

        int scrollYRatioInt = (int) (255 * scrollYRatioFixed);

        int colorScrollY = 255 - scrollYRatioInt;

        if (colorScrollY > 10) {
            if (li_search_code.getVisibility() != View.VISIBLE) {
                li_search_code.setVisibility(View.VISIBLE);
            }
            if (li_weather.getVisibility() != View.GONE) {
                li_weather.setVisibility(View.GONE);
            }
        } else {
            if (li_search_code.getVisibility() != View.GONE) {
                li_search_code.setVisibility(View.GONE);
            }
            if (li_weather.getVisibility() != View.VISIBLE) {

                if (isHaveWeather) {
                    li_weather.setVisibility(View.VISIBLE);
                }
            }
        }

        // |y| is compared with the header height above the filter bar. Example: |y|=900, a 34 dp
        // tab of 102 px and a 72 px status bar give 870; with getScrollHeight 850 the bar is
        // pinned.
        scrollHeightNew = Math.abs(y);

        int nowTabHeight = Utils.dip2px(34);
        // Once the header row has scrolled out of the list (first visible position above 0), the
        // pinned bar always shows.
        if (firstVisibleItem > 0) {
            if (re_fix.getVisibility() != View.VISIBLE) {
                re_fix.setVisibility(View.VISIBLE);
            }
        } else {
            if (scrollHeightNew != 0 && (scrollHeightNew - nowTabHeight + Utils.getStatusBarHeight(this)) >= getScrollHeight()) {
                if (re_fix.getVisibility() != View.VISIBLE) {
                    re_fix.setVisibility(View.VISIBLE);
                }
            } else {
                if (re_fix.getVisibility() != View.GONE) {
                    re_fix.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Height of the header sections above the in-list filter bar: banner, the menu section found
     * by numeric id, a margin, the big image, recommendations, tiles, preferences and the centre
     * pager, minus the top bar. Each term is a view's current height.
     */
    private int getScrollHeight() {
        return (int) (banner.getHeight() + (headView.findViewById(2131297845).getHeight())
                + getResources().getDimension(R.dimen.margintop6)
                + headView.findViewById(R.id.re_oneimg_container).getHeight()
                + headView.findViewById(R.id.layout_viewpager_recommend).getHeight()
                + headView.findViewById(R.id.li_add).getHeight()
                + headView.findViewById(R.id.li_preference).getHeight()
                + headView.findViewById(R.id.layout_viewpager_center).getHeight()
                - findViewById(R.id.re_top).getHeight());
    }

    /**
     * Last absolute banner y recorded by onNewScroll.
     */
    private int scrollHeightNew;

    /**
     * 执行 进入页面 doAction 获取地址等一系列操作
     */
    private void doAction(boolean isRefresh) {
        // Loads the header configuration for the current city and location and builds every header
        // section from it, then starts the first list load. Each call cancels the previous header
        // request, so only the last call delivers.
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD_new(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.i("response",s);

                // Set before parsing, so any response, even one that is not valid JSON, counts as
                // loaded. doFirst and the permission event then stop starting loads, and later
                // calls send the shop coordinates.
                isLoadCompleted = true;

                KDNewContentModel kdNewContentModel = null;
                try {
                    kdNewContentModel = SHTApp.gson.fromJson(s, KDNewContentModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs errorCode 0 and errorMsg "success". Any other response skips every
                // section and only hides the dialog.
                if (kdNewContentModel != null && kdNewContentModel.getErrorCode() == 0 && kdNewContentModel.getErrorMsg().equals("success")) {
                    KDNewResultModel result = kdNewContentModel.getResult();
                    if (result == null) return;

                    //1.地址信息
                    CityInFoModel city_info = result.getCity_info();
                    // city_info sets the shared shop coordinates and city. onResume's
                    // address-change check and every list request read these values.
                    if (city_info != null) {
                        SHTApp.city_nameShop = city_info.getCity_name();
                        if (!isInitTextView) {
                            isInitTextView = true;
                            te_address.setText(city_info.getAddress_name());
                        }

                        // From now on the list requests send these shop coordinates, and doAction
                        // sends them too because isLoadCompleted is true.
                        SHTApp.LatKD = (city_info.getLat());
                        SHTApp.LogKD = (city_info.getLng());

                        SHTApp.now_shop_city = city_info.getCity_id();

                        LatKDPrivate = SHTApp.LatKD;
                        LogKDPrivate = SHTApp.LogKD;

                        AddressKDString = (city_info.getAddress_name());
                    }

                    //2.添加顶部广告
                    loadTopBigImg(result.getShowcase_adver());

                    //3.天气
                    loadWeather(result.getNow_weather());

                    //4.滚动广告
                    loadTopImg(result.getBanner_list());

                    //5.loadRecommend 推荐
                    loadRecommend(result.getRecommend_shop_list());

                    //6.导航菜单
                    List<SliderModel> menuList = new ArrayList<>();
                    List<List<SliderModel>> menuLists = result.getSlider_list();
                    if (result.getSlider_list() != null && result.getSlider_list().size() != 0) {

                        for (List<SliderModel> list : menuLists) {
                            menuList.addAll(list);
                        }
                    }
                    initMainMenu(menuList);
                    //7,3、4、5图排版
                    loadThreeImg(result.getCenter_slider_type(), result.getCenter_slider());

                    //8,Preference preference_shop_list
                    if (result.getPreference_shop_list() != null && result.getPreference_shop_list().size() != 0) {
                        li_preference.setVisibility(View.VISIBLE);
                        preferenceAdapter.setList(result.getPreference_shop_list());
                        preferenceAdapter.notifyDataSetChanged();
                    } else {
                        li_preference.setVisibility(View.GONE);
                    }

                    //9,广告
                    loadCenterBannerView(result.getCenter_adver_list());

                    //分类
                    category_list = result.getCategory_list();
                    //排序
                    sort_list = result.getSort_list();
                    //配送类型
                    SHTApp.type_list = result.getType_list();
                    special_list = result.getSpecial_list();
                    type_list_title = result.getType_list_title();
                    special_list_title = result.getSpecial_list_title();

                    //默认排序
                    if (sort_list != null && sort_list.size() != 0) {
                        tv_all_city.setText(sort_list.get(0).getName());
                        tv_all_city2.setText(sort_list.get(0).getName());
                        sort_url = sort_list.get(0).getSort_url();
                    }
                    //发现好菜
                    if (result.getShop_index_find_good_goods_show() == 1) {
                        shop_goods_sort_list = result.getShop_goods_sort_list();

                        // With more than 10 categories, the 10th one (index 9) gets the label that
                        // getForeign returns for a fixed key. The grid click handlers treat that
                        // cell as the expand control.
                        if (shop_goods_sort_list != null && shop_goods_sort_list.size() > 10) {
                            shop_goods_sort_list.get(9).setShowName(SHTApp.getForeign("تىخىمۇ كۆپ"));
                        }
                        tv_goodCai.setVisibility(View.VISIBLE);
                        tv_goodCai_fix.setVisibility(View.VISIBLE);
                        tv_goodCai.setText(result.getShop_index_find_good_goods_title());
                        tv_goodCai_fix.setText(result.getShop_index_find_good_goods_title());
                        // Store tab, pinned copy: it shows the store filter rows, hides the
                        // category grids, switches to store mode and reloads page 1. The in-list
                        // copy below does the same, so both bars always show the same tab.
                        tv_food_fjsj_fix.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tv_line1.setVisibility(View.VISIBLE);
                                tv_line2.setVisibility(View.GONE);
                                gridviewScroll.setVisibility(View.GONE);
                                headView.findViewById(R.id.li_scoll_main).setVisibility(View.VISIBLE);
                                findViewById(R.id.re_fix_kd).setVisibility(View.VISIBLE);
                                tv_line1_fix.setVisibility(View.VISIBLE);
                                tv_line2_fix.setVisibility(View.GONE);
                                gridviewFix.setVisibility(View.GONE);
                                isClickNew = false;
                                page = 1;
                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);
                                getCaiNiXiHuanList(false);
                            }
                        });
                        tv_food_fjsj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tv_line1.setVisibility(View.VISIBLE);
                                tv_line2.setVisibility(View.GONE);
                                gridviewScroll.setVisibility(View.GONE);
                                headView.findViewById(R.id.li_scoll_main).setVisibility(View.VISIBLE);
                                findViewById(R.id.re_fix_kd).setVisibility(View.VISIBLE);
                                tv_line1_fix.setVisibility(View.VISIBLE);
                                tv_line2_fix.setVisibility(View.GONE);
                                gridviewFix.setVisibility(View.GONE);
                                isClickNew = false;
                                page = 1;
                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);
                                getCaiNiXiHuanList(false);
                            }
                        });
                        // Goods tab: it hides the store filter rows, fills both grids with the
                        // categories, switches to goods mode and reloads page 1. The request is
                        // sent before the pinned grid is filled, but its response is delivered
                        // later on the main thread, so the grids are ready first.
                        tv_goodCai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tv_line1.setVisibility(View.GONE);
                                tv_line2.setVisibility(View.VISIBLE);
                                headView.findViewById(R.id.li_scoll_main).setVisibility(View.GONE);
                                findViewById(R.id.re_fix_kd).setVisibility(View.GONE);
                                if (shop_goods_sort_list != null && shop_goods_sort_list.size() != 0) {
                                    kdGoodCaiAdapter.setList(shop_goods_sort_list);
                                    gridviewScroll.setVisibility(View.VISIBLE);
                                    kdGoodCaiAdapter.notifyDataSetChanged();
                                }
                                isClickNew = true;
                                page = 1;
                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);
                                getCaiNiXiHuanList(false);

                                tv_line1_fix.setVisibility(View.GONE);
                                tv_line2_fix.setVisibility(View.VISIBLE);
                                if (shop_goods_sort_list != null && shop_goods_sort_list.size() != 0) {
                                    kdGoodCaiAdapterFix.setList(shop_goods_sort_list);
                                    gridviewFix.setVisibility(View.VISIBLE);
                                    kdGoodCaiAdapterFix.notifyDataSetChanged();
                                }
                            }
                        });
                        tv_goodCai_fix.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tv_line1.setVisibility(View.GONE);
                                tv_line2.setVisibility(View.VISIBLE);
                                headView.findViewById(R.id.li_scoll_main).setVisibility(View.GONE);
                                findViewById(R.id.re_fix_kd).setVisibility(View.GONE);
                                if (shop_goods_sort_list != null && shop_goods_sort_list.size() != 0) {
                                    kdGoodCaiAdapter.setList(shop_goods_sort_list);
                                    gridviewScroll.setVisibility(View.VISIBLE);
                                    kdGoodCaiAdapter.notifyDataSetChanged();
                                }
                                isClickNew = true;
                                page = 1;
                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);
                                getCaiNiXiHuanList(false);

                                tv_line1_fix.setVisibility(View.GONE);
                                tv_line2_fix.setVisibility(View.VISIBLE);
                                if (shop_goods_sort_list != null && shop_goods_sort_list.size() != 0) {
                                    kdGoodCaiAdapterFix.setList(shop_goods_sort_list);
                                    gridviewFix.setVisibility(View.VISIBLE);
                                    kdGoodCaiAdapterFix.notifyDataSetChanged();
                                }
                            }
                        });


                    }

                    // The list load follows every successful header load, using the current mode
                    // and the default sort_url set above.
                    getCaiNiXiHuanList(false);
                }

                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewKDActivity.this, SHTApp.getForeign("网络请求失败，请检查网络连接是否正常！"), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        }) {
            // Coordinates: the shop coordinates once a load has finished and LogKD is non-zero;
            // otherwise the device fix if both of its parts are non-zero; otherwise no coordinate
            // keys at all. Example: right after getCity clears LogKD, the device fix is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("app_version", SHTApp.versionCode + "");
                // The current city goes both as now_city and as city_id.
                params.put("now_city", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_shop_city", SHTApp.now_shop_city);//用户所在区域id
                }
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                params.put("city_id", SHTApp.area_id);
                //设置用户经纬度
                if (SHTApp.LogKD != 0 && isLoadCompleted) {
                    params.put("user_lat", SHTApp.LatKD + "");
                    params.put("user_long", SHTApp.LogKD + "");
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                } else {
                    if (SHTApp.Lat != 0 && SHTApp.Log_2 != 0) {
                        params.put("user_lat", SHTApp.Lat + "");
                        params.put("user_long", SHTApp.Log_2 + "");
                        params.put("lat", SHTApp.Lat + "");
                        params.put("lng", SHTApp.Log_2 + "");
                    }
                }

                return params;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }


    /**
     * 广告
     */
    private void loadCenterBannerView(List<BannerModel> list) {

        // Builds the centre advertisement pager, one full-size image per entry, whose taps go
        // through handleUrl. An empty list hides the section, but viewList_center keeps pages from
        // an earlier call, and they are bound again below.
        if (list == null || list.size() == 0) {
            headView.findViewById(R.id.layout_viewpager_center).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.layout_viewpager_center).setVisibility(View.VISIBLE);

            topImgLength_center = list.size();
            viewList_center = new ArrayList<>();
            for (final BannerModel model : list) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.displayImage(model.getPic(), imageView, SHTApp.options_cacheOnDisc);

                final String url = model.getUrl();
                final String name = model.getName();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleUrl(url, name);
                    }
                });
                viewList_center.add(imageView);

            }
        }


        // Returns early only when no call has ever built centre pages.
        if (viewList_center == null) {
            return;
        }
        imageViews_center = new ImageView[viewList_center.size()];
        if (Points_center.getChildCount() > 0) {
            Points_center.removeAllViews();
        }

        for (int i = 0; i < viewList_center.size(); i++) {
            // A single page gets no indicator dots.
            if (viewList_center.size() == 1) {
                break;
            }
            View view = new View(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            mParams.leftMargin = 10;
            view.setLayoutParams(mParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus1);

            } else {
                view.setBackgroundResource(R.drawable.dot_blur);

            }
            Points_center.addView(view);
        }


        advPager_center.setAdapter(new TakeOutAdvAdapter(viewList_center));
        advPager_center.setOnPageChangeListener(new GuidePageChangeListener_center());
    }

    /*
     * 1. 默认3 4 5 三种
     * 2. 3 item
     * 3. 4 (1 + 3)
     * 4. 5 (1 + 2 + 2)
     */
    private void loadThreeImg(int pic_type, List<SliderModel> center_slider) {
        // Picks the tile layout from pic_type: 3 is three tiles, 4 is one plus three, 5 is one
        // plus two plus two. An unknown type, or fewer items than the layout needs, gives null,
        // and the block is then emptied without changing its visibility. Example: type 4 with
        // three items leaves li_add empty.
        View centerView = null;
        switch (pic_type) {
            case 3:
                //三图
                centerView = getThreeImg(center_slider);
                break;
            case 4:
                centerView = getFourImg(center_slider);
                break;
            case 5:
                centerView = getFiveImg(center_slider);
                break;
        }

        li_add.removeAllViews();
        if (centerView != null) {
            li_add.setVisibility(View.VISIBLE);
            li_add.addView(centerView);
        }
    }

    /**
     * Needs at least three items; extra items are ignored. The block height is 0.482 of the screen
     * width minus 10 dp on each side. Example: a 1080 px screen where 10 dp is 30 px gives 1020 ×
     * 0.482 = 491 px.
     */
    private View getThreeImg(List<SliderModel> center_slider) {
        View centerView = inflater.inflate(R.layout.item_three_img_new, null);
        if (center_slider != null && center_slider.size() >= 3) {
            ImageView img1 = centerView.findViewById(R.id.img1);
            ImageView img2 = centerView.findViewById(R.id.img2);
            ImageView img3 = centerView.findViewById(R.id.img3);


            LinearLayout li_main = centerView.findViewById(R.id.li_main);

            int totalWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (totalWidth * 0.482));
            li_main.setLayoutParams(layoutParams1);


            loadImg(center_slider.get(0), img1);
            loadImg(center_slider.get(1), img2);
            loadImg(center_slider.get(2), img3);
        } else {
            return null;
        }
        return centerView;
    }

    /**
     * Needs at least four items. Height is 0.6857 of the padded width, e.g. 1020 px gives 699 px.
     */
    private View getFourImg(List<SliderModel> center_slider) {
        View centerView = inflater.inflate(R.layout.item_four_img_new, null);
        if (center_slider != null && center_slider.size() >= 4) {
            ImageView img1 = centerView.findViewById(R.id.img1);
            ImageView img2 = centerView.findViewById(R.id.img2);
            ImageView img3 = centerView.findViewById(R.id.img3);
            ImageView img4 = centerView.findViewById(R.id.img4);

            LinearLayout li_main = centerView.findViewById(R.id.li_main);
            int totalWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (totalWidth * 0.6857));
            li_main.setLayoutParams(layoutParams1);


            loadImg(center_slider.get(0), img1);
            loadImg(center_slider.get(1), img2);
            loadImg(center_slider.get(2), img3);
            loadImg(center_slider.get(3), img4);
        } else {
            return null;
        }
        return centerView;
    }

    /**
     * Needs at least five items. The two rows are sized separately, at 0.3428 and 0.38 of the
     * padded width; for 1020 px that is 349 px and 387 px.
     */
    private View getFiveImg(List<SliderModel> center_slider) {
        View centerView = inflater.inflate(R.layout.item_five_img_new, null);
        if (center_slider != null && center_slider.size() >= 5) {
            ImageView img1 = centerView.findViewById(R.id.img1);
            ImageView img2 = centerView.findViewById(R.id.img2);
            ImageView img3 = centerView.findViewById(R.id.img3);
            ImageView img4 = centerView.findViewById(R.id.img4);
            ImageView img5 = centerView.findViewById(R.id.img5);

            //li_mian1  li_mian2
            LinearLayout li_mian1 = centerView.findViewById(R.id.li_mian1);
            int totalWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (totalWidth * 0.3428));
            li_mian1.setLayoutParams(layoutParams1);

            LinearLayout li_mian2 = centerView.findViewById(R.id.li_mian2);
            int totalWidth1 = SHTApp.screenWidth - Utils.dip2px(10) * 2;
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (totalWidth1 * 0.38));
            li_mian2.setLayoutParams(layoutParams2);

            loadImg(center_slider.get(0), img1);
            loadImg(center_slider.get(1), img2);
            loadImg(center_slider.get(2), img3);
            loadImg(center_slider.get(3), img4);
            loadImg(center_slider.get(4), img5);
        } else {
            return null;
        }
        return centerView;
    }


    /**
     * Loads the tile image with Glide. Its tap goes to SHTApp.handlerUrl and not to this class's
     * handleUrl.
     */
    private void loadImg(final SliderModel sliderModel, ImageView img) {

        Glide.with(this).load(sliderModel.getPic()).into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHTApp.handlerUrl(NewKDActivity.this, sliderModel.getUrl());
            }
        });
    }

    /**
     * 天气
     *
     * @param now_weather
     */
    private void loadWeather(WeatherModel now_weather) {
        // Fills the weather block, but it does not make the block visible; onNewScroll decides
        // that from isHaveWeather. A null model hides the block and clears the flag, so scrolling
        // will not bring it back.
        if (now_weather != null) {
            tv_weather_text.setText(now_weather.getCond_txt());
            if (!TextUtils.isEmpty(now_weather.getTmp())) {
                tv_temperature_text.setText(now_weather.getTmp() + "℃");
            } else {
                tv_temperature_text.setVisibility(View.GONE);
            }

            imageLoader.displayImage(now_weather.getIcon(), img_weather, SHTApp.options_cacheOnDisc);
            isHaveWeather = true;
        } else {
            li_weather.setVisibility(View.GONE);
            isHaveWeather = false;
        }
    }

    //loadTopBigImg
    private void loadTopBigImg(final OneImgModel oneImgModel) {
        // Shows the big image only when it has a picture. Its tap goes through handleUrl with no
        // title and does nothing for an empty url.
        if (oneImgModel != null && !TextUtils.isEmpty(oneImgModel.getPic())) {
            re_oneimg_container.setVisibility(View.VISIBLE);
            //处理图片逻辑
            imageLoader.displayImage(oneImgModel.getPic(), img_one_big, SHTApp.options_cacheOnDisc);
            //oneImgModel
            img_one_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(oneImgModel.getUrl())) {
                        handleUrl(oneImgModel.getUrl(), null);
                    }
                }
            });
        } else {
            re_oneimg_container.setVisibility(View.GONE);
        }

    }

    /**
     * Only sets the text colour: red for selected, grey otherwise. The separate setSelected calls
     * set the view's selected state.
     */
    private void setSeleted(TextView textView, boolean isSelect) {

        if (isSelect) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(Color.parseColor("#888888"));
        }

    }

    /**
     * Dispatches every click on this screen. The three filter bars share one pattern: a second tap
     * closes the open popup; opening one clears the other two, dismisses their popups, pins the
     * bar if needed and shows the popup under it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs://返回
                finish();
                break;
            // Asks for location permission again, which re-enters the doFirst flow through the
            // permission event.
            case R.id.tv_relocate://重新加载
                requestPermissions(getLocatePermissions());
                break;
            // The flag makes the next onResume load the page with the address the user picks.
            case R.id.tv_hand_locate://手动定位
                Intent intent = new Intent(this, KDChangeAddressActivity.class);
                intent.putExtra("AddressKDString", AddressKDString);
                isOpenChangeAddressBtn = true;
                intent.putExtra("addressName", te_address.getText().toString().trim());
                startActivity(intent);
                break;
            // Scan entry points. With camera permission the scanner opens at once; otherwise the
            // request uses REQUEST_CODE_ASK_OPENCAMERA, and onRequestPermissionsResult opens the
            // scanner if permission is granted.
            case R.id.li_saomago://扫码购
            case R.id.img_sys_new:
                //权限判断
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPENCAMERA);
                } else {
                    openCamera();
                }
                break;
            // The search screen receives the hot keywords and their timestamp from the last list
            // response.
            case R.id.img_search_new:
            case R.id.edit_top:
                Intent i = new Intent(this, KDSearchActivity_DIANWAI.class);
                i.putExtra("hot_keywords", (Serializable) hot_keywords);
                i.putExtra("hot_keywords_time", hot_keywords_time);
                startActivity(i);
                break;
            // The picker always opens, but the reload-on-return flag is set only while the
            // no-permission panel shows.
            case R.id.te_address:
                Intent addressIntent = new Intent(this, KDChangeAddressActivity.class);
                addressIntent.putExtra("AddressKDString", AddressKDString);
                if (re_no_locate_perssion != null && re_no_locate_perssion.getVisibility() == View.VISIBLE) {//地址显示失败
                    isOpenChangeAddressBtn = true;
                }
                addressIntent.putExtra("addressName", te_address.getText().toString().trim());
                startActivity(addressIntent);
                break;
            case R.id.re_all_c://分类
            case R.id.re_all_c2:
                // The category popup toggles. When it closes, both category labels lose their
                // selected state and colour.
                if (mealCategoryPopupWindow != null && mealCategoryPopupWindow.isShowing()) {
                    mealCategoryPopupWindow.dismiss();
                    tv_all_c.setSelected(false);
                    tv_all_c2.setSelected(false);

                    setSeleted(tv_all_c, false);
                    setSeleted(tv_all_c2, false);
                } else {
                    isClickNew = false;
                    tv_all_c.setSelected(true);
                    tv_all_c2.setSelected(true);

                    setSeleted(tv_all_c, true);
                    setSeleted(tv_all_c2, true);

                    tv_all_city.setSelected(false);
                    tv_all_city2.setSelected(false);
                    tv_near.setSelected(false);
                    tv_near2.setSelected(false);

                    setSeleted(tv_all_city, false);
                    setSeleted(tv_all_city2, false);
                    setSeleted(tv_near, false);
                    setSeleted(tv_near2, false);

                    img_near_arrow2.setSelected(false);
                    img_near_arrow.setSelected(false);

                    if (sortPopWindow != null) {
                        sortPopWindow.dismiss();
                    }
                    if (kdSendTypePopWindow != null) {
                        kdSendTypePopWindow.dismiss();
                    }

                    // The popup and its callbacks are created once. A selection sets cat_url,
                    // resets to page 1, disables pull-to-refresh and reloads the list with every
                    // other filter kept.
                    if (mealCategoryPopupWindow == null) {
                        mealCategoryPopupWindow = new KDAllCategoryPopupWindow(this);
                        mealCategoryPopupWindow.setPopurwindow(new InterFaces.closePopurwindow() {
                            @Override
                            public void closePopurWindow(String str, String url) {

                                cat_url = url;
                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                page = 1;
                                refresh.setRefreshEnabled(false);

                                tv_all_c.setText(str);
                                tv_all_c2.setText(str);

                                setSeleted(tv_all_c, true);
                                setSeleted(tv_all_c2, true);

                                getCaiNiXiHuanList(false);
                            }
                        });
                        mealCategoryPopupWindow.setCallBack(new InterFaces.dismissCallBack() {
                            @Override
                            public void callBack() {
                                tv_all_c.setSelected(false);
                                tv_all_c2.setSelected(false);
                            }
                        });
                    }

                    // Data is set on every open, so the newest category_list from doAction is
                    // shown.
                    mealCategoryPopupWindow.setData(category_list);

                    // Pins the bar and jumps to the first row so the popup can hang under the bar.
                    // Message 11 then pulls the list back by one separator height.
                    if (re_fix.getVisibility() != View.VISIBLE) {
                        re_fix.setVisibility(View.VISIBLE);
                        mlistview.setSelection(1);
                        viewHandler.sendEmptyMessageDelayed(11, 200);
                    }

                    //低版本的适配
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 24) {
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            if (!mealCategoryPopupWindow.isShowing()) {
                                mealCategoryPopupWindow.showAsDropDown(re_scroll, 0, 0);
                            }
                        } else {
                            if (!mealCategoryPopupWindow.isShowing()) {
                                mealCategoryPopupWindow.showAsDropDown(re_fix, 0, 0);
                            }
                        }
                    } else {
                        int top = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(this);
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            int[] location = new int[2];
                            re_scroll.getLocationOnScreen(location);
                            if (!mealCategoryPopupWindow.isShowing())
                                mealCategoryPopupWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, top);
                        } else {
                            int[] location = new int[2];
                            re_fix.getLocationOnScreen(location);
                            if (!mealCategoryPopupWindow.isShowing())
                                mealCategoryPopupWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, top);
                        }
                    }
                }

                break;

            case R.id.re_all_city://全部商圈 ——》排序
            case R.id.re_all_city2:
                // Opening or closing the sort popup always switches to store mode.
                isClickNew = false;
                if (sortPopWindow != null && sortPopWindow.isShowing()) {
                    sortPopWindow.dismiss();
                    tv_all_city.setSelected(false);
                    tv_all_city2.setSelected(false);

                    setSeleted(tv_all_city, false);
                    setSeleted(tv_all_city2, false);
                } else {
                    if (re_fix.getVisibility() != View.VISIBLE) {
                        re_fix.setVisibility(View.VISIBLE);
                        mlistview.setSelection(1);
                        viewHandler.sendEmptyMessageDelayed(11, 200);
                    }
                    //1. 取消筛选状态
                    tv_all_c.setSelected(false);
                    tv_all_c2.setSelected(false);

                    setSeleted(tv_all_c2, false);
                    setSeleted(tv_all_c, false);
                    //2.设置选中
                    tv_all_city.setSelected(true);
                    tv_all_city2.setSelected(true);

                    setSeleted(tv_all_city, true);
                    setSeleted(tv_all_city2, true);

                    //3.取消选中状态
                    tv_near.setSelected(false);
                    tv_near2.setSelected(false);

                    setSeleted(tv_near, false);
                    setSeleted(tv_near2, false);

                    img_near_arrow2.setSelected(false);
                    img_near_arrow.setSelected(false);
                    //4.销毁
                    if (mealCategoryPopupWindow != null) {
                        mealCategoryPopupWindow.dismiss();
                    }
                    if (kdSendTypePopWindow != null) {
                        kdSendTypePopWindow.dismiss();
                    }

                    if (sortPopWindow == null) {
                        sortPopWindow = new KDSortPopWindow(this);
                        // A sort choice replaces sort_url, resets to page 1, relabels both bars
                        // and reloads the list.
                        sortPopWindow.setPopurwindow(new InterFaces.closePopurwindow() {
                            @Override
                            public void closePopurWindow(String str, String url) {
                                sort_url = url;
                                page = 1;

                                tv_all_city.setText(str);
                                tv_all_city2.setText(str);

                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);
                                getCaiNiXiHuanList(false);

                                setSeleted(tv_all_city, true);
                                setSeleted(tv_all_city2, true);
                            }
                        });
                        sortPopWindow.setCallBack(new KDSortPopWindow.dismissCallBack2() {
                            @Override
                            public void callBack() {
                                tv_all_city.setSelected(false);
                                tv_all_city2.setSelected(false);
                            }
                        });
                    }
                    // The popup height is 300 px when there are no sort entries; otherwise it is
                    // the entry count times R.dimen.width40. Example: 5 entries at 120 px give 600
                    // px.
                    int height = 300;

                    if (sort_list != null && sort_list.size() != 0) {
                        int size = sort_list.size();
                        height = (int) (size * getResources().getDimension(R.dimen.width40));
                    }
                    sortPopWindow.setData(sort_list, height);
                    //低版本的适配
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 24) {
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            if (!sortPopWindow.isShowing()) {
                                sortPopWindow.showAsDropDown(re_scroll, 0, 0);
                            }
                        } else {
                            if (!sortPopWindow.isShowing()) {
                                sortPopWindow.showAsDropDown(re_fix, 0, 0);
                            }
                        }
                    } else {
                        int top = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(this);
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            int[] location = new int[2];
                            re_scroll.getLocationOnScreen(location);
                            if (!sortPopWindow.isShowing())
                                sortPopWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, top);
                        } else {
                            int[] location = new int[2];
                            re_fix.getLocationOnScreen(location);
                            if (!sortPopWindow.isShowing())
                                sortPopWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, top);
                        }
                    }
                }

                break;

            case R.id.re_near://筛选
            case R.id.re_near2:
                isClickNew = false;
                if (kdSendTypePopWindow != null && kdSendTypePopWindow.isShowing()) {
                    kdSendTypePopWindow.dismiss();
                    tv_near.setSelected(false);
                    tv_near2.setSelected(false);

                    img_near_arrow2.setSelected(false);
                    img_near_arrow.setSelected(false);

                    setSeleted(tv_near, false);
                    setSeleted(tv_near2, false);

                } else {
                    if (re_fix.getVisibility() != View.VISIBLE) {
                        re_fix.setVisibility(View.VISIBLE);
                        mlistview.setSelection(1);
                        viewHandler.sendEmptyMessageDelayed(11, 200);
                    }
                    //1. 取消筛选状态
                    tv_all_c.setSelected(false);
                    tv_all_c2.setSelected(false);

                    setSeleted(tv_all_c, false);
                    setSeleted(tv_all_c2, false);
                    //2,取消排序
                    tv_all_city.setSelected(false);
                    tv_all_city2.setSelected(false);

                    setSeleted(tv_all_city, false);
                    setSeleted(tv_all_city2, false);
                    //3,设置筛选
                    tv_near.setSelected(true);
                    tv_near2.setSelected(true);

                    setSeleted(tv_near, true);
                    setSeleted(tv_near2, true);
                    // 4.设置点击筛选

                    img_near_arrow2.setSelected(true);
                    img_near_arrow.setSelected(true);

                    if (mealCategoryPopupWindow != null) {
                        mealCategoryPopupWindow.dismiss();
                    }
                    if (sortPopWindow != null) {
                        sortPopWindow.dismiss();
                    }
                    if (kdSendTypePopWindow == null) {
                        kdSendTypePopWindow = new KDSendTypePopWindow(this);
                        // The filter popup returns two url values and a count. A count above 0
                        // shows as a badge on both bars, e.g. 2 shows "2" on the red drawable; 0
                        // hides both badges. Both urls replace the previous ones, even when empty.
                        kdSendTypePopWindow.setPopurwindow(new InterFaces.closePopurwindowNew() {
                            @Override
                            public void closePopurWindow(String str, String url1, String url2, int position) {
                                type_url = url1;
                                page = 1;
                                special_url = url2;
                                if (position > 0) {
                                    tv_near_count.setText("" + (position));
                                    tv_near_count2.setText("" + (position));
                                    tv_near_count.setVisibility(View.VISIBLE);
                                    tv_near_count2.setVisibility(View.VISIBLE);

                                    setSeleted(tv_near_count, true);
                                    setSeleted(tv_near_count2, true);

                                    tv_near_count2.setBackground(getResources().getDrawable(R.drawable.roundxml_red_new));
                                    tv_near_count.setBackground(getResources().getDrawable(R.drawable.roundxml_red_new));

                                } else {
                                    tv_near_count.setVisibility(View.GONE);
                                    tv_near_count2.setVisibility(View.GONE);

                                    setSeleted(tv_near_count, false);
                                    setSeleted(tv_near_count2, false);

                                    tv_near_count2.setBackground(getResources().getDrawable(R.drawable.roundxml_lv));
                                    tv_near_count.setBackground(getResources().getDrawable(R.drawable.roundxml_lv));
                                }

                                showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                                refresh.setRefreshEnabled(false);

                                setSeleted(tv_near, true);
                                setSeleted(tv_near2, true);

                                getCaiNiXiHuanList(false);
                            }
                        });
                        kdSendTypePopWindow.setCallBack(new KDSendTypePopWindow.dismissCallBack3() {
                            @Override
                            public void callBack() {
                                tv_near.setSelected(false);
                                tv_near2.setSelected(false);

                                img_near_arrow2.setSelected(false);
                                img_near_arrow.setSelected(false);
                            }
                        });
                    }
                    int height = 300;

                    // Same height rule as the sort popup, counted from the shared type_list.
                    if (SHTApp.type_list != null && SHTApp.type_list.size() != 0) {
                        int size = SHTApp.type_list.size();
                        height = (int) (size * getResources().getDimension(R.dimen.width40));
                    }
                    kdSendTypePopWindow.setData(SHTApp.type_list, height, special_list, type_list_title, special_list_title);

                    //低版本的适配
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 24) {
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            if (!kdSendTypePopWindow.isShowing()) {
                                kdSendTypePopWindow.showAsDropDown(re_scroll, 0, 0);
                            }
                        } else {
                            if (!kdSendTypePopWindow.isShowing()) {
                                kdSendTypePopWindow.showAsDropDown(re_fix, 0, 0);
                            }
                        }
                    } else {
                        int top = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(this);
                        if (re_fix.getVisibility() != View.VISIBLE) {
                            int[] location = new int[2];
                            re_scroll.getLocationOnScreen(location);
                            if (!kdSendTypePopWindow.isShowing())
                                kdSendTypePopWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, top);
                        } else {
                            int[] location = new int[2];
                            re_fix.getLocationOnScreen(location);
                            if (!kdSendTypePopWindow.isShowing())
                                kdSendTypePopWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, top);
                        }
                    }
                }
                break;
            // The cart needs a login. Without a ticket, a toast shows and the login screen opens;
            // the cart screen does not.
            case R.id.re_gouwuche:
                //判断如果没登录返回 登陆Activity
                if (TextUtils.isEmpty(SHTApp.ticket)) {//未登录
                    //跳转登录界面
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    Toast.makeText(this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                    startActivity(intent2);
                    return;
                }
                //进入购物车
                startActivity(new Intent(this, AllShopCarActivity.class));

                break;
            case R.id.re_search://搜索
            case R.id.te_choose:
                Intent intentss = new Intent(this, KDSearchActivity.class);
                startActivity(intentss);
                break;
        }
    }


    //====================扫码跳转======================
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the camera permission used by the scan buttons.
     */
    private static final int REQUEST_CODE_ASK_OPENCAMERA = 99;


    /**
     * 打开相机扫描
     */
    public void openCamera() {
        // Opens the scanner with request code 3. onActivityResult shows any "Code" extra it
        // returns; barcodes for search arrive as ErWeiMaCodeEventShop.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("code", 88);
        startActivityForResult(intent, 3);
    }


    /**
     * Only 13-character codes start a product search. Example: a 13-digit code starts doSearch; an
     * 8-character or empty code shows the barcode-only toast.
     */
    @Subscribe
    public void onEventMainThread(ErWeiMaCodeEventShop eventShop) {
        if (!TextUtils.isEmpty(eventShop.getCode())) {
            if (eventShop.getCode().length() == 13) {
                showProgressDialog(SHTApp.getForeign("加载中..."), false);
                doSearch(eventShop.getCode());
            } else {
                Toast.makeText(this, SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a product by barcode. A result with a non-empty name opens the search screen with
     * the code and name; any other successful response shows a not-found toast. A failed request
     * only hides the dialog.
     */
    private void doSearch(final String barcode) {
        SHTApp.getHttpQueue().cancelAll(SEARCHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.doSearch(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();

                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        JSONObject result = json.optJSONObject("result");
                        if (result != null) {
                            //name
                            String name = result.optString("name");
                            if (!TextUtils.isEmpty(name)) {
                                //跳转搜索页面
                                Intent intent = new Intent(NewKDActivity.this, KDSearchActivity_DIANWAI.class);
                                intent.putExtra("sysCode", barcode);
                                intent.putExtra("name", name);
                                startActivity(intent);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Toast.makeText(NewKDActivity.this, SHTApp.getForeign("没有搜索到商品"), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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
                params.put("barcode", barcode);
                return params;
            }
        };
        request.setTag(SEARCHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 权限回调 --> 将结果通过 GpsPermissionStatus 发送出去
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Turns permission answers into EventBus events or direct actions. Request code 0 posts
        // type-1 events, which this class's subscriber does not act on.
        switch (requestCode) {
            case 0 : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(new GpsPermissionStatus(1, true));
                } else {
                    EventBus.getDefault().post(new GpsPermissionStatus(1, false));
                }
                break;
            }
            case PERMISSION_REQUEST_CODE: {// 定位的权限回调
                // Every permission must be granted. An empty result array, as from a cancelled
                // request, counts as denied.
                boolean allowed = grantResults.length > 0;
                for (int x : grantResults) {
                    if (x == PackageManager.PERMISSION_DENIED) allowed = false;
                }
                if (allowed) {
                    EventBus.getDefault().post(new GpsPermissionStatus(2, true));
                } else if (grantResults.length == 0) {
                    EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                } else {//授权失败
                    // Exactly one denial event is posted, for the first denied permission, whether
                    // or not the system would show a rationale.
                    for (int i = 0; i < permissions.length; i++) {//没有同意
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                //拒绝了 但没有勾选不再提示
                                EventBus.getDefault().post(new GpsPermissionStatus(2, false));

                            } else {
                                //拒绝了 并且不再提示
                                EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                            }

                            break;
                        }
                    }
                }
                return;
            }
            case REQUEST_CODE_ASK_OPENCAMERA: {// 打开相机
                // The camera opens only when the first result is a grant; otherwise a toast shows.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//可以
                    openCamera();
                } else {
                    Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * Loads one page of the list. The mode at call time picks the endpoint; when the response
     * arrives it is parsed by the mode at that moment. Both branches have the same success and
     * failure steps. Filters and coordinates are read when the request is sent.
     */
    private void getCaiNiXiHuanList(final boolean isLoadMore) {
        SHTApp.getHttpQueue().cancelAll(TAG2);
        VolleyRequest request;
        if (isClickNew) {
            request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd_2(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    // Any response hides the no-permission panel, because a list has now been
                    // fetched.
                    re_no_locate_perssion.setVisibility(View.GONE);

                    KDFitstPageContentModel cainixihuan = null;
                    try {
                        cainixihuan = SHTApp.gson.fromJson(s, KDFitstPageContentModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cainixihuan != null && cainixihuan.getErrorCode() == 0 && cainixihuan.getErrorMsg().equals("success")) {
                        KDFirstPageResultModel result = cainixihuan.getResult();
                        // Goods mode: more pages exist while the reported count is above the
                        // current page. Example: count 5 at page 2 means more, so the progress
                        // footer shows; count 2 at page 2 means none.
                        if (isClickNew) {
                            if (result.getCount() > page) {
                                isHasNextPag = true;
                                if (li_progress.getVisibility() != View.VISIBLE) {
                                    li_progress.setVisibility(View.VISIBLE);
                                }
                                li_nomoredate.setVisibility(View.GONE);
                            } else {
                                if (li_progress.getVisibility() != View.GONE) {
                                    li_progress.setVisibility(View.GONE);
                                }
                                isHasNextPag = false;
                            }

                            // Page 1 replaces the rows; later pages append to them.
                            List store_list = result.getList();
                            if (isLoadMore) {
                                adapter.getList().addAll(store_list);
                                refresh.loadMoreComplete();
                            } else {
                                refresh.refreshComplete();
                                adapter.setList(store_list);
                            }

                            hot_keywords = result.getHot_keywords();
                            hot_keywords_time = result.getHot_keywords_time();

                            adapter.setClcikNew(isClickNew);
                            adapter.notifyDataSetChanged();
                            // Pull-to-refresh turns back on 500 ms after the list is drawn.
                            viewHandler.sendEmptyMessageDelayed(7, 500);

                            isLoading = false;
                        } else {
                            // Store mode uses the server's has_more flag instead of a count.
                            if (result.isHas_more()) {
                                isHasNextPag = true;
                                if (li_progress.getVisibility() != View.VISIBLE) {
                                    li_progress.setVisibility(View.VISIBLE);
                                }
                                li_nomoredate.setVisibility(View.GONE);
                            } else {
                                if (li_progress.getVisibility() != View.GONE) {
                                    li_progress.setVisibility(View.GONE);
                                }
                                isHasNextPag = false;
                            }

                            List store_list = result.getStore_list();
                            List activity_list = result.getActivity_list();

                            // Only a first page with more than three stores queues message 6.
                            if (store_list != null && store_list.size() > 3) {
                                if (!isLoadMore) {
                                    viewHandler.sendEmptyMessageDelayed(6, 200);
                                }
                            }

                            if (isLoadMore) {
                                adapter.getList().addAll(store_list);
                                refresh.loadMoreComplete();
                            } else {
                                refresh.refreshComplete();
                                // On page 1, activity entries come first and the stores follow.
                                // Example: 2 activities and 10 stores give 12 rows; later pages
                                // append stores only.
                                if (activity_list != null && activity_list.size() != 0) {
                                    adapter.setList(activity_list);
                                    adapter.getList().addAll(store_list);
                                } else {
                                    adapter.setList(store_list);
                                }
                            }

                            adapter.setClcikNew(isClickNew);

                            hot_keywords = result.getHot_keywords();
                            hot_keywords_time = result.getHot_keywords_time();

                            // Message 12 decides whether the no-more-data footer shows, and how
                            // tall it is.
                            viewHandler.sendEmptyMessage(12);
                            adapter.notifyDataSetChanged();
                            viewHandler.sendEmptyMessageDelayed(7, 500);

                            isLoading = false;
                        }
                        hideProgressDialog();
                    } else {
                        // On a failed page, a load-more call moves page back so the next scroll
                        // asks for the same page. Example: a failed page 3 returns page to 2, and
                        // the next trigger raises it to 3 again.
                        hideProgressDialog();
                        if (isLoadMore) {
                            page--;
                        }
                        isLoading = false;
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // After a non-success response, pull-to-refresh turns back on at once,
                        // with no delay.
                        viewHandler.sendEmptyMessage(7);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hideProgressDialog();
                    // A network failure also lowers page for load-more and ends both refresh
                    // animations.
                    if (isLoadMore) {
                        page--;
                    }
                    isLoading = false;
                    refresh.loadMoreComplete();
                    re_no_locate_perssion.setVisibility(View.GONE);
                    refresh.refreshComplete();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Device-Id", SHTApp.deviceUuid);
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        params.put("ticket", SHTApp.ticket);
                    }
                    params.put("app_type", "2");
                    if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                        params.put("now_lang", SHTApp.now_lang_value);
                    }
                    params.put("now_city", SHTApp.area_id);
                    params.put("app_version", SHTApp.versionCode + "");
                    // The list always sends the shop coordinates. Before any header load sets them
                    // they are 0, so "0.0" is sent.
                    params.put("user_lat", SHTApp.LatKD + "");
                    params.put("user_long", SHTApp.LogKD + "");
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                    params.put("page", page + "");

                    if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                        params.put("now_shop_city", SHTApp.now_shop_city);
                    }

                    // The keywords are joined with single spaces. Example: ["pizza","tea"] becomes
                    // "pizza tea".
                    if (hot_keywords != null && hot_keywords.size() != 0) {
                        int size = hot_keywords.size();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < size; i++) {
                            if (i == 0) {
                                buffer.append(hot_keywords.get(i));
                            } else {
                                buffer.append(" ");
                                buffer.append(hot_keywords.get(i));
                            }
                        }
                        if (buffer.length() != 0) {
                            //热词
                            params.put("hot_keywords", buffer.toString());
                        }
                    }

                    if (!TextUtils.isEmpty(hot_keywords_time)) {
                        //热词时间戳
                        params.put("hot_keywords_time", hot_keywords_time);
                    }
                    // Repeats the now_city key only when area_id is non-empty; the second put
                    // replaces the first entry.
                    if (!TextUtils.isEmpty(SHTApp.area_id)) {
                        params.put("now_city", SHTApp.area_id);
                    }
                    if (!TextUtils.isEmpty(SHTApp.area_id2)) {
                        params.put("now_city2", SHTApp.area_id2);
                    }
                    if (!TextUtils.isEmpty(cat_url)) {
                        params.put("cat_url", cat_url);
                    }
                    if (!TextUtils.isEmpty(sort_url)) {
                        params.put("sort_url", sort_url);
                    }
                    if (!TextUtils.isEmpty(special_url)) {
                        params.put("special_url", special_url);
                    }
                    if (!TextUtils.isEmpty(sort_id)) {
                        params.put("sort_id", sort_id);
                    }
                    if (!TextUtils.isEmpty(type_url)) {
                        params.put("type_url", type_url);
                    }
                    return params;
                }
            };
        } else {
            // Store-mode request to new_cainixihuan_kd. Its parsing and parameters are the same as
            // the goods-mode request above.
            request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    re_no_locate_perssion.setVisibility(View.GONE);

                    KDFitstPageContentModel cainixihuan = null;
                    try {
                        cainixihuan = SHTApp.gson.fromJson(s, KDFitstPageContentModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cainixihuan != null && cainixihuan.getErrorCode() == 0 && cainixihuan.getErrorMsg().equals("success")) {
                        KDFirstPageResultModel result = cainixihuan.getResult();
                        if (isClickNew) {
                            if (result.getCount() > page) {
                                isHasNextPag = true;
                                if (li_progress.getVisibility() != View.VISIBLE) {
                                    li_progress.setVisibility(View.VISIBLE);
                                }
                                li_nomoredate.setVisibility(View.GONE);
                            } else {
                                if (li_progress.getVisibility() != View.GONE) {
                                    li_progress.setVisibility(View.GONE);
                                }
                                isHasNextPag = false;
                            }

                            List store_list = result.getList();
                            if (isLoadMore) {
                                adapter.getList().addAll(store_list);
                                refresh.loadMoreComplete();
                            } else {
                                refresh.refreshComplete();
                                adapter.setList(store_list);
                            }

                            hot_keywords = result.getHot_keywords();
                            hot_keywords_time = result.getHot_keywords_time();

                            adapter.setClcikNew(isClickNew);
                            adapter.notifyDataSetChanged();
                            viewHandler.sendEmptyMessageDelayed(7, 500);

                            isLoading = false;
                        } else {
                            if (result.isHas_more()) {
                                isHasNextPag = true;
                                if (li_progress.getVisibility() != View.VISIBLE) {
                                    li_progress.setVisibility(View.VISIBLE);
                                }
                                li_nomoredate.setVisibility(View.GONE);
                            } else {
                                if (li_progress.getVisibility() != View.GONE) {
                                    li_progress.setVisibility(View.GONE);
                                }
                                isHasNextPag = false;
                            }

                            List store_list = result.getStore_list();
                            List activity_list = result.getActivity_list();

                            if (store_list != null && store_list.size() > 3) {
                                if (!isLoadMore) {
                                    viewHandler.sendEmptyMessageDelayed(6, 200);
                                }
                            }

                            if (isLoadMore) {
                                adapter.getList().addAll(store_list);
                                refresh.loadMoreComplete();
                            } else {
                                refresh.refreshComplete();
                                if (activity_list != null && activity_list.size() != 0) {
                                    adapter.setList(activity_list);
                                    adapter.getList().addAll(store_list);
                                } else {
                                    adapter.setList(store_list);
                                }
                            }


                            adapter.setClcikNew(isClickNew);

                            hot_keywords = result.getHot_keywords();
                            hot_keywords_time = result.getHot_keywords_time();

                            viewHandler.sendEmptyMessage(12);
                            adapter.notifyDataSetChanged();
                            viewHandler.sendEmptyMessageDelayed(7, 500);

                            isLoading = false;
                        }
                        hideProgressDialog();
                    } else {
                        hideProgressDialog();
                        if (isLoadMore) {
                            page--;
                        }
                        isLoading = false;
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        viewHandler.sendEmptyMessage(7);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hideProgressDialog();
                    if (isLoadMore) {
                        page--;
                    }
                    isLoading = false;
                    refresh.loadMoreComplete();
                    re_no_locate_perssion.setVisibility(View.GONE);
                    refresh.refreshComplete();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Device-Id", SHTApp.deviceUuid);
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        params.put("ticket", SHTApp.ticket);
                    }
                    params.put("app_type", "2");
                    if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                        params.put("now_lang", SHTApp.now_lang_value);
                    }
                    params.put("now_city", SHTApp.area_id);
                    params.put("app_version", SHTApp.versionCode + "");
                    params.put("user_lat", SHTApp.LatKD + "");
                    params.put("user_long", SHTApp.LogKD + "");
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                    params.put("page", page + "");
                    if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                        params.put("now_shop_city", SHTApp.now_shop_city);
                    }

                    if (hot_keywords != null && hot_keywords.size() != 0) {
                        int size = hot_keywords.size();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < size; i++) {
                            if (i == 0) {
                                buffer.append(hot_keywords.get(i));
                            } else {
                                buffer.append(" ");
                                buffer.append(hot_keywords.get(i));
                            }
                        }
                        if (buffer.length() != 0) {
                            //热词
                            params.put("hot_keywords", buffer.toString());
                        }
                    }

                    if (!TextUtils.isEmpty(hot_keywords_time)) {
                        //热词时间戳
                        params.put("hot_keywords_time", hot_keywords_time);
                    }
                    if (!TextUtils.isEmpty(SHTApp.area_id)) {
                        params.put("now_city", SHTApp.area_id);
                    }
                    if (!TextUtils.isEmpty(SHTApp.area_id2)) {
                        params.put("now_city2", SHTApp.area_id2);
                    }
                    if (!TextUtils.isEmpty(cat_url)) {
                        params.put("cat_url", cat_url);
                    }
                    if (!TextUtils.isEmpty(sort_url)) {
                        params.put("sort_url", sort_url);
                    }
                    if (!TextUtils.isEmpty(special_url)) {
                        params.put("special_url", special_url);
                    }
                    if (!TextUtils.isEmpty(sort_id)) {
                        params.put("sort_id", sort_id);
                    }
                    if (!TextUtils.isEmpty(type_url)) {
                        params.put("type_url", type_url);
                    }
                    return params;
                }
            };
        }

        request.setTag(TAG2);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Starts one location attempt. If GPS is off it shows the prompt and returns without locating.
     * Any earlier client is stopped and unhooked before a new one replaces it, so only one client
     * reports to myListener.
     */
    private void initLocation() {
        //判断GPS是否开启
        if (!Utils.isOPen(this)) {
            showOpenGPSDialog();
            return;
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        //设置定位条件
        locationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 高精度
        option.setOpenGps(true);

        option.setAddrType("all");
        option.disableCache(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // A 5000 ms interval is set, but the listener stops the client on every callback, so each
        // start gives one fix.
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms

        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);//可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的service进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        // The options must be set before start() for this client to use them.
        locationClient.setLocOption(option);

        locationClient.start();    //开始LocationClient
    }

    /**
     * 保存定位的经纬度
     *
     * @param tcLog
     */
    private void stroeGPSData(LocateModel tcLog) {
        // Saves the fix as strings in GPSStore, creating the store on first use.
        if (gpsStore == null) {
            gpsStore = new GPSStore(this);
        }
        gpsStore.putString("lat", "" + tcLog.lat);
        gpsStore.putString("lng", "" + tcLog.lng);
        gpsStore.commit();
    }


    /**
     * Location client of the last initLocation call; onDestroy stops it.
     */
    LocationClient locationClient;
    BDLocationListener myListener = new MyLocationListener();

    /**
     * Handles a location callback. It stops the client first. A fix with a zero latitude or
     * longitude counts as failed: with GPS off the prompt shows, otherwise locating starts again.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationClient.stop();
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                LocateModel locateModel = new LocateModel();
                String locationDescribe = location.getLocationDescribe();//返回在xx附近结果

                locateModel.cityName = location.getCity();

                // A latitude whose text contains "4.9E" is saved as 0,0 in GPSStore, while
                // SHTApp.Lat/Log_2 below still take the raw values.
                if (("" + location.getLatitude()).contains("4.9E")) {
                    locateModel.lat = 0;
                    locateModel.lng = 0;
                } else {
                    locateModel.lat = location.getLatitude();
                    locateModel.lng = location.getLongitude();
                }

                stroeGPSData(locateModel);

                //更新全局的经纬度
                SHTApp.Lat = location.getLatitude();
                SHTApp.Log_2 = location.getLongitude();

                re_no_locate_perssion.setVisibility(View.GONE);

                // With the fix stored, the city lookup decides whether to switch city or load
                // directly.
                getAreaInfos();
            } else {
                // A failed fix with GPS on starts locating again.
                if (!Utils.isOPen(NewKDActivity.this)) {
                    hideProgressDialog();
                    showOpenGPSDialog();
                } else {
                    locationClient.start();
                }
            }
        }
    }

    /**
     * GPS prompt, built once and shown again on each showOpenGPSDialog call.
     */
    InteractiveDialog mInteractiveDlg;

    /**
     * Asks the user to turn on location. "OK" opens the system location settings; "Cancel" opens
     * the address picker with the reload-on-return flag set. Each call also sets the address label
     * to the failure text and marks the prompt as shown for the GpsEvent handler.
     */
    private void showOpenGPSDialog() {
        if (mInteractiveDlg == null) {
            mInteractiveDlg = new InteractiveDialog(this);
            mInteractiveDlg.setTitle(SHTApp.getForeign("请开启定位"));
            mInteractiveDlg.setOkTitle(SHTApp.getForeign("去开启"));
            mInteractiveDlg.setGravity();
            mInteractiveDlg.setSummary(SHTApp.getForeign("您的位置信息将用于位置接口的相关距离计算"));
            mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 555);//此为设置完成后返回到获取界面

                }

                @Override
                public void onCancel() {
                    isOpenChangeAddressBtn = true;

                    Intent intent = new Intent(NewKDActivity.this, KDChangeAddressActivity.class);
                    intent.putExtra("AddressKDString", AddressKDString);
                    intent.putExtra("addressName", te_address.getText().toString().trim());
                    startActivity(intent);

                }
            });
        }
        te_address.setText(SHTApp.getForeign("定位失败"));

        isOpenGpsBtnClick = true;
        mInteractiveDlg.show();
    }


    /**
     * True while a GPS prompt is pending. The GpsEvent handler then checks the GPS state again
     * instead of acting only on a visible dialog.
     */
    boolean isOpenGpsBtnClick = false;

    //监听gps
    @Subscribe
    public void onEventMainThread(GpsEvent gpsEvent) {
        // After the prompt has been shown: if GPS is still off the prompt shows again; otherwise
        // the dialog closes and one location attempt starts. Without that mark, locating starts
        // only when the dialog is still showing.
        if (isOpenGpsBtnClick) {
            if (!Utils.isOPen(NewKDActivity.this)) {
                showOpenGPSDialog();
            } else {
                if (mInteractiveDlg != null) {
                    if (mInteractiveDlg.isShowing()) {
                        mInteractiveDlg.dismiss();
                    }
                }
                showProgressDialog(SHTApp.getForeign("定位中..."), true);
                initLocation();
                isOpenGpsBtnClick = false;
            }
        } else {
            if (mInteractiveDlg != null) {
                if (mInteractiveDlg.isShowing()) {
                    mInteractiveDlg.dismiss();
                    showProgressDialog(SHTApp.getForeign("定位中..."), true);
                    initLocation();
                    isOpenGpsBtnClick = false;
                }
            }
        }
    }


    /**
     * Routes a banner or menu url by substring tests in a fixed order; the first match wins, and
     * the tests are case-sensitive. Each extracted value is everything after its marker to the end
     * of the url, so "cat_url=fruit&x=1" gives "fruit&x=1". Example: "...#shop-1234" opens store
     * "1234"; a url that matches no test opens in WebViewActivity.
     */
    private void handleUrl(String url, String title) {
        /**
         * C=Shop&a=index&cat-url=fruit/all(&)(cat)   --->筛选某个类
         * C=Shop&a=index#cat-fruit/11111/all
         * C=Shop&a=index#shop-1234(&)(cat)
         * C=Service&a=publish_detail&type=3
         */
        if (TextUtils.isEmpty(url)) return;
        // Publish pages of type 2 or 3 need a login and otherwise go to the login screen.
        if (url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))) {

            if (TextUtils.isEmpty(SHTApp.ticket)) {
                Intent intent2 = new Intent(this, LoginActivity.class);
                Toast.makeText(this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                startActivity(intent2);
                return;
            }
            startActivity(new Intent(this, UniversalPapTuiActivity.class));
        } else if (url.contains("c=Shop") && url.contains("cat_url=")) {
            //进入筛选界面 将 cat_url 传递过去 进行二次请求
            String substring = url.substring(url.indexOf("cat_url=") + "cat_url=".length(), url.length());
            if (!TextUtils.isEmpty(substring)) {
                trunToInfoActivity(substring, title);
            }
        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            //进入筛选界面 将 cat-url 传递过去 进行二次请求
            String substring = url.substring(url.indexOf("#cat-") + "#cat-".length(), url.length());
            if (!TextUtils.isEmpty(substring)) {
                trunToInfoActivity(substring, title);
            }
        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
        } else if (url.contains("c=Shop") && url.contains("&cat-url=")) {
            String substring = url.substring(url.indexOf("&cat-url=") + "&cat-url=".length(), url.length());
            if (!TextUtils.isEmpty(substring)) {
                trunToInfoActivity(substring, title);
            }
        } else if (url.contains("c=Shop") && url.contains("&cat=")) {
            String substring = url.substring(url.indexOf("&cat=") + "&cat=".length(), url.length());
            if (!TextUtils.isEmpty(substring)) {
                trunToInfoActivity(substring, title);
            }
        } else if (url.contains("#shop-")) {
            String substring = url.substring(url.indexOf("#shop-") + "#shop-".length(), url.length());
            Intent intent = new Intent(this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", title);
            intent.putExtra("store_id", substring);
            startActivity(intent);
        } else if (url.contains("c=Shop") && url.contains("a=index")) {
            //-- 不做任何处理
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    /**
     * 显示 推广位
     *
     * @param recommendFatherModel
     * @return
     */
    private View getRecommendView(final RecommendFatherModel recommendFatherModel) {
        // Builds one recommendation page: a banner image, store logo, name, description, goods
        // grid and coupon row. The banner height is 0.2388 of the padded width, e.g. 1020 px gives
        // 243 px. A tap on the page opens the store; a tap on a goods tile opens the store at that
        // goods and sort.
        View recommendView = inflater.inflate(R.layout.item_tuijian, null);
        //大图
        ImageView imgBigBg = recommendView.findViewById(R.id.imgBigBg);
        int totalWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (Utils.mul(totalWidth, 0.2388)));
        imgBigBg.setLayoutParams(layoutParams1);

        ImageView img_store = recommendView.findViewById(R.id.img_store);
        TextView tv_store_name = recommendView.findViewById(R.id.tv_store_name);
        TextView tv_store_desc = recommendView.findViewById(R.id.tv_store_desc);

        MyGridView gridview = recommendView.findViewById(R.id.gridview);
        FlowLayout linearLayout = recommendView.findViewById(R.id.li_add);

        final TuijianAdapter adapter = new TuijianAdapter(this);
        adapter.setList(recommendFatherModel.getGoods_list());
        gridview.setAdapter(adapter);
        //大图
        imageLoader.displayImage(recommendFatherModel.getStore_image(), imgBigBg, SHTApp.options_cacheOnDisc);
        //商家logo
        imageLoader.displayImage(recommendFatherModel.getMerchant_logo(), img_store, SHTApp.options_cacheOnDiscWithRound);
        tv_store_name.setText(recommendFatherModel.getStore_name());
        //描述页面
        tv_store_desc.setText(recommendFatherModel.getRecommend_desc());

        final List<CouponModel> coupon_list = recommendFatherModel.getCoupon_list();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RecommendGoodsModel recommendGoodsModel = (RecommendGoodsModel) adapter.getList().get(i);
                Intent intent = new Intent(NewKDActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id",recommendGoodsModel.getStore_id());
                intent.putExtra("goods_id",recommendGoodsModel.getGoods_id());
                intent.putExtra("sort_id",recommendGoodsModel.getSort_id());
                startActivity(intent);
            }
        });
        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewKDActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id", recommendFatherModel.getStore_id());
                startActivity(intent);
            }
        });
        // Coupons fill the flow layout; without coupons it is emptied and hidden.
        if (coupon_list != null && coupon_list.size() != 0) {
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);
            for (CouponModel couponModel : coupon_list) {
                linearLayout.addView(getView(couponModel));
            }
        } else {
            linearLayout.removeAllViews();
            if (linearLayout.getVisibility() != View.GONE) {
                linearLayout.setVisibility(View.GONE);
            }
        }
        return recommendView;
    }

    /**
     * Shows the coupon text, or its value when the text is empty.
     */
    private View getView(CouponModel couponModel) {
        View view = inflater.inflate(R.layout.item_kd_discount2, null);
        TextView tv_text = view.findViewById(R.id.tv_text);

        if (TextUtils.isEmpty(couponModel.getText())) {
            tv_text.setText(couponModel.getValue());
        } else {
            tv_text.setText(couponModel.getText());
        }

        return view;
    }

    /**
     * recommend_shop_list
     *
     * @param recommend_shop_list
     */
    private void loadRecommend(List<RecommendFatherModel> recommend_shop_list) {
        // Builds the recommendation pager, with dots only when there is more than one page, and
        // restarts its looping message.
        List<View> recommendList = new ArrayList<>();
        if (recommend_shop_list == null || recommend_shop_list.size() == 0) {
            headView.findViewById(R.id.layout_viewpager_recommend).setVisibility(View.GONE);
        } else {
            topImgLengthRe = recommend_shop_list.size();
            headView.findViewById(R.id.layout_viewpager_recommend).setVisibility(View.VISIBLE);
            for (RecommendFatherModel recommendFatherModel : recommend_shop_list) {
                View recommendView = getRecommendView(recommendFatherModel);
                recommendList.add(recommendView);
            }
        }
        if (mvp_Ad_recommend == null) {
            mvp_Ad_recommend = headView.findViewById(R.id.mvp_Ad_recommend);
        }
        if (ll_points_recommend == null) {
            ll_points_recommend = headView.findViewById(R.id.ll_points_recommend);
        }
        if (ll_points_recommend.getChildCount() > 0) {
            ll_points_recommend.removeAllViews();
        }
        for (int i = 0; i < recommendList.size(); i++) {
            if (recommendList.size() == 1) {
                break;
            }
            View view = new View(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            mParams.leftMargin = 10;
            view.setLayoutParams(mParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus1);

            } else {
                view.setBackgroundResource(R.drawable.dot_blur);

            }
            ll_points_recommend.addView(view);
        }

        mvp_Ad_recommend.setOnPageChangeListener(new GuidePageChangeListenerTuiJian());
        mvp_Ad_recommend.setAdapter(new TakeOutAdvAdapter(recommendList));
        // The listener returns false, so the pager still handles the swipe; it only pauses
        // auto-advance while a finger is down.
        mvp_Ad_recommend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isContinueRe = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinueRe = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinueRe = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        if (viewHandler != null) {
            // The pending message is removed before a new one is queued, so repeated header loads
            // do not start several loops that advance the pager faster.
            viewHandler.removeMessages(3);
            viewHandler.sendEmptyMessageDelayed(3, 3500L);
        }
    }

    /**
     * 设置 滚动
     *
     * @param bannerList
     */
    private void loadTopImg(List<BannerModel> bannerList) {

        // Fills two carousels from the same list: the multi-type Banner, where type "1" is an
        // image, "2" is a video and any other type is shown as an image, and the older advPager,
        // one image per entry. An empty list hides the Banner, and also the advPager section when
        // the list is empty or null.
        if (ListUtil.notEmpty(bannerList)) {
            banner.setVisibility(View.VISIBLE);

            this.bannerList.clear();
            for (BannerModel bannerModel : bannerList) {
                MultiBannerBean multiBannerBean;
                if ("1".equals(bannerModel.getType())) {//图片
                    multiBannerBean = new MultiBannerBean(bannerModel.getPic(), bannerModel.getUrl(), 1);
                    this.bannerList.add(multiBannerBean);
                } else if ("2".equals(bannerModel.getType())) {//视频
                    multiBannerBean = new MultiBannerBean(bannerModel.getVideo(), bannerModel.getPic(), "", 2);
                    this.bannerList.add(multiBannerBean);
                } else {//默认 图片
                    multiBannerBean = new MultiBannerBean(bannerModel.getPic(), bannerModel.getUrl(), 1);
                    this.bannerList.add(multiBannerBean);
                }
            }
            initBanner(bannerList);
        } else {
            banner.setVisibility(View.GONE);
        }
        if (bannerList == null || bannerList.size() == 0) {
            headView.findViewById(R.id.layout_viewpager).setVisibility(View.GONE);
        } else {
            topImgLength = bannerList.size();
            viewList = new ArrayList<>();
            for (final BannerModel model : bannerList) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageLoader.displayImage(model.getPic(), imageView, SHTApp.options_cacheOnDisc);

                final String url = model.getUrl();
                final String name = model.getName();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Links containing "shop_index/index" point to this screen, so a tap on
                        // them does nothing.
                        if (!TextUtils.isEmpty(url) && url.contains("shop_index/index")) {//完全不做任何处理
                            return;
                        }
                        handleUrl(url, name);
                    }
                });

                viewList.add(imageView);
            }
        }


        if (viewList == null) {
            return;
        }

        imageViews = new ImageView[viewList.size()];
        if (Points.getChildCount() > 0) {
            Points.removeAllViews();
        }

        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.size() == 1) {
                break;
            }
            View view = new View(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            mParams.leftMargin = 10;
            view.setLayoutParams(mParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus1);

            } else {
                view.setBackgroundResource(R.drawable.dot_blur);

            }
            Points.addView(view);
        }

        advPager.setAdapter(new TakeOutAdvAdapter(viewList));
        advPager.setOnPageChangeListener(new GuidePageChangeListener());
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
        if (viewHandler != null) {
            // Same single-loop restart as the recommendation pager, with message 1.
            viewHandler.removeMessages(1);
            viewHandler.sendEmptyMessageDelayed(1, 3500L);
        }
    }

    /**
     * Binds the converted beans to the Banner. One bean is made per model, in order, so a Banner
     * position also indexes bannerModels. Only type-"1" pages respond to taps. Starting a video
     * stops the Banner's auto-loop.
     */
    private void initBanner(List<BannerModel> bannerModels) {
        MultipleTypesAdapter multipleTypesAdapter = new MultipleTypesAdapter(this, bannerList);
        multipleTypesAdapter.setOnStartClickListener(() -> {
            banner.isAutoLoop(false);
        });
        banner.addBannerLifecycleObserver(this).setAdapter(multipleTypesAdapter).setIndicator(new CircleIndicator(this))
                .setIndicatorGravity(1).setOnBannerListener((data, position) -> {
            //点击事件
            if (!"1".equals(bannerModels.get(position).getType())) {
                return;
            }

            String url = bannerModels.get(position).getUrl();
            String name = bannerModels.get(position).getName();

            if (!TextUtils.isEmpty(url) && url.contains("shop_index/index")) {//完全不做任何处理
                return;
            }
            handleUrl(url, name);

        })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // The first page change takes the video player from the adapter's current
                        // holder, if that holder is a VideoHolder. After that, every change to a
                        // page other than 0 resets the player.
                        if (player == null) {
                            RecyclerView.ViewHolder viewHolder = banner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) viewHolder;
                                player = videoHolder.player;
                            }

                        } else {
                            if (position != 0) {
                                if (player != null) {
                                    player.onVideoReset();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * Video player taken from the Banner. The lifecycle methods pause, resume and detach it.
     */
    private NormalGSYVideoPlayer player;


    /**
     * Click handler for a menu cell. It holds the absolute index into menuList, page × 10 + cell.
     */
    class onClickItem implements View.OnClickListener {
        private int index;

        public onClickItem(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            SliderModel sliderModel = menuList.get(index);
            String url = sliderModel.getUrl();
            handleUrl(url, sliderModel.getName());
        }
    }

    /**
     * 居中广告
     */
    private final class GuidePageChangeListener_center implements ViewPager.OnPageChangeListener {

        /**
         * Keeps the centre dots and what_center in step with the page shown.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            what_center = position;
            if (null != Points_center.getChildAt(prePosition_center)) {
                Points_center.getChildAt(prePosition_center).setBackgroundResource(R.drawable.dot_blur);
            }
            Points_center.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
            prePosition_center = position;
        }

    }


    /**
     * 主要的菜单
     */
    private final class GuidePageChangeListener2 implements ViewPager.OnPageChangeListener {

        /**
         * Moves the red menu dot to the selected page.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            menupoints.getChildAt(prePositionMain).setBackgroundResource(R.drawable.roundgury);
            menupoints.getChildAt(position).setBackgroundResource(R.drawable.roundred);
            prePositionMain = position;
        }

    }

    /**
     * 推荐
     */
    private final class GuidePageChangeListenerTuiJian implements ViewPager.OnPageChangeListener {

        /**
         * Syncs the recommendation dots and whatRe with the selected page, so auto-advance
         * continues from where the user swiped. Missing dots are skipped.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            whatRe = position;
            if (ll_points_recommend != null && ll_points_recommend.getChildAt(prePositionRe) != null) {
                ll_points_recommend.getChildAt(prePositionRe).setBackgroundResource(R.drawable.dot_blur);
            }
            if (ll_points_recommend != null && ll_points_recommend.getChildAt(position) != null) {
                ll_points_recommend.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
            }
            prePositionRe = position;
        }

    }

    /**
     * 滚动 位置
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Same for the top pager: dots and what follow the selected page.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            what = position;
            if (Points != null && Points.getChildAt(prePosition) != null) {
                Points.getChildAt(prePosition).setBackgroundResource(R.drawable.dot_blur);
            }
            if (Points != null && Points.getChildAt(position) != null) {
                Points.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
            }
            prePosition = position;
        }

    }


    /**
     * Counters for the next auto-advance page, used modulo each pager's length. Example: a length
     * of 4 and what 6 show page 2.
     */
    int whatRe, what, what_center;

    private Handler viewHandler = new Handler() {
        @Override
        @TargetApi(19)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // While paused or empty, the tick only queues itself again, so the loop
                    // survives until the pager can move.
                    if (!isContinue || topImgLength <= 0) {
                        viewHandler.sendEmptyMessageDelayed(1, 3500L);
                        return;
                    }

                    advPager.setCurrentItem(what % topImgLength);
                    what += 1;
                    viewHandler.sendEmptyMessageDelayed(1, 3500L);
                    break;
                case 2:
                    if (!isContinue_center || topImgLength_center <= 0) {
                        viewHandler.sendEmptyMessageDelayed(2, 3500L);
                        return;
                    }

                    advPager_center.setCurrentItem(what_center % topImgLength_center);
                    what_center += 1;
                    viewHandler.sendEmptyMessageDelayed(2, 3500L);
                    break;
                case 3:
                    if (!isContinueRe || topImgLengthRe <= 0) {
                        viewHandler.sendEmptyMessageDelayed(3, 3500L);
                        return;
                    }

                    mvp_Ad_recommend.setCurrentItem(whatRe % topImgLengthRe);
                    whatRe += 1;
                    viewHandler.sendEmptyMessageDelayed(3, 3500L);
                    break;
                case 5:
                    mlistview.setFocusable(false);
                    hideProgressDialog();
                    break;
                case 7:
                    refresh.setRefreshEnabled(true);
                    break;
                // Sizes the no-more-data footer. With no rows it fills the screen minus the bars.
                // Otherwise it fills the space below the rows, at least width60. Example: a 2000
                // px screen, 1200 px of rows, width45 of 135 and width50 of 150 give 515 px. A
                // result of 0 or less hides the footer.
                case 12://判断是否显示 没有更多数据
                    if (isHasNextPag) {
                        return;
                    }
                    if (adapter.getList() == null || adapter.getList().size() == 0) {
                        int height = SHTApp.screenHeight
                                - (int) getResources().getDimension(R.dimen.width45)
                                - (int) getResources().getDimension(R.dimen.width50) * 2
                                - Utils.getStatusBarHeight(NewKDActivity.this);
                        li_nomoredate.setVisibility(View.VISIBLE);
                        if (li_progress.getVisibility() != View.GONE) {
                            li_progress.setVisibility(View.GONE);
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) li_nomoredate.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = SHTApp.screenWidth;
                        li_nomoredate.setLayoutParams(layoutParams);
                        return;
                    }

                    int height = SHTApp.screenHeight - getListViewHeight()
                            - (int) getResources().getDimension(R.dimen.width45)
                            - (int) getResources().getDimension(R.dimen.width50);
                    if (height > 0) {
                        li_nomoredate.setVisibility(View.VISIBLE);
                        int minHeight = (int) getResources().getDimension(R.dimen.width60);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) li_nomoredate.getLayoutParams();
                        layoutParams.height = height < minHeight ? minHeight : height;
                        layoutParams.width = SHTApp.screenWidth;
                        li_nomoredate.setLayoutParams(layoutParams);
                    } else {
                        li_nomoredate.setVisibility(View.GONE);
                    }
                    break;
                // Pulls the list back by the separator height minus 5 plus the pinned grid height
                // plus 30, after setSelection(1) has moved it under the pinned bar.
                case 10://向上滚动让 导航栏显示出来
                    int separatorHeight = (int) getResources().getDimension(R.dimen.width45) - 5;
                    int scrollHeight = gridviewFix.getHeight() + 30;
                    mlistview.scrollListBy(-(separatorHeight + scrollHeight));
                    break;
                case 11://向上滚动让 导航栏显示出来
                    int separatorHeight2 = (int) getResources().getDimension(R.dimen.width45) - 5;
                    mlistview.scrollListBy(-(separatorHeight2));
                    break;
            }
        }


    };

    /**
     * Sums the rows' heights by building and measuring a fresh view for each adapter item, so the
     * cost grows with the row count. The header and footer are not counted. A spec of 0 is the
     * unspecified mode with size 0.
     */
    private int getListViewHeight() {
        List<Object> list = adapter.getList();
        int totalHeight = 0;
        if (list != null && adapter.getList().size() != 0) {
            int count = adapter.getCount();
            for (int index = 0; index < count; index++) {
                View childView = adapter.getView(index, null, mlistview);
                childView.measure(0,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += childView.getMeasuredHeight();
            }
        }

        return totalHeight;
    }

    //------------------------------------------点击菜单--------------------
    private void initMainMenu(List<SliderModel> menuList) {
        // Splits the flat menu into pages of 10 cells, in two rows of 5. The page count is rounded
        // up. Example: 23 items give 3 pages, and the last page fills 3 cells. Cell j goes into
        // row j/5 at slot j%5 and indexes menuList at i × 10 + j. An empty list hides the menu
        // section, found by numeric id.
        if (menuList == null || menuList.size() == 0) {
            headView.findViewById(2131297845).setVisibility(View.GONE);
            return;
        }
        this.menuList = menuList;


        viewListMain = new ArrayList<>();
        int size = menuList.size();
        int pageCount = 0;
        if (size % 10 == 0) {
            pageCount = size / 10;
        } else {
            pageCount = (size / 10) + 1;
        }
        menupoints.removeAllViews();
        prePositionMain = 0;

        for (int i = 0; i < pageCount; i++) {
            LinearLayout object = (LinearLayout) inflater.inflate(R.layout.activity_tenmenu, null);


            //------------ 如果menuList的长度 pageCount = 1, size<=5 两个部分中间 divider --GONE
            if (pageCount == 1 && size <= 5) {
                object.findViewById(R.id.halfView).setVisibility(View.GONE);

                View child = headView.findViewById(2131297845);
                int height = (int) getResources().getDimension(R.dimen.width100);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height);

                child.setLayoutParams(layoutParams);
            }



            viewListMain.add(object);
            View view = new View(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            mParams.leftMargin = 10;
            view.setLayoutParams(mParams);

            if (i == 0) {
                view.setBackgroundResource(R.drawable.roundred);
            } else {
                view.setBackgroundResource(R.drawable.roundgury);
            }
            menupoints.addView(view);

            // A single page has no indicator.
            if (pageCount == 1) {
                menupoints.setVisibility(View.GONE);
            }


            if (i == (pageCount - 1) && pageCount > 1) {//大于1的时候 --> 是最后一个
                // On the last of several pages only the remaining items are placed; a remainder of
                // 0 means a full page of 10.
                int row = size % 10;
                if (row == 0) {
                    row = 10;
                }
                for (int j = 0; j < row; j++) {
                    if (j < 5) {
                        final int index = i * 10 + j;
                        View v_2 = myGetView(index);

                        LinearLayout objectC = (LinearLayout) object.getChildAt(0);//menuLayout1
                        eightLayout = (LinearLayout) objectC.getChildAt(j);

                        eightLayout.setOnClickListener(new onClickItem(index));
                        eightLayout.addView(v_2);
                    } else {
                        final int index = i * 10 + j;

                        View v_2 = myGetView(index);

                        LinearLayout objectC = (LinearLayout) object.getChildAt(1);
                        eightLayout = (LinearLayout) objectC.getChildAt(j % 5);

                        eightLayout.setOnClickListener(new onClickItem(index));
                        eightLayout.addView(v_2);
                    }
                }
            } else {

                int count;

                // A single page holds all items, at most 10 since there is one page.
                if (pageCount == 1) {//只有一页
                    count = menuList.size();
                } else {
                    count = 10;
                }

                for (int j = 0; j < count; j++) {
                    if (j < 5) {
                        final int index = i * 10 + j;

                        View v_2 = myGetView(index);

                        LinearLayout objectC = (LinearLayout) object.getChildAt(0);
                        eightLayout = (LinearLayout) objectC.getChildAt(j);

                        eightLayout.setOnClickListener(new onClickItem(index));
                        eightLayout.addView(v_2);
                    } else {
                        final int index = i * 10 + j;

                        View v_2 = myGetView(index);

                        LinearLayout objectC = (LinearLayout) object.getChildAt(1);
                        eightLayout = (LinearLayout) objectC.getChildAt(j % 5);

                        eightLayout.setOnClickListener(new onClickItem(index));
                        eightLayout.addView(v_2);
                    }
                }
            }
        }

        mymenu.setAdapter(new TakeOutAdvAdapter(viewListMain));
        mymenu.setOnPageChangeListener(new GuidePageChangeListener2());
    }

    /**
     * 菜单
     *
     * @param i
     * @return
     */
    private View myGetView(int i) {
        // Builds one menu cell: an icon loaded by Glide, a name, and a mark badge shown only when
        // the mark name is non-empty.
        View mark = inflater.inflate(R.layout.mymenuitem_new, null, false);
        TextView text = mark.findViewById(R.id.tv);
        TextView tv_discount = mark.findViewById(R.id.tv_discount);
        ImageView img = mark.findViewById(R.id.imh1);
        SliderModel menuModel = menuList.get(i);
        String pic = menuModel.getPic();
        Glide.with(this).load(pic).into(img);
        text.setText(menuModel.getName());

        //discount
        if (!TextUtils.isEmpty(menuModel.getMark_name())) {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(menuModel.getMark_name());
        } else {
            tv_discount.setVisibility(View.GONE);
        }
        return mark;
    }


    /**
     * 跳转列表页
     *
     * @param cat_url
     * @param title
     */
    private void trunToInfoActivity(String cat_url, String title) {
        // Opens the category list screen with the given cat_url and title.
        Intent intent = new Intent(this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", cat_url);
        intent.putExtra("name", title);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------


    @Override
    public void showProgressDialog(String text, boolean iscancelable) {
        // Does nothing before init has created the dialog.
        if (dialog == null) return;

        dialog.setMessage(text);
        dialog.setCancelable(iscancelable);
        dialog.show();
    }

    /**
     * Changes the message of the progress dialog, if it has been created.
     */
    @Override
    public void updateProgressContent(String str) {

        if (dialog != null) {
            dialog.setMessage(str);
        }
    }

    /**
     * The one-argument form makes the dialog cancelable.
     */
    @Override
    public void showProgressDialog(String text) {
        showProgressDialog(text, true);
    }

    /**
     * Safe to call many times; a closed or missing dialog does nothing.
     */
    @Override
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    @Override
    public int getConentLayout() {
        return R.layout.fragment_new_kd_newvison2;
    }

    /**
     * Pull-to-refresh reloads only list page 1, keeping mode and filters. The header is not
     * reloaded.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getCaiNiXiHuanList(false);
    }

    /**
     * Raises page before the request; the failure paths lower it again.
     */
    public void onLoadMore() {
        page++;
        getCaiNiXiHuanList(true);
    }

    /**
     * Only request code 3 from the scanner is handled here: its "Code" extra is shown as a toast.
     * Every code is passed on to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && data != null) {
            String text = data.getStringExtra("Code");
            ToastUtils.showToast(this, text);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
