/*
 * Builds and drives a food-delivery style home screen: a header of banners, menu pages,
 * recommended stores, image grids and flash-sale goods, a pinned filter bar, and a paged store
 * list below it. The flow starts with a location permission request, then a one-shot location fix,
 * and optionally a region check via getAreaInfos and getCity. That leads to doAction, whose home
 * payload fills the header and then triggers getCaiNiXiHuanList for the first list page.
 * Coordinates, city ids and shared lists live in static fields on SHTApp, so other screens can
 * change them and onResume compares them with local copies to decide whether to reload. One
 * Handler runs the auto-advancing pagers and the delayed scroll, refresh and footer adjustments.
 */
package com.tortevia.pingtai.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.JsonSyntaxException;
import com.alleFen.adapter.SeckillAdapter;
import com.alleFen.bean.ShopSeckillGood;
import com.alleFen.mvp.activity.SeckillActivity;
import com.alleFen.utils.ListUtil;
import com.alleFen.wighet.banner.adapter.MultipleTypesAdapter;
import com.alleFen.wighet.banner.bean.MultiBannerBean;
import com.alleFen.wighet.banner.viewholder.VideoHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.AllShopCarActivity;
import com.tortevia.pingtai.activity.KDChangeAddressActivity;
import com.tortevia.pingtai.activity.KDSearchActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.UniversalPapTuiActivity;
import com.tortevia.pingtai.adapter.KDGoodCaiAdapter;
import com.tortevia.pingtai.adapter.KDSJNewAdapter2;
import com.tortevia.pingtai.adapter.PreferenceAdapter;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.adapter.TuijianAdapter;
import com.tortevia.pingtai.dialog.ChooseCouponFirstPageDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.ErWeiMaCodeEventShop;
import com.tortevia.pingtai.events.GpsEvent;
import com.tortevia.pingtai.events.GpsPermissionStatus;
import com.tortevia.pingtai.events.RefreashShopEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BannerModel;
import com.tortevia.pingtai.model.CityInFoModel;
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
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.IntentByUrlUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.widget.CountDownView;
import com.tortevia.pingtai.zb.model.CouponResultModel;
import com.tortevia.pingtai.zb.model.CouponsModel;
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

/**
 * Hosts the whole home screen and acts as its own click listener, pull-to-refresh listener and
 * MainActivity.selectKD callback. The list header (headView) scrolls with the store list. The
 * rootView copies of the filter controls (the *2 and *_fix views inside re_fix) form a pinned bar
 * that onNewScroll shows once the header has scrolled past the filter row, so every filter change
 * has to update both copies.
 */
public class NewKDFragment_NewVison extends Fragment implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, MainActivity.selectKD {
	private Banner banner;
	private ObservableScrollView scrollView;
	private RelativeLayout re_scroll, re_fix;
	private ViewPager advPager = null;
	private ViewPager mvp_Ad_recommend;
	private ViewPager advPager_center = null;
	private LinearLayout li_add, Points, Points_center, ll_points_recommend;
	private LayoutInflater inflater;
	private ImageView[] imageViews = null;
	private View re_no_locate_perssion;
	private ImageView[] imageViews_center = null;
	private CanRefreshLayout refresh;
	/**
	 * Tick counter for the recommended-store pager: each message 3 shows page whatRe %
	 * topImgLengthRe and then increments it. GuidePageChangeListenerTuiJian resets it to the page
	 * the user swiped to.
	 */
	private int whatRe;
	/**
	 * Index of the recommend-pager dot that is currently highlighted, so the next page change can
	 * turn it back to the blurred drawable.
	 */
	int prePositionRe;
	/**
	 * Page views of the top advPager, rebuilt by loadTopImg on every home load; its size decides
	 * how many indicator dots are created.
	 */
	private List viewList;
	private List viewList_center;
	private ImageView img_weather;
	private TextView tv_weather_text, tv_temperature_text;
	private TextView tv_text81, tv_text82;
	private View img_near_arrow,img_near_arrow2;
	private View li_weather, li_search_code;
	private View rootView;
	private View headView;
	private View footerView;
	private CountDownView mCountDown;
	private TextView edit_top;
	private ImageView img_one_big;
	private View re_oneimg_container;
	private TextView te_address, mTvDailySpecial, mTvMore;
	private GPSStore gpsStore;
	private ChooseAddressGPSStore addressGPSStore;
	private ImageLoader imageLoader;
	private TextView tv_near_count, tv_near_count2;
	/**
	 * Request code for the runtime camera permission. It is requested through the Fragment API, so
	 * the result comes back to this fragment's onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_OPENCAMERA = 99;
	private TextView tv_all_c, tv_all_city, tv_near, tv_all_c2, tv_all_city2, tv_near2;
	private UserStore userStore;
	private TextView tv_food_fjsj, tv_food_fjsj_fix;
	private TextView tv_goodCai, tv_goodCai_fix;
	/**
	 * Request code for the location permission. It is requested through ActivityCompat on the
	 * hosting activity, so that result is delivered to the activity rather than to this fragment's
	 * onRequestPermissionsResult.
	 */
	public static final int PERMISSION_REQUEST_CODE = 1;
	private View re_gouwuche;
	private MyGridView gridviewScroll, preferenceGridview;
	private int prePosition = 0;
	private int prePosition_center = 0;
	/**
	 * Pause flags for the three auto-advancing pagers. Touch listeners clear them on DOWN/MOVE and
	 * set them on UP, and the handler skips the page change while a flag is false but keeps
	 * rescheduling itself.
	 */
	private boolean isContinue = true;
	private boolean isContinueRe = true;
	private boolean isContinue_center = true;
	InteractiveDialog mInteractiveDlg;

	private SeckillAdapter mDSAdapter;
	private List<ShopSeckillGood> mDSList;
	private RecyclerView mRvDailySpecial;
	private LinearLayout mLlDailySpecial;

	private MyGridView gridviewFix;
	KDGoodCaiAdapter kdGoodCaiAdapter;
	KDGoodCaiAdapter kdGoodCaiAdapterFix;
	private String sort_id;
	private String locationName;
	/**
	 * Category list for the "good dishes" grids, shared by gridviewScroll and gridviewFix. When it
	 * holds more than 10 entries, item 9 acts as the expand control until the grids are expanded.
	 */
	List<KDSortModel> shop_goods_sort_list;
	private View tv_line1, tv_line2, tv_line1_fix, tv_line2_fix;

	private LinearLayout menupoints;
	private List<SliderModel> menuList;
	private ViewPager mymenu;
	private List viewListMain;
	/**
	 * Indicator dot size in pixels, read once from the margintop6 dimension and used for every dot
	 * row (top banner, center banner, recommend pager, menu pages).
	 */
	private int dotSize;

	private TextView tv_count;
	private LinearLayout eightLayout;
	private LinearLayout li_preference;
	private PreferenceAdapter preferenceAdapter;
	private List<MealCategoryFatherModel> category_list;
	private List<NewSortModel> sort_list;
	private String type_url, special_url;
	protected CustomProgress dialog;
	private View li_nomoredate;
	private LinearLayout li_progress;
	private TextView tv_hand_locate, tv_relocate, tv_location_fail;
	private KDSJNewAdapter2 adapter;
	private TextView tv_tuoke;
	private ListView mlistview;
	/**
	 * actionBarHeight caches the height of the re_top bar after its first non-zero measurement.
	 * scrollHeightNew holds the absolute banner Y from the last scroll callback.
	 */
	private int scrollHeightNew, actionBarHeight;
	private KDSendTypePopWindow kdSendTypePopWindow;
	private KDSortPopWindow sortPopWindow;
	private KDAllCategoryPopupWindow mealCategoryPopupWindow;
	private String sort_url;
	private String cat_url;
	/**
	 * Volley tags used to cancel in-flight requests. Each request method cancels its own tag
	 * before queueing, so only the latest request of that kind can deliver a response. onDestroy
	 * cancels only TAG and TAG2.
	 */
	private static final String AREATAG = "AREATAG", TAG = "NewKDFragment", GETCITY = "GETCITY", SEARCHTAG = "SEARCHTAG", TAG2 = "cainixihuan2";
	/**
	 * Request code for the login screen opened from the coupon dialog. onActivityResult claims the
	 * coupon only when it returns with result code 120.
	 */
	private int GET_SHOP_COUPON_TO_LOGIN = 222;
	/**
	 * Activity id of the last coupon popup, kept so the claim can be retried after login in
	 * onActivityResult.
	 */
	private int activity_id = 0;
	/**
	 * Set when the user is sent to the manual address screen. On the next onResume, if no home
	 * load has completed yet, it triggers a reload (or the GPS dialog) and is cleared.
	 */
	boolean isOpenChangeAddressBtn = false;
	/**
	 * Paging state for the store list: page is the 1-based page to request, isHasNextPag comes
	 * from the last response, and isLoading blocks a second scroll-triggered load while one is in
	 * flight.
	 */
	private int page = 1;
	private boolean isHasNextPag = false;
	private boolean isLoading = false;
	private MainActivity mainActivity;
	/**
	 * Hot keywords and their timestamp from the last list response. They are echoed back on the
	 * next list request and also passed to the search screen.
	 */
	private List<String> hot_keywords = new ArrayList<>();
	private String hot_keywords_time;
	/**
	 * Cleared in onPause, so the refreshShop flag in onResume is acted on only after the fragment
	 * has been paused at least once.
	 */
	private boolean isFirstOpenApp = true;
	/**
	 * Chooses the list endpoint and response shape in getCaiNiXiHuanList: true for the "good
	 * dishes" category list (new_cainixihuan_kd_2, paged by count), false for the nearby-store
	 * list (new_cainixihuan_kd, paged by has_more).
	 */
	private boolean isClickNew = false;
	private String AddressKDString;
	/**
	 * Local copy of the shop coordinates from the last successful home load. onResume compares it
	 * against SHTApp.LatKD/LogKD to detect an address changed on another screen; zero means
	 * nothing has loaded yet.
	 */
	private double LatKDPrivate, LogKDPrivate;
	private String type_list_title, special_list_title;
	private List<SpecialModel> special_list;
	private NormalGSYVideoPlayer player;
	/**
	 * Page counts of the top, recommend and center pagers. The handler only advances a pager while
	 * its count is above zero, which also avoids a modulo by zero.
	 */
	private int topImgLength, topImgLengthRe, topImgLength_center;
	/**
	 * Tick counters for the top and center pagers, used as what % topImgLength in handler messages
	 * 1 and 2 and overwritten by the page-change listeners on a manual swipe.
	 */
	int what = 0;
	int what_center = 0;
	private int prePositionMain = 0;
	/**
	 * One listener instance, registered again on each new LocationClient that initLocation
	 * creates.
	 */
	BDLocationListener myListener = new MyLocationListener();

	/**
	 * Teardown: unregisters the EventBus subscriber registered in onCreateView, cancels the home
	 * and list requests, drops the pending pager and scroll messages, stops location updates and
	 * closes any open popup or progress dialog before the fragment goes away.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Only the TAG and TAG2 requests are cancelled here; area, city, search, cart-count and
		// coupon requests can still complete afterwards.
		SHTApp.getHttpQueue().cancelAll(TAG);
		SHTApp.getHttpQueue().cancelAll(TAG2);
		if (null != viewList) viewList.clear();
		if (null != viewListMain) viewListMain.clear();
		imageViews = null;
		// Passing null removes every pending message and callback, which ends the
		// self-rescheduling pager loops (messages 1, 2 and 3).
		viewHandler.removeCallbacksAndMessages(null);
		if (locationClient != null) {
			locationClient.stop();
		}
		if (null != menuList) menuList.clear();
		if (null != category_list) category_list.clear();
		// These lists live on SHTApp, so clearing them here also empties them for any other screen
		// holding the same reference.
		if (SHTApp.sort_list != null) SHTApp.sort_list.clear();
		if (SHTApp.type_list != null) SHTApp.type_list.clear();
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
		if (player != null) {
			// The player callback is cleared before releasing all videos, so the release does not
			// call back into a destroyed fragment.
			player.setVideoAllCallBack(null);
		}
		super.onDestroy();
		GSYVideoManager.releaseAllVideos();
	}

	@Override
	public void onPause() {
		super.onPause();
		// From now on, onResume may treat a pending refreshShop flag as a request to reload.
		isFirstOpenApp = false;
		if (player != null) {
			player.onVideoPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (player != null) {
			player.onVideoResume();
		}
		// footerView is inflated in onCreateView, so this relies on onCreateView having run before
		// onResume.
		TextView textView = footerView.findViewById(R.id.loadstate_tv);
		textView.setText(SHTApp.getForeign("正在加载..."));
		// A stored private longitude that differs from the shared SHTApp.LogKD means another
		// screen picked a new shop address. For example, a private value of 87.6 against a shared
		// value of 87.9 adopts the new coordinates, shows the new name and reloads with image
		// refresh. Only the longitude is compared.
		if (LatKDPrivate != 0 && LogKDPrivate != 0 && LogKDPrivate != SHTApp.LogKD) {
			LatKDPrivate = SHTApp.LatKD;
			LogKDPrivate = SHTApp.LogKD;
			te_address.setText(SHTApp.LocateName);
			showProgressDialog(SHTApp.getForeign("切换地址...3333"), true);
			doAction(true);
		}
		// Both copies at zero means no home load has succeeded since the fragment was created, so
		// a full load is started.
		if (LatKDPrivate == 0 && LogKDPrivate == 0) {
			doAction(true);
		}

		// Returning from the manual address screen before any load finished: if neither a shop
		// location nor system location is available, ask to turn on GPS; otherwise load.
		if (isOpenChangeAddressBtn && !isLoadCompleted) {
			isOpenChangeAddressBtn = false;
			if (SHTApp.LatKD == 0 && !Utils.isOPen(getActivity())) {
				showOpenGPSDialog();
			} else {
				// Without a device fix, the chosen shop coordinates are copied into the device
				// coordinates, so doAction's request has non-zero user_lat/user_long to send.
				if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
					SHTApp.Lat = SHTApp.LatKD;
					SHTApp.Log_2 = SHTApp.LogKD;
				}
				showProgressDialog(SHTApp.getForeign("加载中..."), true);
				doAction(false);
			}
		}
		if (addressGPSStore == null) {
			addressGPSStore = new ChooseAddressGPSStore(getActivity());
		}
		// The isChangShop flag is only cleared here; its value does not change what this method
		// does next.
		boolean isChangShop = addressGPSStore.getBoolean("isChangShop", false);
		if (isChangShop) {
			addressGPSStore.putBoolean("isChangShop", false);
			addressGPSStore.commit();
		}
		// Runs on every resume, so the cart badge follows changes made on other screens.
		getAllStoreCount();

		// After the first pause, a refreshShop flag set elsewhere is consumed (cleared and
		// committed first) and forces a reload from page 1.
		if (!isFirstOpenApp && userStore.getBoolean("refreshShop", false)) {
			userStore.putBoolean("refreshShop", false);
			userStore.commit();
			page = 1;
			doAction(true);
		}
	}

	/**
	 * Configures the flash-sale countdown. stopTime is the server's end-time string parsed to a
	 * Long in doAction; its unit is whatever CountDownView expects.
	 */
	private void startSeckillCountDown(Long stopTime) {
		mCountDown.setStopTime(stopTime);
		mCountDown.setTextViewBgColor(Color.parseColor("#FF4B33"));
		mCountDown.setTextViewPadding(10, 2, 10, 2);
	}

	//获取区ID请求
	private void getAreaInfos() {
		// Without a device fix there is nothing to look up, so no request is sent. The area check
		// compares the region name for the current coordinates with SHTApp.area_name and then
		// either loads the home page or switches city via getCity.
		if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0)
			return;
		// Cancelling earlier area requests ensures only the latest location's answer can trigger a
		// load or a city switch.
		SHTApp.getHttpQueue().cancelAll(AREATAG);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAreaInfos(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					JSONObject result = object.optJSONObject("result");
					if (result != null) {
						String top_area_name = result.optString("top_area_name");
						String area_id = result.optString("area_id");
						// Names match when either contains the other, so "Shanghai" and "Shanghai
						// City" count as the same region. Without an areaIdNewName, only the
						// region name is checked. With one, a matching name still needs the area
						// id to match the same way; otherwise getCity switches city. A response
						// without "result" triggers nothing.
						if (TextUtils.isEmpty(SHTApp.areaIdNewName)) {
							if (SHTApp.area_name.contains(top_area_name) || top_area_name.contains(SHTApp.area_name)) {
								doAction(false);
							} else {
								//切换了省份，进行切市
								getCity(top_area_name);
							}
						} else if (!SHTApp.area_name.contains(top_area_name) && !top_area_name.contains(SHTApp.area_name)) {
							getCity(top_area_name);
						} else if (!area_id.contains(SHTApp.areaIdNew) && !SHTApp.areaIdNew.contains(area_id)) {
							getCity(top_area_name);
						} else {
							doAction(false);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure, the current city is kept and the home page is loaded
				// anyway, so the screen is not left empty.
				doAction(false);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Every request from this screen sends the same device and session fields. ticket
				// is added only when logged in, so anonymous users get public data.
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

	//根据城市名获取城市ID
	private void getCity(final String countryName) {
		// Resolves a region name to a city id. On success it switches the app's city and reloads;
		// failures are ignored, keeping the previous city.
		SHTApp.getHttpQueue().cancelAll(GETCITY);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCity(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				try {
					JSONObject object = new JSONObject(response);
					int errorCode = object.optInt("errorCode");
					String errorMsg = object.optString("errorMsg");
					if (errorCode == 0 && errorMsg.equals("success")) {
						JSONObject result = object.optJSONObject("result");
						if (result != null) {

							String city_id = result.optString("city_id");
							// An empty city_id leaves everything unchanged. On success the shop
							// coordinates are zeroed and isInitTextView is reset, so doAction
							// sends the device position and rewrites the address label from the
							// new city's response.
							if (!TextUtils.isEmpty(city_id)) {
								SHTApp.area_name = countryName;
								SHTApp.area_id = city_id;
								page = 1;
								SHTApp.LogKD = 0.0;
								SHTApp.LatKD = 0.0;
								isInitTextView = false;
								doAction(true);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					params.put("ticket", SHTApp.ticket);
				}
				params.put("now_city", countryName);
				return params;
			}
		};
		request.setTag(GETCITY);
		SHTApp.getHttpQueue().add(request);
	}


	/**
	 * 购物车数量
	 */
	private void getAllStoreCount() {
		// The cart badge needs a logged-in ticket; anonymous users never send this request, so the
		// badge keeps the GONE set in init.
		if (TextUtils.isEmpty(SHTApp.ticket)) {
			return;
		}
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAllStoreCount(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An HTML page instead of JSON is treated as a failed response: the dialog
						// is hidden and the badge is left as it was.
						if (response.contains("DOCTYPE") && response.contains("html")) {
							hideProgressDialog();
							return;
						}
						try {
							// The shared per-store count map is cleared before parsing, so an
							// error response leaves it empty instead of stale.
							SHTApp.storeGoodsCount.clear();
							JSONObject robj = new JSONObject(response);
							int errorCode = robj.optInt("errorCode");
							String errorMsg = robj.optString("errorMsg");
							if (errorCode == 0 && errorMsg.equals("success")) {
								JSONObject result = robj.optJSONObject("result");
								if (null != result) {
									SHTApp.storeGoodsCount.clear();
									// Each key of result is a store id and its value is that
									// store's item count. For example, {"12":2,"15":3} stores both
									// entries and shows a badge of 5; a total of 0 hides the
									// badge.
									Iterator<String> keys = result.keys();
									int allCount = 0;
									while (keys.hasNext()) {
										String next = keys.next();
										int _count = result.optInt(next);
										allCount += _count;
										SHTApp.storeGoodsCount.put(next, _count);
									}
									if (allCount > 0) {
										tv_count.setVisibility(View.VISIBLE);
										tv_count.setText("" + allCount);
									} else {
										tv_count.setVisibility(View.GONE);
									}

									// The store list adapter is refreshed so list rows can pick up
									// the new per-store counts from SHTApp.storeGoodsCount.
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
					params.put("now_lang", "" + SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", "" + SHTApp.versionCode);
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	// 获取优惠券
	private void getDiscountCard() {
		// The shared flag is set before the request is sent, so the coupon popup is requested at
		// most once while SHTApp keeps it set, even if this request fails.
		if (SHTApp.is_first_coupon_showed) {
			return;
		} else {
			SHTApp.is_first_coupon_showed = true;
		}
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getDiscountCard(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					CouponsModel couponsModel = SHTApp.gson.fromJson(response, CouponsModel.class);
					if (null != couponsModel && couponsModel.getErrorCode() == 0 && couponsModel.getErrorMsg().equals("success")) {
						CouponResultModel result = couponsModel.getResult();
						// The dialog opens only when the server marks the result as an alert; the
						// activity id is saved first so a claim after login can reuse it.
						if (null != result && result.isIs_alert()) {
							activity_id = result.getActivity_id();
							showCouponDialog(result);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					params.put("ticket", SHTApp.ticket);
				}
				params.put("page", "shop_index");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);
	}

	// 展示首页优惠券弹窗
	private void showCouponDialog(CouponResultModel result) {
		// Clicking receive opens the store for a logged-in user. A guest is sent to login for a
		// result instead, and onActivityResult claims the coupon when login returns 120.
		ChooseCouponFirstPageDialog chooseCouponFirstPageDialog = new ChooseCouponFirstPageDialog(getActivity(), result);
		chooseCouponFirstPageDialog.setClickReceive(model -> {
			if (!TextUtils.isEmpty(SHTApp.ticket)) {
				Intent intent = new Intent(getActivity(), StoreActivity_NewVersion.class);
				intent.putExtra("store_id", model.getStore_ids());
				startActivity(intent);
				chooseCouponFirstPageDialog.dismiss();
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, GET_SHOP_COUPON_TO_LOGIN);
				Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
				chooseCouponFirstPageDialog.dismiss();
			}
		});
		chooseCouponFirstPageDialog.show();
		// Window attributes are changed after show(), once the dialog window exists, to stretch it
		// to full screen and center it.
		Window window = chooseCouponFirstPageDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);

		// 已经登录状态下领券
		if (!TextUtils.isEmpty(SHTApp.ticket)) {
			// A logged-in user gets the coupon claimed right away with flag false, so no success
			// tip is shown for this automatic claim.
			receiveCoupons(result.getActivity_id(), false);
		}
	}

	// 领劵
	private void receiveCoupons(int activity_id, boolean flag) {
		// Claims the coupons of one activity. flag controls only whether the success tip is shown;
		// a non-success response always shows the server's error message.
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCoupon(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				CouponsModel couponsModel = SHTApp.gson.fromJson(response, CouponsModel.class);
				if (null != couponsModel && couponsModel.getErrorCode() == 0 && couponsModel.getErrorMsg().equals("success")) {
					if (flag) {
						ToastUtils.showShort(couponsModel.getResult().getTip());
					}
				} else if (null != couponsModel) {
					ToastUtils.showShort(couponsModel.getErrorMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					params.put("ticket", SHTApp.ticket);
				}
				params.put("activity_id", activity_id + "");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(request);

	}

	/**
	 * Message code for the delayed version-update prompt sent from onCreateView.
	 */
	public static final int UPDATEVERSION = 15;//更新版本

	@Subscribe
	public void onEventMainThread(RefreashShopEvent refreashShopEvent) {
		// A shop-refresh event resets paging and shop coordinates, so the reload is based on the
		// device position and rewrites the address label.
		page = 1;
		SHTApp.LogKD = 0.0;
		SHTApp.LatKD = 0.0;
		isInitTextView = false;
		doAction(true);
	}

	/**
	 * Main-thread handler for timed UI work. Codes 1, 2 and 3 advance the top, center and
	 * recommend pagers every 3500 ms. Codes 5, 7, 10, 11 and 12 finish list-related layout steps
	 * after a delay. UPDATEVERSION opens the update prompt.
	 */
	private Handler viewHandler = new Handler() {
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Example with topImgLength 3: ticks show pages 0, 1, 2, 0, ... After a manual
					// swipe to page 2, the listener sets what to 2, so the next tick stays on page
					// 2 before moving on. While paused by touch, the message is only rescheduled.
					if (isContinue && topImgLength > 0) {
						advPager.setCurrentItem(what % topImgLength);
						what++;
						viewHandler.sendEmptyMessageDelayed(1, 3500);
					} else {

						viewHandler.sendEmptyMessageDelayed(1, 3500);
					}
					break;
				case 2:
					if (isContinue_center && topImgLength_center > 0) {
						advPager_center.setCurrentItem(what_center % topImgLength_center);
						what_center++;
						viewHandler.sendEmptyMessageDelayed(2, 3500);
					} else {

						viewHandler.sendEmptyMessageDelayed(2, 3500);
					}
					break;

				case 3:
					if (isContinueRe && topImgLengthRe > 0) {
						mvp_Ad_recommend.setCurrentItem(whatRe % topImgLengthRe);
						whatRe++;
						viewHandler.sendEmptyMessageDelayed(3, 3500);
					} else {

						viewHandler.sendEmptyMessageDelayed(3, 3500);
					}
					break;
				case 5:
					// Clears list focus and hides the dialog.
					mlistview.setFocusable(false);
					hideProgressDialog();
					break;
				case 7:
					// Sent 500 ms after a list response, re-enabling pull-to-refresh, which the
					// filter handlers disable while a reload runs.
					refresh.setRefreshEnabled(true);
					break;
				case 10:
					// Runs 200 ms after setSelection(1) pins the filter bar. It scrolls the list
					// back by the filter row height minus 5, plus the pinned grid's height, plus
					// 30. For example, a 45 px dimension, a 200 px grid and the constant 30 give a
					// scroll of 270 px.
					int height10 = (int) getActivity().getResources().getDimension(R.dimen.width45) - 5;
					int height2 = gridviewFix.getHeight();
					int scrollBack = height10 + height2 + 30;
					mlistview.scrollListBy(-scrollBack);
					break;
				case UPDATEVERSION:
					if (mainActivity != null) {
						mainActivity.UpdateVersion();
					}
					break;
				case 11:
					// Same back-scroll as case 10 but without a grid height, used when a filter
					// popup pins the bar.
					int height13 = (int) getActivity().getResources().getDimension(R.dimen.width45) - 5;
					mlistview.scrollListBy(-height13);
					break;
				case 12:
					// Sizes the footer's "no more data" area so the list fills the screen. It is
					// skipped while more pages exist.
					if (isHasNextPag) {
						return;
					}
					if (adapter.getList() == null || adapter.getList().size() == 0) {
						// With an empty list, the footer takes the screen height minus the filter
						// row, two 50-unit bars and the status bar. For example, 1920 − 45 − 100 −
						// 60 = 1715 px if the dimensions resolve to those pixel values.
						int height3 = SHTApp.screenHeight - (int) getActivity().getResources().getDimension(R.dimen.width45) - (int) getActivity().getResources().getDimension(R.dimen.width50) * 2;
						height3 = height3 - Utils.getStatusBarHeight(getActivity());
						li_nomoredate.setVisibility(View.VISIBLE);
						if (li_progress.getVisibility() != View.GONE) {
							li_progress.setVisibility(View.GONE);
						}
						RelativeLayout.LayoutParams params_rl = (RelativeLayout.LayoutParams) li_nomoredate.getLayoutParams();
						params_rl.height = height3;
						params_rl.width = SHTApp.screenWidth;
						li_nomoredate.setLayoutParams(params_rl);
					} else {
						// With items, the footer gets whatever screen height the measured rows
						// leave after the two bars, at least the width60 dimension, and it is
						// hidden when the rows already exceed the screen.
						int listHeight = SHTApp.screenHeight - getListViewHeight() - (int) getActivity().getResources().getDimension(R.dimen.width45) - (int) getActivity().getResources().getDimension(R.dimen.width50);
						if (listHeight > 0) {
							li_nomoredate.setVisibility(View.VISIBLE);
							int height4 = (int) getActivity().getResources().getDimension(R.dimen.width60);
							if (listHeight < height4) {
								listHeight = height4;
							}
							RelativeLayout.LayoutParams params_rl = (RelativeLayout.LayoutParams) li_nomoredate.getLayoutParams();
							params_rl.height = listHeight;
							params_rl.width = SHTApp.screenWidth;
							li_nomoredate.setLayoutParams(params_rl);
						} else {
							li_nomoredate.setVisibility(View.GONE);
						}

					}
					break;
			}
		}
	};

	/**
	 * Paints a top bar in the configurable header color, falling back to a fixed teal when none
	 * has been set and storing that fallback on SHTApp.
	 */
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
	 * Under ViewPager-style hosting, becoming visible starts the first location and load, but only
	 * once the fragment is attached so getActivity() is usable.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (isAdded()) {
				doFirst();
			}
		}
	}

	private void doFirst() {
		// A finished home load is never redone from here; later reloads come from onResume, events
		// or user actions.
		if (isLoadCompleted) {//如果加载完毕，不再重新定位
			return;
		}
		requestPermissions(getLocatePermissions());
	}

	/**
	 * Remembers whether the host is MainActivity. onCreateView uses this to decide whether to
	 * start loading immediately or wait until the home tab is selected.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			isFromMainActivity = true;
			mainActivity = (MainActivity) activity;
		} else {
			isFromMainActivity = false;
		}
	}

	@Subscribe
	public void onEventMainThread(GpsPermissionStatus status) {
		// Handles the location permission outcome reported as type 2. When granted and not yet
		// loaded, it either starts a fresh location fix or loads with the existing fix, depending
		// on GPS state. When denied, it shows the failure panel with its manual and retry options.
		if (status != null) {
			if (status.getType() == 2) {//定位权限设置
				if (status.isOpenStatus()) {//授权成功
					if (isLoadCompleted) {
						return;
					}
					// A new fix is requested when the host has no first page or no device
					// coordinates exist yet. Otherwise the stored coordinates are reused if GPS is
					// enabled.
					if ((mainActivity instanceof MainActivity && !mainActivity.isHaveFirstPage) || (SHTApp.Lat == 0 && SHTApp.Log_2 == 0)) {
						showProgressDialog(SHTApp.getForeign("定位中..."), true);
						initLocation();// 初始化定位
					} else {
						if (Utils.isOPen(getActivity())) {
							showProgressDialog(SHTApp.getForeign("加载中..."), true);
							doAction(false);
						} else {
							showOpenGPSDialog();
						}
					}
				} else {//授权失败
					re_no_locate_perssion.setVisibility(View.VISIBLE);
					te_address.setText(SHTApp.getForeign("定位失败"));
				}
			}
		}
	}

	//定位权限
	public String[] getLocatePermissions() {
		// The permission set comes from SHTApp so this screen asks for the same location
		// permissions as the rest of the app.
		return SHTApp.PERMISSIONLOCATE;
	}

	/**
	 * Goes through the activity, so the result is delivered to the hosting activity's
	 * onRequestPermissionsResult, not to this fragment's switch.
	 */
	public void requestPermissions(String... permissions) {
		ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSION_REQUEST_CODE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The list header and footer are inflated separately from the root, because init attaches
		// them to mlistview and findViewByIds reads views from all three.
		rootView = inflater.inflate(R.layout.fragment_new_kd_newvison2, null);
		headView = inflater.inflate(R.layout.head_view_newversion, null);
		banner = headView.findViewById(R.id.banner);
		footerView = inflater.inflate(R.layout.loading3, null);
		// Footer text is set before init; the footer's load-state label is set again on each
		// resume.
		final TextView textView = footerView.findViewById(R.id.loadstate);
		textView.setText(SHTApp.getForeign("تىخىمۇ كۆپ商家接入中，敬请期待~"));
		init();
		li_progress.setVisibility(View.GONE);

		changeBackgroundResources(rootView.findViewById(R.id.re_top));
		changeBackgroundResources(headView.findViewById(R.id.re_head_top));

		// Registered here and unregistered in onDestroy; the @Subscribe methods run only between
		// the two.
		EventBus.getDefault().register(this);
		// Outside MainActivity the load starts at once. Inside it, the load starts only when the
		// home tab (kdIndex 0) is current; otherwise setUserVisibleHint starts it later.
		if (!isFromMainActivity) {
			doFirst();
		} else {
			if (mainActivity != null && mainActivity.kdIndex == 0) {
				doFirst();
			}
		}
		// The update prompt waits 3 seconds so it appears after the first screen has been drawn.
		if (mainActivity != null && !mainActivity.isHaveFirstPage && SHTApp.isNeedUpdateVersion) {
			viewHandler.sendEmptyMessageDelayed(UPDATEVERSION, 3000);
		}
		return rootView;
	}

	/**
	 * findViewByIds must run first, because the listener and text setup after it dereference the
	 * fields it fills.
	 */
	private void init() {
		findViewByIds();
		setOnClickListeners();
		setTexts();

		// The flash-sale adapter shares mDSList, so doAction refills the list in place and only
		// needs notifyDataSetChanged.
		mDSList = new ArrayList<>();
		mDSAdapter = new SeckillAdapter(R.layout.item_special_daily, mDSList);
		mRvDailySpecial.setAdapter(mDSAdapter);
		mDSAdapter.setOnItemClickListener((adapter, view, position) -> {
			Intent intent = new Intent(getContext(), NewKDOrderActivity_NewVison.class);
			intent.putExtra("store_id", mDSList.get(position).getStore_id());
			intent.putExtra("goods_id", mDSList.get(position).getGoods_id());
			intent.putExtra("sort_id", mDSList.get(position).getSort_id());
			startActivity(intent);
		});
		TextView mTvOutsideCar = rootView.findViewById(R.id.tv_outside_car);
		// Loads an icon font from assets, so the cart glyph is drawn as text in the header color.
		Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
		mTvOutsideCar.setTextColor(SHTApp.mobile_head_color);
		mTvOutsideCar.setTypeface(iconfont);

		userStore = new UserStore(getActivity());
		tv_count.setVisibility(View.GONE);
		refresh.setOnRefreshListener(this);
		// Only pull-to-refresh is enabled; further pages are loaded by the list's own scroll
		// listener below.
		refresh.setLoadMoreEnabled(false);
		refresh.setStyle(1, 1);

		locationName = SHTApp.LocateName;
		preferenceAdapter = new PreferenceAdapter(getActivity());
		preferenceGridview.setAdapter(preferenceAdapter);
		preferenceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PreferenceModel preferenceModel = (PreferenceModel) preferenceAdapter.getList().get(position);
				String store_id = preferenceModel.getStore_id();
				Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				intent.putExtra("store_id", store_id);
				startActivity(intent);
			}
		});
		imageLoader = ImageLoader.getInstance();
		// dotSize has to be set before any pager or menu builds its indicator dots.
		dotSize = (int) getActivity().getResources().getDimension(R.dimen.margintop6);

		// The application context is used, so the inflated header item views do not hold a
		// reference to the activity.
		inflater = LayoutInflater.from(getActivity().getApplicationContext());
		dialog = new CustomProgress(getActivity());
		tv_near_count.setVisibility(View.GONE);
		tv_near_count2.setVisibility(View.GONE);

		// The store list adapter also uses the application context; its rows are created inside
		// mlistview below.
		adapter = new KDSJNewAdapter2(getContext().getApplicationContext());
		mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads only when scrolling has stopped (state 0), nothing is
				// loading, the last row including the footer is visible, and the previous response
				// reported more data. isLoading is set before the request so repeated idle events
				// cannot double-load.
				if (0 == scrollState && !isLoading && view.getLastVisiblePosition() == view.getCount() - 1) {//当停止滚动并且处于最底部时
					if (isHasNextPag) {
						isLoading = true;
						page = page + 1;
						getCaiNiXiHuanList(true);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// On every scroll callback, the top pager's (the banner's) position drives the
				// header fade and the pinned bar.
				int[] location = new int[2];
				banner.getLocationOnScreen(location);//获取在当前窗口内的绝对坐标
				onNewScroll(location[1], firstVisibleItem);

			}
		});
		adapter.setOnitemClickKD(new KDSJNewAdapter2.onitemClickKD() {

			@Override
			public void onItemClick(KDSJModel kdsjModel) {
				Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				intent.putExtra("name", kdsjModel.getName());
				intent.putExtra("model", kdsjModel);
				intent.putExtra("store_id", kdsjModel.getStore_id());
				startActivity(intent);
			}

			@Override
			public void onItemClick(String url) {
				CommonUtil.handlerUrl(getActivity(), url);
			}
		});
		// Header and footer are added before setAdapter, because older ListView versions only
		// accept headers and footers before an adapter is set.
		mlistview.addHeaderView(headView);
		mlistview.setFooterDividersEnabled(false);
		mlistview.addFooterView(footerView);
		mlistview.setAdapter(adapter);

		// Two adapters show the same category list: one in the scrolling header and one in the
		// pinned bar. Both are notified on every change so they stay in sync.
		kdGoodCaiAdapter = new KDGoodCaiAdapter(getActivity());
		gridviewScroll.setAdapter(kdGoodCaiAdapter);

		kdGoodCaiAdapterFix = new KDGoodCaiAdapter(getActivity());
		gridviewFix.setAdapter(kdGoodCaiAdapterFix);
		gridviewFix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When more than 10 categories exist, item 9 carries the expand label set in
				// doAction. The first tap on it clears that label, expands both grids and stops
				// without a reload. Once expanded, tapping item 9 selects that category like any
				// other.
				KDSortModel kdSortModel = shop_goods_sort_list.get(position);
				if (position == 9 && !kdGoodCaiAdapterFix.isExplandAll()) {
					kdSortModel.setShowName(null);
					kdGoodCaiAdapterFix.setExplandAll(true);
					kdGoodCaiAdapter.setExplandAll(true);
					kdGoodCaiAdapterFix.notifyDataSetChanged();
					kdGoodCaiAdapter.notifyDataSetChanged();
					return;
				}
				// If the pinned bar is hidden, it is shown and the list jumps to the header row,
				// then message 10 scrolls back so the result list starts just below the bar.
				if (re_fix.getVisibility() != View.VISIBLE) {
					re_fix.setVisibility(View.VISIBLE);
					mlistview.setSelection(1);
					viewHandler.sendEmptyMessageDelayed(10, 200);
				}
				for (KDSortModel sortModel : shop_goods_sort_list) {
					sortModel.setSelected(false);
				}
				KDSortModel kdSortModel1 = shop_goods_sort_list.get(position);
				kdSortModel1.setSelected(true);
				kdGoodCaiAdapterFix.notifyDataSetChanged();
				kdGoodCaiAdapter.notifyDataSetChanged();
				// The selected category's id is sent as sort_id on this and every later list
				// request; isClickNew switches the request to the category endpoint.
				sort_id = kdSortModel1.getSort_id();
				page = 1;
				isClickNew = true;
				showProgressDialog(SHTApp.getForeign("刷新中..."), true);
				refresh.setRefreshEnabled(false);
				getCaiNiXiHuanList(false);
			}
		});
		gridviewScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KDSortModel kdSortModel = shop_goods_sort_list.get(position);
				if (position == 9 && !kdGoodCaiAdapterFix.isExplandAll()) {
					kdSortModel.setShowName(null);
					kdGoodCaiAdapterFix.setExplandAll(true);
					kdGoodCaiAdapter.setExplandAll(true);
					kdGoodCaiAdapterFix.notifyDataSetChanged();
					kdGoodCaiAdapter.notifyDataSetChanged();
					return;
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
				KDSortModel kdSortModel1 = shop_goods_sort_list.get(position);
				kdSortModel1.setSelected(true);
				kdGoodCaiAdapterFix.notifyDataSetChanged();
				kdGoodCaiAdapter.notifyDataSetChanged();
				sort_id = kdSortModel1.getSort_id();
				page = 1;
				showProgressDialog(SHTApp.getForeign("刷新中..."), true);
				refresh.setRefreshEnabled(false);
				getCaiNiXiHuanList(false);
			}
		});
	}

	/**
	 * The bar height is 0 before layout, so it is re-read until a real height is cached.
	 */
	private int getActionBarHeight() {
		if (actionBarHeight == 0) {
			actionBarHeight = rootView.findViewById(R.id.re_top).getHeight();
		}
		return actionBarHeight;
	}

	/**
	 * Called on every list scroll with the banner's screen Y. It switches the top bar between the
	 * search entry and weather, and decides whether the pinned filter bar is shown.
	 */
	private void onNewScroll(int y, int firstVisibleItem) {
		// A Y of exactly 0 is ignored so a not-yet-laid-out banner does not flip the bar state.
		if (y == 0) {
			return;
		}
		int offsetHeight = getActionBarHeight();
		// Fade ratio is Y over twice the bar height, clamped to 0..1. With a bar height of 100: Y
		// 150 gives per 0.75 and alpha 64, so search is shown. Y 196 gives alpha 6, so weather is
		// shown if the last load had any. A negative Y gives alpha 255.
		float per = Math.min((float) Math.max(y, 0) / (offsetHeight * 2), 1.0F);
		int alpha = 255 - (int) (255 * per);
		if (alpha > 10) {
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
		this.scrollHeightNew = Math.abs(y);
		int dip2px = Utils.dip2px(34);
		// Once the list has scrolled past the header row, the pinned filter bar always shows.
		if (firstVisibleItem > 0) {
			re_fix.setVisibility(View.VISIBLE);
		} else {
			if (scrollHeightNew == 0) {
				re_fix.setVisibility(View.GONE);
			} else {
				// While the header row is still first, the bar is pinned once the banner's offset,
				// minus 34 dp plus the status bar, reaches the combined height of the header
				// sections above the filter row.
				if ((scrollHeightNew - dip2px) + Utils.getStatusBarHeight(getActivity()) >= getScrollHeight()) {
					re_fix.setVisibility(View.VISIBLE);
				} else {
					re_fix.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * Sum of the heights of all header sections above the filter row, plus one dot gap, minus the
	 * top bar height. onNewScroll compares the scrolled distance against it. Sections set to GONE
	 * contribute 0.
	 */
	private int getScrollHeight() {
		int scrollHeightNew = (int) (banner.getHeight() + headView.findViewById(R.id.menuLayout).getHeight() + getActivity().getResources().getDimension(R.dimen.margintop6) + headView.findViewById(R.id.re_oneimg_container).getHeight() + headView.findViewById(R.id.layout_viewpager_recommend).getHeight() + headView.findViewById(R.id.li_add).getHeight() + headView.findViewById(R.id.li_preference).getHeight() + headView.findViewById(R.id.layout_viewpager_center).getHeight() - rootView.findViewById(R.id.re_top).getHeight());
		return scrollHeightNew;
	}

	/**
	 * isInitTextView makes the address label be written only by the first home response after each
	 * city or location reset. isLoadCompleted becomes true at the first home response, even an
	 * unusable one.
	 */
	private boolean isInitTextView = false;
	private boolean isFromMainActivity = false;
	private boolean isLoadCompleted = false;

	/**
	 * Loads the home payload and rebuilds every header section from it, then requests the first
	 * list page. Any earlier home request is cancelled so only the newest response updates the
	 * screen.
	 */
	private void doAction(boolean isRefreshImage) {
		SHTApp.getHttpQueue().cancelAll(TAG);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD_new(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String content) {
						LogUtils.i("response", content);
						// Set as soon as any response arrives, which stops doFirst and the
						// permission handler from starting another location pass.
						isLoadCompleted = true;
						KDNewContentModel firstPageModel;
						try {
							firstPageModel = SHTApp.gson.fromJson(content, KDNewContentModel.class);
						} catch (JsonSyntaxException e) {
							hideProgressDialog();
							return;
						}
						// Only an errorCode of 0 with the message "success" counts as data; any
						// other response just hides the dialog.
						if (null != firstPageModel && firstPageModel.getErrorCode() == 0 && firstPageModel.getErrorMsg().equals("success")) {
							KDNewResultModel result = firstPageModel.getResult();
							if (result == null) {
								return;
							}
							CityInFoModel city_info_kd = result.getCity_info();
							// The shop city and coordinates returned here become the shared shop
							// location, and the private copies let onResume detect later changes
							// from other screens.
							if (city_info_kd != null) {
								SHTApp.city_nameShop = city_info_kd.getCity_name();
								if (!isInitTextView) {
									isInitTextView = true;
									te_address.setText(city_info_kd.getAddress_name());
								}
								SHTApp.LatKD = city_info_kd.getLat();
								SHTApp.LogKD = city_info_kd.getLng();
								SHTApp.now_shop_city = city_info_kd.getCity_id();
								LatKDPrivate = SHTApp.LatKD;
								LogKDPrivate = SHTApp.LogKD;
								AddressKDString = city_info_kd.getAddress_name();
							}

							OneImgModel showcase_adver = result.getShowcase_adver();
							loadTopBigImg(showcase_adver);//banner上方一图
							WeatherModel now_weather = result.getNow_weather();
							loadWeather(now_weather);
							List<BannerModel> banner_list = result.getBanner_list();
							loadTopImg(banner_list);//轮播图
							List<RecommendFatherModel> recommend_shop_list = result.getRecommend_shop_list();
							loadRecommend(recommend_shop_list);//推荐商家
							// The server sends menu items as a list of lists; they are flattened
							// in order, so initMainMenu can cut them into pages of ten.
							List<SliderModel> slider_list = new ArrayList<>();
							if (result.getSlider_list() != null && result.getSlider_list().size() != 0) {
								for (List<SliderModel> list : result.getSlider_list()) {
									slider_list.addAll(list);
								}
							}

							initMainMenu(slider_list);
							List<SliderModel> center_slider = result.getCenter_slider();
							int center_slider_type = result.getCenter_slider_type();
							loadThreeImg(center_slider_type, center_slider);
							List<PreferenceModel> preference_shop_list = result.getPreference_shop_list();
							if (preference_shop_list == null || preference_shop_list.size() == 0) {
								li_preference.setVisibility(View.GONE);
							} else {
								li_preference.setVisibility(View.VISIBLE);
								preferenceAdapter.setList(preference_shop_list);
								preferenceAdapter.notifyDataSetChanged();
							}
							List<BannerModel> center_adver_list = result.getCenter_adver_list();
							loadCenterBannerView(center_adver_list);//中间轮播
							category_list = result.getCategory_list();
							sort_list = result.getSort_list();//排序
							SHTApp.type_list = result.getType_list();
							special_list = result.getSpecial_list();
							type_list_title = result.getType_list_title();
							special_list_title = result.getSpecial_list_title();
							// The first sort option becomes the default label and sort_url, which
							// later list requests send until the user picks another option.
							if (sort_list != null && sort_list.size() != 0) {
								NewSortModel sortModel = sort_list.get(0);
								tv_all_city.setText(sortModel.getName());
								tv_all_city2.setText(sortModel.getName());
								sort_url = sort_list.get(0).getSort_url();
							}
							//分类
							if (result.getShop_index_find_good_goods_show() == 1) {
								// The category grids and their tab appear only when the server
								// enables them (flag 1); otherwise these views and click handlers
								// are left as they were.
								shop_goods_sort_list = result.getShop_goods_sort_list();
								// With more than 10 categories, item 9 is relabelled as the expand
								// control handled by the grid click listeners; with 10 or fewer,
								// all are shown as they are.
								if (shop_goods_sort_list != null && shop_goods_sort_list.size() > 10) {
									KDSortModel kdSortModel = shop_goods_sort_list.get(9);
									kdSortModel.setShowName(SHTApp.getForeign("تىخىمۇ كۆپ"));
								}
								tv_goodCai.setVisibility(View.VISIBLE);
								tv_goodCai_fix.setVisibility(View.VISIBLE);
								tv_goodCai.setText(result.getShop_index_find_good_goods_title());
								tv_goodCai_fix.setText(result.getShop_index_find_good_goods_title());
								// The "nearby stores" tabs (pinned and header copies behave the
								// same) switch back to the store list: grids hidden, isClickNew
								// cleared, and page 1 reloaded.
								tv_food_fjsj_fix.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										tv_line1.setVisibility(View.VISIBLE);
										tv_line2.setVisibility(View.GONE);
										gridviewScroll.setVisibility(View.GONE);
										headView.findViewById(R.id.li_scoll_main).setVisibility(View.VISIBLE);
										rootView.findViewById(R.id.re_fix_kd).setVisibility(View.VISIBLE);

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
									public void onClick(View v) {
										tv_line1.setVisibility(View.VISIBLE);
										tv_line2.setVisibility(View.GONE);
										gridviewScroll.setVisibility(View.GONE);
										headView.findViewById(R.id.li_scoll_main).setVisibility(View.VISIBLE);
										rootView.findViewById(R.id.re_fix_kd).setVisibility(View.VISIBLE);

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
								// The "good dishes" tabs (header and pinned copies behave the
								// same) hide the normal filter rows, fill both grids and reload
								// page 1 from the category endpoint.
								tv_goodCai.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										tv_line1.setVisibility(View.GONE);
										tv_line2.setVisibility(View.VISIBLE);
										headView.findViewById(R.id.li_scoll_main).setVisibility(View.GONE);
										rootView.findViewById(R.id.re_fix_kd).setVisibility(View.GONE);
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
									public void onClick(View v) {
										tv_line1.setVisibility(View.GONE);
										tv_line2.setVisibility(View.VISIBLE);
										headView.findViewById(R.id.li_scoll_main).setVisibility(View.GONE);
										rootView.findViewById(R.id.re_fix_kd).setVisibility(View.GONE);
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

							// 秒杀
							if (result.getShop_seckill_show() == 1) {
								// The flash-sale block is shown only when enabled. Goods are
								// replaced only when the server sends at least one, and an end
								// time that is not a number is logged and skipped, so no countdown
								// starts.
								mTvDailySpecial.setText(result.getShop_seckill_title());
								mLlDailySpecial.setVisibility(View.VISIBLE);
								if (result.getShop_seckill_goods_list() != null && result.getShop_seckill_goods_list().size() > 0) {
									mDSList.clear();
									mDSList.addAll(result.getShop_seckill_goods_list());
									mDSAdapter.notifyDataSetChanged();
								}
								if (!TextUtils.isEmpty(result.getShop_seckill_end_time())) {
									try {
										Long day = Long.valueOf(result.getShop_seckill_end_time());
										startSeckillCountDown(day);
									} catch (Exception e) {
										Log.i(TAG, e.toString());
									}
								}
							} else {
								mLlDailySpecial.setVisibility(View.GONE);
							}
							// The first list page is requested only after a successful home
							// payload, because the list request sends the shop coordinates stored
							// just above.
							getCaiNiXiHuanList(false);
						}
						hideProgressDialog();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), SHTApp.getForeign("网络请求失败，请检查网络连接是否正常！"), Toast.LENGTH_SHORT).show();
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
				params.put("app_version", SHTApp.versionCode + "");
				params.put("now_city", SHTApp.area_id);
				if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
					params.put("now_shop_city", SHTApp.now_shop_city);
				}
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					params.put("now_lang", SHTApp.now_lang_value);
				}

				params.put("city_id", SHTApp.area_id);
				// Before the first completed load, or when no shop longitude is stored, the
				// request carries the device fix (sent only when non-zero). After that it carries
				// the stored shop coordinates. For example, after getCity zeroes LogKD, the device
				// position is used again.
				if (SHTApp.LogKD == 0 || !isLoadCompleted) {
					if (SHTApp.Lat != 0 && SHTApp.Log_2 != 0) {
						params.put("user_lat", "" + SHTApp.Lat);
						params.put("user_long", "" + SHTApp.Log_2);
						params.put("lat", "" + SHTApp.Lat);
						params.put("lng", "" + SHTApp.Log_2);
					}
				} else {
					params.put("user_lat", "" + SHTApp.LatKD);
					params.put("user_long", "" + SHTApp.LogKD);
					params.put("lat", "" + SHTApp.LatKD);
					params.put("lng", "" + SHTApp.LogKD);
				}
				return params;
			}
		};
		request.setTag(TAG);
		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * Builds the middle banner pager. An empty or missing list hides it. When the list is missing,
	 * the previous views are kept and the pager is not rebuilt.
	 */
	private void loadCenterBannerView(List<BannerModel> data) {
		if (data != null && data.size() != 0) {
			headView.findViewById(R.id.layout_viewpager_center).setVisibility(View.VISIBLE);
			// Setting the count here lets handler message 2 start advancing this pager on its next
			// tick.
			topImgLength_center = data.size();
			viewList_center = new ArrayList<>();
			for (BannerModel bannerModel : data) {
				ImageView view = new ImageView(getActivity());
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(bannerModel.getPic(), view, SHTApp.options_cacheOnDisc);
				final String url = bannerModel.getUrl();
				final String name = bannerModel.getName();
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleUrl(url, name);
					}
				});
				viewList_center.add(view);
			}
		} else {
			headView.findViewById(R.id.layout_viewpager_center).setVisibility(View.GONE);
		}
		// Without any views ever built there is nothing to bind, so the adapter stays unset.
		if (null == viewList_center) {
			return;
		}
		imageViews_center = new ImageView[viewList_center.size()];
		if (Points_center.getChildCount() > 0) {
			Points_center.removeAllViews();
		}
		// A single image gets no dots; for two or more, the first dot starts focused.
		for (int i = 0; i < viewList_center.size(); i++) {
			if (viewList_center.size() == 1) {
				break;
			}
			View v = new View(getActivity());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dotSize, dotSize);
			param.leftMargin = 10;
			v.setLayoutParams(param);

			if (i == 0)
				v.setBackgroundResource(R.drawable.dot_focus1);
			else
				v.setBackgroundResource(R.drawable.dot_blur);
			Points_center.addView(v);
		}
		advPager_center.setAdapter(new TakeOutAdvAdapter(viewList_center));
		advPager_center.setOnPageChangeListener(new GuidePageChangeListener_center());
	}

	/**
	 * Only layout types 3, 4 and 5 are built. For any other type, or too few items, li_add is
	 * emptied and keeps its current visibility.
	 */
	private void loadThreeImg(int type, List<SliderModel> list) {
		View view = null;
		switch (type) {
			case 3:
				view = getThreeImg(list);
				break;
			case 4:
				view = getFourImg(list);
				break;
			case 5:
				view = getFiveImg(list);
				break;
		}
		li_add.removeAllViews();
		if (view != null) {
			li_add.setVisibility(View.VISIBLE);
			li_add.addView(view);
		}
	}

	private View getThreeImg(List<SliderModel> list) {
		// The layout is inflated before the size check, but with fewer than 3 items it is
		// discarded and null tells loadThreeImg to add nothing.
		View view = inflater.inflate(R.layout.item_three_img_new, null);
		if (list == null || list.size() < 3) {
			return null;
		}
		ImageView img1 = view.findViewById(R.id.img1);
		ImageView img2 = view.findViewById(R.id.img2);
		ImageView img3 = view.findViewById(R.id.img3);
		LinearLayout li_main = view.findViewById(R.id.li_main);
		// Height follows the width minus 10 dp on each side. For example, 1080 px with dip2px(10)
		// = 30 gives 1020 × 0.482 = 491.64, cast to 491 px.
		int screenWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;
		double screenHeight = screenWidth * 0.482;
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) screenHeight);
		li_main.setLayoutParams(mainParams);
		SliderModel sliderModel = list.get(0);
		loadImg(sliderModel, img1);
		SliderModel sliderModel2 = list.get(1);
		loadImg(sliderModel2, img2);
		SliderModel sliderModel3 = list.get(2);
		loadImg(sliderModel3, img3);
		return view;
	}

	/**
	 * Same pattern as getThreeImg with four images, needing at least 4 items; the block is 0.6857
	 * times the inner width tall.
	 */
	private View getFourImg(List<SliderModel> list) {
		View view = inflater.inflate(R.layout.item_four_img_new, null);
		if (list == null || list.size() < 4) {
			return null;
		}
		ImageView img1 = view.findViewById(R.id.img1);
		ImageView img2 = view.findViewById(R.id.img2);
		ImageView img3 = view.findViewById(R.id.img3);
		ImageView img4 = view.findViewById(R.id.img4);
		LinearLayout li_main = view.findViewById(R.id.li_main);
		int screenWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;
		double screenHeight = screenWidth * 0.6857;
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) screenHeight);
		li_main.setLayoutParams(mainParams);
		SliderModel sliderModel = list.get(0);
		loadImg(sliderModel, img1);
		SliderModel sliderModel2 = list.get(1);
		loadImg(sliderModel2, img2);
		SliderModel sliderModel3 = list.get(2);
		loadImg(sliderModel3, img3);
		SliderModel sliderModel4 = list.get(3);
		loadImg(sliderModel4, img4);
		return view;
	}

	/**
	 * Five images in two rows with separate heights, 0.3428 and 0.38 of the inner width; at least
	 * 5 items are required.
	 */
	private View getFiveImg(List<SliderModel> list) {
		View view = inflater.inflate(R.layout.item_five_img_new, null);
		if (list == null || list.size() < 5) {
			return null;
		}
		ImageView img1 = view.findViewById(R.id.img1);
		ImageView img2 = view.findViewById(R.id.img2);
		ImageView img3 = view.findViewById(R.id.img3);
		ImageView img4 = view.findViewById(R.id.img4);
		ImageView img5 = view.findViewById(R.id.img5);
		LinearLayout li_mian1 = view.findViewById(R.id.li_mian1);
		int screenWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;
		double screenHeight = screenWidth * 0.3428;
		double screenHeight2 = screenWidth * 0.38;
		LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) screenHeight);
		li_mian1.setLayoutParams(firstRowParams);
		LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) screenHeight2);
		LinearLayout li_mian2 = view.findViewById(R.id.li_mian2);
		li_mian2.setLayoutParams(secondRowParams);
		SliderModel sliderModel = list.get(0);
		loadImg(sliderModel, img1);
		SliderModel sliderModel2 = list.get(1);
		loadImg(sliderModel2, img2);
		SliderModel sliderModel3 = list.get(2);
		loadImg(sliderModel3, img3);
		SliderModel sliderModel4 = list.get(3);
		loadImg(sliderModel4, img4);
		SliderModel sliderModel5 = list.get(4);
		loadImg(sliderModel5, img5);
		return view;
	}

	/**
	 * Loads one tile image and routes its click through CommonUtil's URL handling.
	 */
	private void loadImg(final SliderModel sliderModel, ImageView img) {
		Glide.with(getActivity()).load(sliderModel.getPic()).into(img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.handlerUrl(getActivity(), sliderModel.getUrl());
			}
		});
	}

	/**
	 * Whether the last home payload had weather; onNewScroll shows the weather block only when
	 * this is true.
	 */
	private boolean isHaveWeather = false;

	/**
	 * Fills the weather block; a missing temperature hides only the temperature text. Once hidden,
	 * that text is not made visible again by a later weather payload.
	 */
	private void loadWeather(WeatherModel now_weather) {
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

	/**
	 * Shows the single large image above the banner only when it has a picture. Clicks with an
	 * empty URL do nothing.
	 */
	private void loadTopBigImg(OneImgModel oneImgModel) {
		if (oneImgModel == null || TextUtils.isEmpty(oneImgModel.getPic())) {
			re_oneimg_container.setVisibility(View.GONE);
			return;
		}
		re_oneimg_container.setVisibility(View.VISIBLE);
		imageLoader.displayImage(oneImgModel.getPic(), img_one_big, SHTApp.options_cacheOnDisc);
		img_one_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(oneImgModel.getUrl())) {
					handleUrl(oneImgModel.getUrl(), null);
				}
			}
		});

	}

	/**
	 * Marks a filter label as active in red or inactive in gray; it changes only the text color,
	 * independent of the view's selected state.
	 */
	private void setSeleted(TextView textView, boolean isSelected) {

		if (isSelected) {
			textView.setTextColor(Color.RED);
		} else {
			textView.setTextColor(Color.parseColor("#888888"));
		}
	}

	/**
	 * Central click handler. The three filter buttons (category, sort, delivery type) each exist
	 * twice, in the header and the pinned bar, and share a case. Opening one closes the other two,
	 * and tapping an open one closes it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.te_choose:
			case R.id.re_search:
				intent = new Intent(getActivity(), KDSearchActivity.class);
				startActivity(intent);
				break;
			case R.id.edit_top:
			case R.id.img_search_new:
				Intent intntSearch = new Intent(getActivity(), KDSearchActivity_DIANWAI.class);
				intntSearch.putExtra("hot_keywords", (Serializable) hot_keywords);
				intntSearch.putExtra("hot_keywords_time", hot_keywords_time);
				startActivity(intntSearch);
				break;
			case R.id.img_sys_new:
			case R.id.li_saomago:
				// Without camera permission, the Fragment request is sent and the scanner opens
				// from onRequestPermissionsResult after a grant.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPENCAMERA);
					return;
				}
				openCamera();
				break;
			case R.id.top_backs:
				getActivity().finish();
				break;
			case R.id.ll_daily_special: // 每日特价
				Intent intentSpecialOffer = new Intent(getActivity(), SeckillActivity.class);
				startActivity(intentSpecialOffer);
				break;
			case R.id.re_all_c:
			case R.id.re_all_c2:
				// A second tap while the category popup is open only closes it and clears the
				// highlight.
				if (mealCategoryPopupWindow != null && mealCategoryPopupWindow.isShowing()) {
					mealCategoryPopupWindow.dismiss();
					tv_all_c.setSelected(false);
					tv_all_c2.setSelected(false);
					setSeleted(tv_all_c, false);
					setSeleted(tv_all_c2, false);
					break;
				}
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

				// Popups are created once and reused; their callbacks write the chosen URL into
				// the fields sent by getCaiNiXiHuanList and reload page 1.
				if (mealCategoryPopupWindow == null) {
					mealCategoryPopupWindow = new KDAllCategoryPopupWindow(getActivity());
					mealCategoryPopupWindow.setPopurwindow(new InterFaces.closePopurwindow() {

						@Override
						public void closePopurWindow(String sort_name, String sort_url) {
							cat_url = sort_url;
							showProgressDialog(SHTApp.getForeign("刷新中..."), true);
							page = 1;
							refresh.setRefreshEnabled(false);
							tv_all_c.setText(sort_name);
							tv_all_c2.setText(sort_name);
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
				// Data is set again on every open, so the popup reflects the category_list from
				// the latest home payload.
				mealCategoryPopupWindow.setData(category_list);
				// The bar is pinned before the popup opens, so that on N and above the popup
				// always anchors below the pinned bar at the same screen position.
				if (re_fix.getVisibility() != View.VISIBLE) {
					re_fix.setVisibility(View.VISIBLE);
					mlistview.setSelection(1);
					viewHandler.sendEmptyMessageDelayed(11, 200);
				}
				// Below N the popup drops down from its anchor. From N on it is placed at an
				// absolute Y of 50 dp plus the bar height plus the status bar, measured from the
				// top of the window.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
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
					int mealCategoryPopupWindowHeight = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(getActivity());
					if (re_fix.getVisibility() != View.VISIBLE) {
						int[] location = new int[2];
						re_scroll.getLocationOnScreen(location);

						if (!mealCategoryPopupWindow.isShowing()) {
							mealCategoryPopupWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, mealCategoryPopupWindowHeight);
						}
					} else {
						int[] location = new int[2];
						re_fix.getLocationOnScreen(location);
						if (!mealCategoryPopupWindow.isShowing()) {
							mealCategoryPopupWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, mealCategoryPopupWindowHeight);
						}
					}
				}
				break;
			case R.id.re_all_city:
			case R.id.re_all_city2:
				isClickNew = false;
				if (sortPopWindow != null && sortPopWindow.isShowing()) {
					sortPopWindow.dismiss();
					tv_all_city.setSelected(false);
					tv_all_city2.setSelected(false);
					setSeleted(tv_all_city, false);
					setSeleted(tv_all_city2, false);
					break;
				}
				if (re_fix.getVisibility() != View.VISIBLE) {
					re_fix.setVisibility(View.VISIBLE);
					mlistview.setSelection(1);
					viewHandler.sendEmptyMessageDelayed(11, 200);
				}
				tv_all_c.setSelected(false);
				tv_all_c2.setSelected(false);
				setSeleted(tv_all_c2, false);
				setSeleted(tv_all_c, false);
				tv_all_city.setSelected(true);
				tv_all_city2.setSelected(true);
				setSeleted(tv_all_city, true);
				setSeleted(tv_all_city2, true);
				tv_near.setSelected(false);
				tv_near2.setSelected(false);
				setSeleted(tv_near, false);
				setSeleted(tv_near2, false);
				img_near_arrow2.setSelected(false);
				img_near_arrow.setSelected(false);

				if (mealCategoryPopupWindow != null) {
					mealCategoryPopupWindow.dismiss();
				}
				if (kdSendTypePopWindow != null) {
					kdSendTypePopWindow.dismiss();
				}

				if (sortPopWindow == null) {
					sortPopWindow = new KDSortPopWindow(getActivity());
					sortPopWindow.setPopurwindow(new InterFaces.closePopurwindow() {

						@Override
						public void closePopurWindow(String sort_name, String sort_url_) {
							sort_url = sort_url_;
							page = 1;
							tv_all_city.setText(sort_name);
							tv_all_city2.setText(sort_name);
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
				// Popup height is one width40 row per sort option, or 300 px when there are none.
				// For example, 5 options at 40 px give 200 px.
				int height = 300;
				if (sort_list != null && sort_list.size() != 0) {
					int size = sort_list.size();
					height = (int) (size * getResources().getDimension(R.dimen.width40));
				}
				sortPopWindow.setData(sort_list, height);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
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
					int sortPopWindowHeight = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(getActivity());
					if (re_fix.getVisibility() != View.VISIBLE) {
						int[] location = new int[2];
						re_scroll.getLocationOnScreen(location);

						if (!sortPopWindow.isShowing()) {
							sortPopWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, sortPopWindowHeight);
						}
					} else {
						int[] location = new int[2];
						re_fix.getLocationOnScreen(location);
						if (!sortPopWindow.isShowing()) {
							sortPopWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, sortPopWindowHeight);
						}
					}
				}
				break;
			case R.id.re_near:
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
					break;
				}
				if (re_fix.getVisibility() != View.VISIBLE) {
					re_fix.setVisibility(View.VISIBLE);
					mlistview.setSelection(1);
					viewHandler.sendEmptyMessageDelayed(11, 200);
				}
				tv_all_c.setSelected(false);
				tv_all_c2.setSelected(false);
				setSeleted(tv_all_c, false);
				setSeleted(tv_all_c2, false);

				tv_all_city.setSelected(false);
				tv_all_city2.setSelected(false);
				setSeleted(tv_all_city, false);
				setSeleted(tv_all_city2, false);

				tv_near.setSelected(true);
				tv_near2.setSelected(true);
				setSeleted(tv_near, true);
				setSeleted(tv_near2, true);

				img_near_arrow2.setSelected(true);
				img_near_arrow.setSelected(true);

				if (mealCategoryPopupWindow != null) {
					mealCategoryPopupWindow.dismiss();
				}
				if (sortPopWindow != null) {
					sortPopWindow.dismiss();
				}
				if (kdSendTypePopWindow == null) {
					kdSendTypePopWindow = new KDSendTypePopWindow(getActivity());
					kdSendTypePopWindow.setPopurwindow(new InterFaces.closePopurwindowNew() {

						@Override
						public void closePopurWindow(String choose, String type_url_, String specialUrl, int special_qty) {
							type_url = type_url_;
							page = 1;
							special_url = specialUrl;
							// A positive special count is shown as a red badge on both filter
							// copies; zero or less hides the badge and switches it to the other
							// background.
							if (special_qty > 0) {
								tv_near_count.setText("" + special_qty);
								tv_near_count2.setText("" + special_qty);
								tv_near_count.setVisibility(View.VISIBLE);
								tv_near_count2.setVisibility(View.VISIBLE);
								setSeleted(tv_near_count, true);
								setSeleted(tv_near_count2, true);
								tv_near_count2.setBackground(getActivity().getResources().getDrawable(R.drawable.roundxml_red_new));
								tv_near_count.setBackground(getActivity().getResources().getDrawable(R.drawable.roundxml_red_new));
							} else {
								tv_near_count.setVisibility(View.GONE);
								tv_near_count2.setVisibility(View.GONE);
								setSeleted(tv_near_count, false);
								setSeleted(tv_near_count2, false);
								tv_near_count2.setBackground(getActivity().getResources().getDrawable(R.drawable.roundxml_lv));
								tv_near_count.setBackground(getActivity().getResources().getDrawable(R.drawable.roundxml_lv));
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
				// Same row-based height as the sort popup, computed from the shared
				// SHTApp.type_list.
				int height2 = 300;
				if (SHTApp.type_list != null && SHTApp.type_list.size() != 0) {
					int size = SHTApp.type_list.size();
					height2 = (int) (size * getResources().getDimension(R.dimen.width40));
				}
				kdSendTypePopWindow.setData(SHTApp.type_list, height2, special_list, type_list_title, special_list_title);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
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
					int kdSendTypePopWindowHeight = Utils.dip2px(50) + re_fix.getHeight() + Utils.getStatusBarHeight(getActivity());
					if (re_fix.getVisibility() != View.VISIBLE) {
						int[] location = new int[2];
						re_scroll.getLocationOnScreen(location);

						if (!kdSendTypePopWindow.isShowing()) {
							kdSendTypePopWindow.showAtLocation(re_scroll, Gravity.NO_GRAVITY, 0, kdSendTypePopWindowHeight);
						}
					} else {
						int[] location = new int[2];
						re_fix.getLocationOnScreen(location);
						if (!kdSendTypePopWindow.isShowing()) {
							kdSendTypePopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, kdSendTypePopWindowHeight);
						}
					}
				}
				break;
			case R.id.re_gouwuche:
				// The cart needs a session; guests go to login with a prompt instead.
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					Toast.makeText(getActivity(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(getActivity(), AllShopCarActivity.class);

				startActivity(intent);
				break;
			case R.id.tv_relocate://重新定位
				// Retrying location starts again from the permission request, as on first open.
				requestPermissions(getLocatePermissions());
				break;
			case R.id.tv_hand_locate://手动定位
				intent = new Intent(getActivity(), KDChangeAddressActivity.class);
				intent.putExtra("AddressKDString", AddressKDString);
				// Marking this lets onResume load the home page on return if no load has completed
				// yet.
				isOpenChangeAddressBtn = true;
				intent.putExtra("addressName", te_address.getText().toString().trim());
				startActivity(intent);
				break;
			case R.id.te_address:
				intent = new Intent(getActivity(), KDChangeAddressActivity.class);
				intent.putExtra("AddressKDString", AddressKDString);
				// The address label sets the reload flag only when the location-failure panel is
				// visible; otherwise returning relies on the shop coordinate comparison in
				// onResume.
				if (re_no_locate_perssion!=null && re_no_locate_perssion.getVisibility()==View.VISIBLE) {//定位失败
					isOpenChangeAddressBtn = true;
				}
				intent.putExtra("addressName", te_address.getText().toString().trim());
				startActivity(intent);
				break;
		}
	}

	/**
	 * Opens the scanner for a result with request code 3. Scanned barcodes also arrive through
	 * ErWeiMaCodeEventShop.
	 */
	public void openCamera() {
		Intent qrIntent = new Intent(getActivity(), CaptureActivity.class);
		qrIntent.putExtra("code", 88);
		startActivityForResult(qrIntent, 3);
	}

	@Subscribe
	public void onEventMainThread(ErWeiMaCodeEventShop erWeiMaCodeEvent) {
		if (!TextUtils.isEmpty(erWeiMaCodeEvent.getCode())) {
			// Only 13-character codes are searched; any other length or an empty code shows the
			// barcode-only message.
			if (erWeiMaCodeEvent.getCode().length() == 13) {
				showProgressDialog(SHTApp.getForeign("加载中..."), false);
				doSearch(erWeiMaCodeEvent.getCode());
			} else {
				Toast.makeText(getActivity(), SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up a product by barcode and opens the search screen with its name. An empty response,
	 * bad JSON, or a result without a name falls through to the "not found" message.
	 */
	private void doSearch(final String code) {
		SHTApp.getHttpQueue().cancelAll(SEARCHTAG);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.doSearch(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject object = jsonObject.optJSONObject("result");
						if (object != null) {
							String name = object.optString("name");
							if (!TextUtils.isEmpty(name)) {
								Intent intntSearch = new Intent(getActivity(), KDSearchActivity_DIANWAI.class);
								intntSearch.putExtra("sysCode", code);
								intntSearch.putExtra("name", name);
								startActivity(intntSearch);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(getActivity(), SHTApp.getForeign("没有搜索到商品"), Toast.LENGTH_SHORT).show();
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
				params.put("barcode", code);
				return params;
			}
		};
		request.setTag(SEARCHTAG);
		SHTApp.getHttpQueue().add(request);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Only the camera request is handled here; other codes go to the default implementation.
		switch (requestCode) {
			case REQUEST_CODE_ASK_OPENCAMERA:
				if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					Toast.makeText(getActivity(), "CAMERA Denied", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Loads one page of the lower list. isUp true appends the next page and false replaces the
	 * list with page 1. The active filters, paging and hot keywords travel as form fields, and the
	 * response updates the paging flags and footer.
	 */
	private void getCaiNiXiHuanList(final boolean isUp) {
		// Cancelling the previous list request keeps an older page from landing after a newer
		// filter change.
		SHTApp.getHttpQueue().cancelAll(TAG2);
		VolleyRequest request = new VolleyRequest(Request.Method.POST,
				isClickNew ? UrlUtil.new_cainixihuan_kd_2() : UrlUtil.new_cainixihuan_kd(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String content) {
						// Any response hides the location-failure panel, since a list arrived for
						// some location.
						re_no_locate_perssion.setVisibility(View.GONE);
						KDFitstPageContentModel firstPageModel = SHTApp.gson.fromJson(content, KDFitstPageContentModel.class);
						if (null != firstPageModel && firstPageModel.getErrorCode() == 0 && firstPageModel.getErrorMsg().equals("success")) {
							KDFirstPageResultModel result = firstPageModel.getResult();
							// The category endpoint reports a page count. For example, count 5
							// with page 4 means more pages, and page 5 means none.
							if (isClickNew) {
								int count = result.getCount();
								if (count > page) {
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
								List list = result.getList();
								// An appended page is added to the adapter's existing list; a
								// first page replaces it.
								if (isUp) {
									adapter.getList().addAll(list);
									refresh.loadMoreComplete();
								} else {
									refresh.refreshComplete();
									adapter.setList(list);
								}
								hot_keywords = result.getHot_keywords();
								hot_keywords_time = result.getHot_keywords_time();
								adapter.setClcikNew(isClickNew);
								adapter.notifyDataSetChanged();
								viewHandler.sendEmptyMessageDelayed(7, 500);
								isLoading = false;
							} else {
								// The store endpoint sends its own has_more flag instead of a
								// count.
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
								List list = result.getStore_list();
								List list2 = result.getActivity_list();
								if (list != null && list.size() > 3) {
									if (!isUp) {
										viewHandler.sendEmptyMessageDelayed(6, 200);
									}
								}
								// Activity entries come before that page's stores, both when
								// replacing and when appending, so each page's activities precede
								// its stores.
								if (isUp) {
									if (list2 != null && list2.size() != 0) {
										adapter.getList().addAll(list2);
										adapter.getList().addAll(list);
									} else {
										adapter.getList().addAll(list);
									}
									refresh.loadMoreComplete();
								} else {
									refresh.refreshComplete();
									if (list2 != null && list2.size() != 0) {
										adapter.setList(list2);
										adapter.getList().addAll(list);
									} else {
										adapter.setList(list);
									}
								}
								adapter.setClcikNew(isClickNew);
								hot_keywords = result.getHot_keywords();
								hot_keywords_time = result.getHot_keywords_time();
								// Message 12 runs after this pass, sizing the footer for the new
								// row count.
								viewHandler.sendEmptyMessage(12);
								adapter.notifyDataSetChanged();
								// Refresh is re-enabled after half a second, once the reload that
								// disabled it is done.
								viewHandler.sendEmptyMessageDelayed(7, 500);
								isLoading = false;
							}
							hideProgressDialog();
						} else {
							hideProgressDialog();
							isLoading = false;
							refresh.loadMoreComplete();
							refresh.refreshComplete();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				isLoading = false;
				refresh.loadMoreComplete();
				re_no_locate_perssion.setVisibility(View.GONE);
				refresh.refreshComplete();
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
					params.put("now_lang", "" + SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version", "" + SHTApp.versionCode);
				// The list always uses the shop coordinates set by doAction, never the raw device
				// fix.
				params.put("user_lat", "" + SHTApp.LatKD);
				params.put("user_long", "" + SHTApp.LogKD);
				params.put("lat", "" + SHTApp.LatKD);
				params.put("lng", "" + SHTApp.LogKD);
				params.put("page", "" + page);
				if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
					params.put("now_shop_city", SHTApp.now_shop_city + "");
				}

				// Keywords are joined with single spaces, for example ["rice", "tea"] becomes
				// "rice tea"; an empty list sends nothing.
				if (hot_keywords != null && hot_keywords.size() != 0) {
					int size = hot_keywords.size();
					StringBuffer spReferrer = new StringBuffer();
					for (int i = 0; i < size; i++) {
						if (i == 0) {
							spReferrer.append(hot_keywords.get(i));
						} else {
							spReferrer.append(" ");
							spReferrer.append(hot_keywords.get(i));
						}
					}
					if (spReferrer.length() != 0) {
						params.put("hot_keywords", spReferrer.toString());
					}
				}
				if (!TextUtils.isEmpty(hot_keywords_time)) {
					params.put("hot_keywords_time", hot_keywords_time);
				}
				if (!TextUtils.isEmpty(SHTApp.area_id)) {
					params.put("now_city", SHTApp.area_id + "");
				}
				if (!TextUtils.isEmpty(SHTApp.area_id2)) {
					params.put("now_city2", SHTApp.area_id2 + "");
				}
				// Each filter field is sent only when set. Once set, it stays in its field and
				// goes out with every later request on either endpoint until it is replaced.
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
		request.setTag(TAG2);
		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * Current location client; initLocation stops and replaces it on each call, and onDestroy
	 * stops it.
	 */
	LocationClient locationClient;

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// With system location off, the GPS dialog is shown instead and no client is started.
		if (!Utils.isOPen(getActivity())) {
			showOpenGPSDialog();//开启GPS
		} else {
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			//高精度定位模式
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			//使用GPS
			option.setOpenGps(true);
			// Requests full address details and coordinates in bd09ll form, with caching of
			// location data disabled.
			option.setAddrType("all");
			// 禁用缓存定位数据
			option.disableCache(true);
			// 百度经纬度坐标
			option.setCoorType("bd09ll");
			//需要地址信息
			option.setIsNeedAddress(true);
			//定位请求间隔，单位ms
			option.setScanSpan(5000);
			option.setOpenGps(true);
			option.setLocationNotify(true);
			option.setIsNeedLocationDescribe(true);
			option.setIsNeedLocationPoiList(true);
			option.setIgnoreKillProcess(false);
			option.SetIgnoreCacheException(false);
			option.setEnableSimulateGps(false);
			// The scan interval is 5000 ms, but the listener stops the client on its first
			// callback and restarts it only after a failed reading with GPS on, so each call
			// yields one usable reading. A new client is created on every call.
			locationClient.setLocOption(option);
			locationClient.start();
		}

	}

	/**
	 * Set while the GPS dialog is up, so a GpsEvent retries location if GPS has since been turned
	 * on.
	 */
	boolean isOpenGpsBtnClick = false;

	/**
	 * Called by MainActivity when the home tab is chosen; it triggers the coupon popup, which
	 * getDiscountCard allows once.
	 */
	@Override
	public void selectKD() {
		getDiscountCard();
	}

	/**
	 * 定义一个监听
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Handles one location result: stops the client, stores a valid fix and starts loading. A
		 * reading with a zero coordinate either asks for GPS or restarts the client.
		 */
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// 定位成功后停止定位，保持唯一性
			locationClient.stop();
			if (bdLocation != null && bdLocation.getLatitude() != 0 && bdLocation.getLongitude() != 0) {
				LocateModel locateModel = new LocateModel();
				locateModel.cityName = bdLocation.getCity();
				// When the latitude's text contains "4.9E", zeros are written to GPSStore instead,
				// while SHTApp.Lat/Log_2 below still receive the raw values.
				if (("" + bdLocation.getLatitude()).contains("4.9E")) {
					locateModel.lat = 0.0;
					locateModel.lng = 0.0;
				} else {
					locateModel.lat = bdLocation.getLatitude();
					locateModel.lng = bdLocation.getLongitude();
				}
				stroeGPSData(locateModel);
				SHTApp.Lat = bdLocation.getLatitude();
				SHTApp.Log_2 = bdLocation.getLongitude();
				re_no_locate_perssion.setVisibility(View.GONE);//设置定位失败不可见


				// The isHaveFirstPage argument (default true) selects the path: false runs the
				// region check first, true or no arguments load directly.
				Bundle bundle = getArguments();
				if (bundle != null) {
					Boolean flag = bundle.getBoolean("isHaveFirstPage", true);

					if (!flag) {
						getAreaInfos();
					} else {
						doAction(false);
					}
				} else {
					doAction(false);
				}
			} else {
				// With GPS off, the dialog takes over; with GPS on, the client is restarted for
				// another reading.
				if (!Utils.isOPen(getActivity())) {
					hideProgressDialog();
					showOpenGPSDialog();
				} else {
					locationClient.start();
				}
			}

		}

	}

	/**
	 * Writes the fix as text into GPSStore, creating the store on first use.
	 */
	private void stroeGPSData(LocateModel locateModel) {
		if (gpsStore == null) {
			gpsStore = new GPSStore(getActivity());
		}
		gpsStore.putString("lat", locateModel.lat + "");
		gpsStore.putString("lng", locateModel.lng + "");
		gpsStore.commit();
	}

	/**
	 * Builds the dialog once and reuses it. OK opens system location settings. Cancel goes to
	 * manual address entry with the reload flag set, so onResume can load on return.
	 */
	private void showOpenGPSDialog() {
		if (mInteractiveDlg == null) {
			mInteractiveDlg = new InteractiveDialog(getActivity());
			mInteractiveDlg.setTitle(SHTApp.getForeign("请开启定位"));
			mInteractiveDlg.setOkTitle(SHTApp.getForeign("去开启"));
			mInteractiveDlg.setGravity();
			mInteractiveDlg.setSummary(SHTApp.getForeign("您的位置信息将用于位置接口的相关距离计算"));
			mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onOk() {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 555);
				}

				@Override
				public void onCancel() {
					isOpenChangeAddressBtn = true;
					Intent intent = new Intent(getActivity(), KDChangeAddressActivity.class);
					intent.putExtra("AddressKDString", AddressKDString);
					intent.putExtra("addressName", te_address.getText().toString().trim());
					startActivity(intent);
				}
			});
		}
		te_address.setText(SHTApp.getForeign("定位失败"));
		// Lets the next GpsEvent retry location even after this dialog was dismissed.
		isOpenGpsBtnClick = true;
		mInteractiveDlg.show();
	}

	@Subscribe
	public void onEventMainThread(GpsEvent gpsevent) {
		// After the dialog was shown, a GpsEvent re-checks GPS: still off shows the dialog again,
		// on starts a new fix. Otherwise a fix starts only if the dialog is still open.
		if (isOpenGpsBtnClick) {
			if (!Utils.isOPen(getActivity())) {
				showOpenGPSDialog();
			} else {
				if (mInteractiveDlg != null && mInteractiveDlg.isShowing()) {
					mInteractiveDlg.dismiss();
				}
				showProgressDialog(SHTApp.getForeign("定位中..."), true);
				initLocation();
				isOpenGpsBtnClick = false;
			}
		} else {
			if (mInteractiveDlg != null && mInteractiveDlg.isShowing()) {
				mInteractiveDlg.dismiss();
				showProgressDialog(SHTApp.getForeign("定位中..."), true);
				initLocation();
				isOpenGpsBtnClick = false;
			}
		}
	}

	/**
	 * 处理链接跳转
	 */
	private void handleUrl(String url, String name) {
		// Opens a banner or menu link. Links matching the publish_detail pattern with type 2 or 3
		// need login and open UniversalPapTuiActivity; all other links go to IntentByUrlUtils.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))) {
			if (TextUtils.isEmpty(SHTApp.ticket)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				Toast.makeText(getActivity(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), UniversalPapTuiActivity.class));
			}
			return;
		}
		IntentByUrlUtils.handleUrl(getContext(), url, name, false);
	}

	/**
	 * Builds one page of the recommended-store pager: store header image, logo, texts, a goods
	 * grid opening the goods page, and coupon chips. Tapping the card opens the store.
	 */
	private View getRecommendView(final RecommendFatherModel fatherModel) {
		View convertView = inflater.inflate(R.layout.item_tuijian, null);
		ImageView imgBigBg = convertView.findViewById(R.id.imgBigBg);
		int screenWidth = SHTApp.screenWidth - Utils.dip2px(10) * 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Utils.mul(screenWidth, 0.2388));
		imgBigBg.setLayoutParams(params);
		ImageView img_store = convertView.findViewById(R.id.img_store);
		TextView tv_store_name = convertView.findViewById(R.id.tv_store_name);

		TextView tv_store_desc = convertView.findViewById(R.id.tv_store_desc);
		final MyGridView gridView = convertView.findViewById(R.id.gridview);

		FlowLayout li_add = convertView.findViewById(R.id.li_add);
		// Each page gets its own adapter, captured by the grid click listener to find the tapped
		// goods item.
		final TuijianAdapter adapter = new TuijianAdapter(getActivity());
		adapter.setList(fatherModel.getGoods_list());
		gridView.setAdapter(adapter);
		imageLoader.displayImage(fatherModel.getStore_image(), imgBigBg, SHTApp.options_cacheOnDisc);
		imageLoader.displayImage(fatherModel.getMerchant_logo(), img_store, SHTApp.options_cacheOnDiscWithRound);
		tv_store_name.setText(fatherModel.getStore_name());
		tv_store_desc.setText(fatherModel.getRecommend_desc());
		List<com.tortevia.pingtai.model.CouponModel> coupon_list = fatherModel.getCoupon_list();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecommendGoodsModel recommendGoodsModel = (RecommendGoodsModel) adapter.getList().get(position);
				Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				intent.putExtra("store_id", recommendGoodsModel.getStore_id());
				intent.putExtra("goods_id", recommendGoodsModel.getGoods_id());
				intent.putExtra("sort_id", recommendGoodsModel.getSort_id());
				startActivity(intent);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				intent.putExtra("store_id", fatherModel.getStore_id());
				startActivity(intent);
			}
		});

		// Coupon chips are rebuilt from scratch; with no coupons the row is hidden.
		if (coupon_list != null && coupon_list.size() != 0) {
			li_add.removeAllViews();
			li_add.setVisibility(View.VISIBLE);
			for (com.tortevia.pingtai.model.CouponModel offerModel : coupon_list) {
				li_add.addView(getView(offerModel));
			}
		} else {
			li_add.removeAllViews();
			if (li_add.getVisibility() != View.GONE) {
				li_add.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Builds one coupon chip, showing the value when the coupon has no text.
	 */
	private View getView(com.tortevia.pingtai.model.CouponModel offerModel) {
		View li_add = inflater.inflate(R.layout.item_kd_discount2, null);
		TextView tv_text = li_add.findViewById(R.id.tv_text);
		if (TextUtils.isEmpty(offerModel.getText())) {
			tv_text.setText(offerModel.getValue());
		} else {
			tv_text.setText(offerModel.getText());
		}
		return li_add;
	}

	/**
	 * Rebuilds the recommended-store pager from the latest list. An empty list hides the section
	 * but still binds an empty adapter and restarts the timer.
	 */
	private void loadRecommend(List<RecommendFatherModel> list) {
		List<View> views = new ArrayList<>();
		if (list != null && list.size() != 0) {
			topImgLengthRe = list.size();
			headView.findViewById(R.id.layout_viewpager_recommend).setVisibility(View.VISIBLE);
			for (final RecommendFatherModel fatherModel : list) {

				views.add(getRecommendView(fatherModel));
			}

		} else {
			headView.findViewById(R.id.layout_viewpager_recommend).setVisibility(View.GONE);
		}

		// The pager and dot row are looked up lazily, since findViewByIds does not fetch them.
		if (null == mvp_Ad_recommend) {
			mvp_Ad_recommend = headView.findViewById(R.id.mvp_Ad_recommend);
		}

		if (null == ll_points_recommend) {
			ll_points_recommend = headView.findViewById(R.id.ll_points_recommend);
		}

		if (ll_points_recommend.getChildCount() > 0) {
			ll_points_recommend.removeAllViews();
		}
		// Same dot rule as the other pagers: none for a single page.
		for (int i = 0; i < views.size(); i++) {
			if (views.size() == 1) {
				break;
			}
			View v = new View(getActivity());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dotSize, dotSize);
			param.leftMargin = 10;
			v.setLayoutParams(param);

			if (i == 0)
				v.setBackgroundResource(R.drawable.dot_focus1);
			else
				v.setBackgroundResource(R.drawable.dot_blur);
			ll_points_recommend.addView(v);
		}
		mvp_Ad_recommend.setOnPageChangeListener(new GuidePageChangeListenerTuiJian());
		mvp_Ad_recommend.setAdapter(new TakeOutAdvAdapter(views));
		// Touch pauses auto-advance until the finger lifts; returning false leaves swipe handling
		// to the pager.
		mvp_Ad_recommend.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						isContinueRe = true;
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_DOWN:
						isContinueRe = false;
						isContinueRe = false;
						break;
					default:
						break;
				}
				return false;
			}
		});
		// Removing message 3 first keeps exactly one advance loop running after repeated loads.
		if (null != viewHandler) {
			viewHandler.removeMessages(3);
			viewHandler.sendEmptyMessageDelayed(3, 3500);
		}
	}

	/**
	 * Items for the top Banner, rebuilt on each load with one entry per BannerModel, so a Banner
	 * position maps to the same index in the model list.
	 */
	private List<MultiBannerBean> bannerList = new ArrayList<>();

	/**
	 * Shared touch listener that pauses advPager's auto-advance while the finger is down.
	 */
	private View.OnTouchListener touchListenerAd = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				default:
					break;
			}
			return false;
		}
	};

	/**
	 * Fills the top banner area from one list in two ways: the Banner widget (images and videos)
	 * and the advPager ImageView pager with its dots and timer.
	 */
	private void loadTopImg(final List<BannerModel> list) {


		// Type "1" and any unknown type become image items; type "2" becomes a video item built
		// from the video and cover picture.
		if (ListUtil.notEmpty(list)) {
			banner.setVisibility(View.VISIBLE);
			bannerList.clear();
			for (BannerModel bannerModel : list) {
				//type 类型 1 图片  2 视频
				if ("1".equals(bannerModel.getType())) {
					MultiBannerBean bean = new MultiBannerBean(bannerModel.getPic(), bannerModel.getUrl(), 1);
					bannerList.add(bean);
				} else if ("2".equals(bannerModel.getType())) {
					MultiBannerBean bean = new MultiBannerBean(bannerModel.getVideo(), bannerModel.getPic(), "", 2);
					bannerList.add(bean);
				} else {
					MultiBannerBean bean = new MultiBannerBean(bannerModel.getPic(), bannerModel.getUrl(), 1);
					bannerList.add(bean);
				}
			}

			initBanner(list);
		} else {
			banner.setVisibility(View.GONE);
		}


		// advPager is rebuilt from the same list; links containing "shop_index/index" are ignored
		// on click.
		if (list != null && list.size() != 0) {
			topImgLength = list.size();
			viewList = new ArrayList<>();
			for (BannerModel bannerModel : list) {
				ImageView view = new ImageView(getActivity());
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(bannerModel.getPic(), view, SHTApp.options_cacheOnDisc);
				final String url = bannerModel.getUrl();
				final String name = bannerModel.getName();
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(url)) {
							return;
						}
						if (url.contains("shop_index/index")) {
							return;
						} else {
							handleUrl(url, name);
						}
					}
				});
				viewList.add(view);
			}
		} else {
			headView.findViewById(R.id.layout_viewpager).setVisibility(View.GONE);
		}
		if (null == viewList) {
			return;
		}
		// With no list, viewList keeps its previous contents and the pager below is rebound to
		// them.
		imageViews = new ImageView[viewList.size()];
		if (Points.getChildCount() > 0) {
			Points.removeAllViews();
		}
		for (int i = 0; i < viewList.size(); i++) {
			if (viewList.size() == 1) {
				break;
			}
			View v = new View(getActivity());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dotSize, dotSize);
			param.leftMargin = 10;
			v.setLayoutParams(param);

			if (i == 0)
				v.setBackgroundResource(R.drawable.dot_focus1);
			else
				v.setBackgroundResource(R.drawable.dot_blur);
			Points.addView(v);
		}
		advPager.setAdapter(new TakeOutAdvAdapter(viewList));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		advPager.setOnTouchListener(touchListenerAd);
		// Messages 1 and 2 are both restarted here, so a new top list also resets the center
		// pager's timer.
		if (null != viewHandler) {
			viewHandler.removeMessages(1);
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessageDelayed(1, 3500);
			viewHandler.sendEmptyMessageDelayed(2, 3500);
		}
	}

	//-------顶部轮播图
	private void initBanner(List<BannerModel> data) {
		// Wires the Banner: starting a video stops auto-looping, and clicks open the matching
		// BannerModel's URL.
		MultipleTypesAdapter multipleTypesAdapter = new MultipleTypesAdapter(getActivity(), bannerList);
		multipleTypesAdapter.setOnStartClickListener(() -> {
			banner.isAutoLoop(false);
		});
		banner.addBannerLifecycleObserver(this)
				.setAdapter(multipleTypesAdapter)
				.setIndicator(new CircleIndicator(getActivity()))
				.setIndicatorGravity(1)
				.setOnBannerListener((data1, position) -> {
					// data is the model list passed in, whose order matches bannerList, so the
					// position indexes the same banner.
					String url = data.get(position).getUrl();
					IntentByUrlUtils.handleUrl(getActivity(), url, "", false);
				})
				.addOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// The first selection captures the video player from the current holder;
						// after that, leaving page 0 resets it.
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
	 * Measures every adapter row unconstrained and sums the heights. Rows are built here just for
	 * measuring, so the cost grows with the list length.
	 */
	private int getListViewHeight() {
		int height = 0;
		List<Object> listsize = adapter.getList();
		if (listsize == null || adapter.getList().size() == 0) {
			return height;
		}
		int count = adapter.getCount();
		for (int itemIndex = 0; itemIndex < count; itemIndex++) {
			View listItem = adapter.getView(itemIndex, null, mlistview);
			listItem.measure(0, 0);
			height += listItem.getMeasuredHeight();
		}
		return height;
	}

	/**
	 * Lays out the menu items in pages of ten, as two rows of five cells from the activity_tenmenu
	 * layout, with one dot per page. An empty list hides the whole menu section.
	 */
	private void initMainMenu(List<SliderModel> data) {
		if (data == null || data.size() == 0) {
			headView.findViewById(R.id.menuLayout).setVisibility(View.GONE);
			return;
		} else {
			menuList = data;
			viewListMain = new ArrayList<>();
			int size = data.size();
			// For 23 items: p = 3 and length = 3, so pages 0 and 1 hold ten items each and page 2
			// holds items 20 to 22. For 20 items: p = 0 and length = 2, with ten items on each
			// page.
			int p = size % 10;
			int length = p == 0 ? size / 10 : size / 10 + 1;

			if (menupoints.getChildCount() > 0) {
				menupoints.removeAllViews();
			}
			for (int j = 0; j < length; j++) {
				final LinearLayout myMenuLayout = (LinearLayout) inflater.inflate(R.layout.activity_tenmenu, null);
				// One page with at most five items hides the second row and shrinks the section to
				// the width100 height.
				if (length == 1 && size <= 5) {
					myMenuLayout.findViewById(R.id.halfView).setVisibility(View.GONE);
					headView.findViewById(R.id.menuLayout).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.width100)));
				}
				viewListMain.add(myMenuLayout);
				View v = new View(getActivity());
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dotSize, dotSize);
				param.leftMargin = 10;
				v.setLayoutParams(param);

				if (j == 0)
					v.setBackgroundResource(R.drawable.roundred);
				else
					v.setBackgroundResource(R.drawable.roundgury);

				menupoints.addView(v);
				// A single page needs no dot row, so it is hidden.
				if (length == 1) {//1-10个
					menupoints.setVisibility(View.GONE);
				}
				int dx;
				// The last of several pages holds the remainder p, or ten items when the count
				// divides evenly.
				if (j == length - 1 && length > 1) {
					if (p != 0) {
						dx = p;
					} else {
						dx = 10;
					}
					for (int i = 0; i < dx; i++) {
						if (i < 5) {
							int menuIndex = j * 10 + i;
							View addView = myGetView(menuIndex);
							// Item menuIndex = j × 10 + i goes to row 0 for i < 5, otherwise row 1, at
							// column i % 5. For example, item 17 lands on page 1, row 1, column 2.
							// The layout must provide two rows of five LinearLayouts.
							eightLayout = (LinearLayout) ((LinearLayout) myMenuLayout.getChildAt(0)).getChildAt(i);
							eightLayout.setOnClickListener(new onClickItem(menuIndex));
							eightLayout.addView(addView);
						} else {
							int menuIndex = j * 10 + i;
							View addView = myGetView(menuIndex);
							eightLayout = (LinearLayout) ((LinearLayout) myMenuLayout.getChildAt(1)).getChildAt(i % 5);
							eightLayout.setOnClickListener(new onClickItem(menuIndex));
							eightLayout.addView(addView);
						}
					}
				} else {
					// With a single page, every item is placed, up to ten.
					if (length == 1) {
						dx = menuList.size();
					} else {
						dx = 10;
					}
					for (int i = 0; i < dx; i++) {
						if (i < 5) {
							int menuIndex = j * 10 + i;
							View addView = myGetView(menuIndex);
							eightLayout = (LinearLayout) ((LinearLayout) myMenuLayout.getChildAt(0)).getChildAt(i);
							eightLayout.setOnClickListener(new onClickItem(menuIndex));
							eightLayout.addView(addView);
						} else {
							int menuIndex = j * 10 + i;
							View addView = myGetView(menuIndex);
							eightLayout = (LinearLayout) ((LinearLayout) myMenuLayout.getChildAt(1)).getChildAt(i % 5);
							eightLayout.setOnClickListener(new onClickItem(menuIndex));
							eightLayout.addView(addView);
						}
					}
				}
			}
			mymenu.setAdapter(new TakeOutAdvAdapter(viewListMain));
			mymenu.setOnPageChangeListener(new GuidePageChangeListener2());
		}
	}

	/**
	 * Inflates one menu cell for menuList[menuIndex], showing its mark label only when set.
	 */
	private View myGetView(int menuIndex) {
		View view = inflater.inflate(R.layout.mymenuitem_new, null, false);
		TextView menuName = view.findViewById(R.id.menuName);
		TextView tv_discount = view.findViewById(R.id.tv_discount);
		ImageView img = view.findViewById(R.id.imh1);
		SliderModel sliderModel = menuList.get(menuIndex);
		String imgName = sliderModel.getPic();
		Glide.with(getActivity()).load(imgName).into(img);
		menuName.setText(sliderModel.getName());
		if (!TextUtils.isEmpty(sliderModel.getMark_name())) {
			tv_discount.setVisibility(View.VISIBLE);
			tv_discount.setText(sliderModel.getMark_name());
		} else {
			tv_discount.setVisibility(View.GONE);
		}
		return view;
	}

	private void trunToInfoActivity(String cat_url, String viewType) {
		Intent intent = new Intent(getActivity(), NewKDInfoActivity.class);
		intent.putExtra("cat_url", cat_url);
		intent.putExtra("name", viewType);
		startActivity(intent);
	}

	/**
	 * Click handler bound to one menu index, so each cell opens its own item's link through
	 * handleUrl.
	 */
	class onClickItem implements View.OnClickListener {
		private int menuIndex;

		public onClickItem(int menuIndex) {
			super();
			this.menuIndex = menuIndex;
		}

		@Override
		public void onClick(View v) {
			SliderModel sliderModel = menuList.get(menuIndex);
			String url = sliderModel.getUrl();
			handleUrl(url, sliderModel.getName());
		}

	}

	// 活动页面切换监听器
	private final class GuidePageChangeListener2 implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Moves the menu page dot from the previous page to the new one.
		 */
		@Override
		public void onPageSelected(int position) {
			// 设置底部小点选中状态
			menupoints.getChildAt(prePositionMain).setBackgroundResource(R.drawable.roundgury);
			menupoints.getChildAt(position).setBackgroundResource(R.drawable.roundred);
			prePositionMain = position;
		}

	}

	// 活动页面切换监听器
	private final class GuidePageChangeListener_center implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Syncs the center pager's tick counter with a manual swipe and moves its dot.
		 */
		@Override
		public void onPageSelected(int position) {
			what_center = position;
			// 设置底部小点选中状态
			if (null != Points_center.getChildAt(prePosition_center)) {
				Points_center.getChildAt(prePosition_center).setBackgroundResource(R.drawable.dot_blur);
			}
			Points_center.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
			prePosition_center = position;
		}

	}

	// 活动页面切换监听器
	private final class GuidePageChangeListenerTuiJian implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Same sync for the recommend pager; the null checks cover a single page with no dots.
		 */
		@Override
		public void onPageSelected(int position) {
			whatRe = position;
			// 设置底部小点选中状态
			if (null != ll_points_recommend && null != ll_points_recommend.getChildAt(prePositionRe)) {
				ll_points_recommend.getChildAt(prePositionRe).setBackgroundResource(R.drawable.dot_blur);
			}

			if (null != ll_points_recommend && null != ll_points_recommend.getChildAt(position)) {
				ll_points_recommend.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
			}
			prePositionRe = position;
		}

	}

	// 活动页面切换监听器
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Same sync for the top pager, so auto-advance continues from the swiped page.
		 */
		@Override
		public void onPageSelected(int position) {
			what = position;
			// 设置底部小点选中状态
			if (null != Points && null != Points.getChildAt(prePosition)) {
				Points.getChildAt(prePosition).setBackgroundResource(R.drawable.dot_blur);
			}

			if (null != Points && null != Points.getChildAt(position)) {
				Points.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
			}
			prePosition = position;
		}

	}

	/**
	 * Shows the shared progress dialog; this does nothing before init has created it.
	 */
	public void showProgressDialog(String content, boolean isCancelable) {
		if (null == dialog) {
			return;
		}
		dialog.setMessage(content);
		dialog.setCancelable(isCancelable);
		dialog.show();
	}

	/**
	 * Replaces the message of the progress dialog without showing or hiding it.
	 */
	public void updateProgressContent(String content) {
		if (null != dialog) {
			dialog.setMessage(content);
		}
	}

	public void showProgressDialog(String content) {
		showProgressDialog(content, true);
	}

	/**
	 * Safe to call repeatedly; every response and error path calls it.
	 */
	public void hideProgressDialog() {
		if (null != dialog)
			dialog.dismiss();
	}

	/**
	 * Pull-to-refresh reloads page 1 with the current filters, replacing the list.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		getCaiNiXiHuanList(false);
	}

	/**
	 * Requests the next page and appends it, the same way the scroll listener does.
	 */
	public void onLoadMore() {
		page = page + 1;
		getCaiNiXiHuanList(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The scanner result is only shown as a toast. Coupon claims after login need result code
		// 120, and then the tip is shown.
		if (requestCode == 3) {
			if (data != null) {
				String scanResult = data.getStringExtra("Code");
				com.tortevia.pingtai.util.ToastUtils.showToast(getActivity(), scanResult);
			}
		} else if (requestCode == GET_SHOP_COUPON_TO_LOGIN && resultCode == 120) {
			receiveCoupons(activity_id, true);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Fills static labels with localized text. Several labels are set twice, and the later call
	 * wins; tv_near and tv_near2 end on the filter label set last.
	 */
	private void setTexts() {
		te_address.setText(SHTApp.getForeign("搜索中..."));
		edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
		tv_all_c.setText(SHTApp.getForeign("全部分类"));
		tv_all_city.setText(SHTApp.getForeign("评分最高"));
		tv_near.setText(SHTApp.getForeign("配送类型"));
		tv_all_c2.setText(SHTApp.getForeign("全部分类"));
		tv_all_city2.setText(SHTApp.getForeign("评分最高"));
		tv_near2.setText(SHTApp.getForeign("配送类型"));
		mTvMore.setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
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
	}


	/**
	 * The pinned-bar and header copies of each filter share this fragment's onClick, so they
	 * behave the same.
	 */
	private void setOnClickListeners() {

		tv_relocate.setOnClickListener(this);
		tv_hand_locate.setOnClickListener(this);
		re_gouwuche.setOnClickListener(this);

		te_address.setOnClickListener(this);

		rootView.findViewById(R.id.img_sys_new).setOnClickListener(this);
		rootView.findViewById(R.id.img_search_new).setOnClickListener(this);
		headView.findViewById(R.id.li_saomago).setOnClickListener(this);
		headView.findViewById(R.id.re_all_c).setOnClickListener(this);
		headView.findViewById(R.id.re_all_city).setOnClickListener(this);
		headView.findViewById(R.id.re_near).setOnClickListener(this);
		rootView.findViewById(R.id.re_all_c2).setOnClickListener(this);
		rootView.findViewById(R.id.re_all_city2).setOnClickListener(this);
		rootView.findViewById(R.id.re_near2).setOnClickListener(this);
		headView.findViewById(R.id.edit_top).setOnClickListener(this);
		mLlDailySpecial.setOnClickListener(this);
	}

	/**
	 * Looks up all views. Those from rootView stay fixed on screen, those from headView scroll as
	 * the list header, and footerView holds the paging progress and "no more data" area.
	 */
	private void findViewByIds() {

		re_no_locate_perssion = rootView.findViewById(R.id.re_no_locate_perssion);
		tv_hand_locate = rootView.findViewById(R.id.tv_hand_locate);
		tv_relocate = rootView.findViewById(R.id.tv_relocate);
		tv_location_fail = rootView.findViewById(R.id.tv_location_fail);
		li_progress = footerView.findViewById(R.id.li_progress);
		tv_food_fjsj = headView.findViewById(R.id.tv_food_fjsj);
		tv_food_fjsj_fix = rootView.findViewById(R.id.tv_food_fjsj_fix);
		re_gouwuche = rootView.findViewById(R.id.re_gouwuche);
		tv_count = rootView.findViewById(R.id.tv_count);
		li_nomoredate = footerView.findViewById(R.id.li_nomoredate);
		refresh = rootView.findViewById(R.id.refresh);
		te_address = rootView.findViewById(R.id.te_address);
		li_weather = rootView.findViewById(R.id.li_weather);
		li_search_code = rootView.findViewById(R.id.li_search_code);
		img_weather = rootView.findViewById(R.id.img_weather);
		tv_weather_text = rootView.findViewById(R.id.tv_weather_text);
		tv_temperature_text = rootView.findViewById(R.id.tv_temperature_text);
		tv_text81 = headView.findViewById(R.id.tv_text81);
		tv_text82 = headView.findViewById(R.id.tv_text82);
		edit_top = headView.findViewById(R.id.edit_top);

		img_one_big = headView.findViewById(R.id.img_one_big);
		re_oneimg_container = headView.findViewById(R.id.re_oneimg_container);

		li_add = headView.findViewById(R.id.li_add);
		li_preference = headView.findViewById(R.id.li_preference);
		preferenceGridview = headView.findViewById(R.id.preferenceGridview);
		re_fix = rootView.findViewById(R.id.re_fix);

		re_scroll = headView.findViewById(R.id.re_scroll);
		advPager = headView.findViewById(R.id.mvp_Ad);
		advPager_center = headView.findViewById(R.id.mvp_Ad_center);
		Points = headView.findViewById(R.id.ll_points);
		Points_center = headView.findViewById(R.id.ll_points_center);
		mymenu = headView.findViewById(R.id.mymenu);
		// The inflater is also set here, before init's own assignment, so any later step that
		// builds item views already has it.
		inflater = LayoutInflater.from(getActivity().getApplicationContext());
		menupoints = headView.findViewById(R.id.menupoints);

		tv_all_c = headView.findViewById(R.id.tv_all_c);
		tv_all_city = headView.findViewById(R.id.tv_all_city);
		tv_near = headView.findViewById(R.id.tv_near);
		tv_near_count = headView.findViewById(R.id.tv_near_count);
		tv_near_count2 = rootView.findViewById(R.id.tv_near_count2);
		img_near_arrow2 = rootView.findViewById(R.id.img_near_arrow2);
		img_near_arrow = headView.findViewById(R.id.img_near_arrow);
		tv_all_c2 = rootView.findViewById(R.id.tv_all_c2);
		tv_all_city2 = rootView.findViewById(R.id.tv_all_city2);
		tv_near2 = rootView.findViewById(R.id.tv_near2);


		mlistview = rootView.findViewById(R.id.mlistview);
		tv_line1 = headView.findViewById(R.id.tv_line1);
		tv_line2 = headView.findViewById(R.id.tv_line2);
		tv_line1_fix = rootView.findViewById(R.id.tv_line1_fix);
		tv_line2_fix = rootView.findViewById(R.id.tv_line2_fix);

		tv_goodCai = headView.findViewById(R.id.tv_goodCai);
		tv_goodCai_fix = rootView.findViewById(R.id.tv_goodCai_fix);

		gridviewScroll = headView.findViewById(R.id.gridviewScroll);
		gridviewFix = rootView.findViewById(R.id.gridviewFix);

		mTvDailySpecial = headView.findViewById(R.id.tv_daily_special);
		mLlDailySpecial = headView.findViewById(R.id.ll_daily_special);
		mTvMore = headView.findViewById(R.id.tv_more);
		mRvDailySpecial = headView.findViewById(R.id.rv_daily_special);
		mCountDown = headView.findViewById(R.id.count_down);
	}

}
