/*
 * Fragment inside a search screen that loads a paged list of stores from a search endpoint, using
 * the device or chosen coordinates and the host SearchInFoActivity's search text. The host gets
 * mHandler in onAttach and can post RELOAD_LOAD, while first display runs lazyLoad, then
 * INIT_LAYOUT, then initlayout. All requests go through doAction. When SHTApp holds no
 * coordinates, doAction asks for location permissions instead of sending a request, and location()
 * later starts a Baidu LocationClient whose callback saves the fix and calls doAction again.
 * Replies go to handleSearchResponse, which replaces or appends the adapter list depending on
 * isLoadMore. A GPS-provider broadcast and a return from the manual-address screen each start this
 * flow again.
 */
package com.tortevia.pingtai.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonParseException;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.KDChangeAddressActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.SearchInFoActivity;
import com.tortevia.pingtai.adapter.KDSearchDianWaiAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.userdefineview.PullToRefreshLayoutListView;
import com.tortevia.pingtai.userdefineview.PullableListView;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited isVisible flag to decide, in lazyLoad, whether the layout may be built
 * yet.
 */
public class NewKDSearch extends LazyFragment {

	/**
	 * System broadcast sent when location providers change; the receiver starts locating again
	 * only if GPS is now on.
	 */
	protected static final String ACTION_GPS = "android.location.PROVIDERS_CHANGED";
	/**
	 * Passed to ActivityCompat.requestPermissions; location(int) treats an argument equal to this
	 * value as permission granted.
	 */
	public static final int PERMISSION_REQUEST_CODE = 1;

	// message codes handled by mHandler
	private static final int INIT_LAYOUT = 1;
	/**
	 * Ignored while isLoading is true, so a reload cannot reset paging under a request that is
	 * still running.
	 */
	private static final int RELOAD_LOAD = 4;
	private static final int SHOW_LOADING_IMAGE = 5;
	private static final int DO_ACTION = 6;

	private View re_no_locate_perssion;
	private TextView tv_hand_locate;
	private TextView tv_relocate;
	private FrameLayout loading;
	private View view;
	private PullToRefreshLayoutListView refresh_view;
	private PullableListView mylist;
	private LinearLayout progressing;
	private LinearLayout no_data;
	private KDSearchDianWaiAdapter adapter;
	/**
	 * One-based page sent as "page". Refresh, search and reload set it back to 1; only doLoadMore
	 * increments it.
	 */
	private int page = 1;
	/**
	 * Chooses append or replace in handleSearchResponse, and whether a failure clears the list or
	 * only stops paging.
	 */
	private boolean isLoadMore = false;
	/**
	 * Set true when a request is sent and false on its reply, failure or empty result; only
	 * RELOAD_LOAD reads it.
	 */
	private boolean isLoading = false;
	private RelativeLayout re_load;
	SearchInFoActivity mActivity;
	/**
	 * isPP and isPrepared together make lazyLoad build the layout once per inflated view;
	 * isPrepared turns true at the end of initlayout.
	 */
	private boolean isPP;
	private boolean isPrepared;
	/**
	 * Set just before KDChangeAddressActivity opens, so onResume knows the user is returning from
	 * it and should reload.
	 */
	private boolean isJumpChangeAddress = false;
	/**
	 * Lets onDestroy unregister the GPS receiver only after registerBoradcastReceiver has run.
	 */
	private boolean isRigest = false;
	private GPSStore gpsStore;
	int i = 0;

	private static final String TAG = "NewKDSearch";

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_GPS)) {
				if (Utils.isOPen(getActivity())) {
					initLocation();
				}
			}
		}
	};

	/**
	 * Each new view resets paging and the lazy-load flags, so a recreated view builds its layout
	 * and loads page 1 again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_newsearchkd, null);
		isPP = true;
		isPrepared = false;
		page = 1;
		isLoadMore = false;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared || !isVisible || !isPP) {
			return;
		}
		mHandler.sendEmptyMessage(INIT_LAYOUT);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isJumpChangeAddress) {
			isJumpChangeAddress = false;
			// The request sends only Lat/Log_2. When there is no device fix but a manual address
			// fix exists, it is copied in first; for example Lat=0, Log_2=0, LatKD=x, LogKD=y
			// gives Lat=x, Log_2=y.
			if (SHTApp.Lat == 0f && SHTApp.Log_2 == 0f
					&& SHTApp.LatKD != 0f
					&& SHTApp.LogKD != 0f) {
				SHTApp.Lat = SHTApp.LatKD;
				SHTApp.Log_2 = SHTApp.LogKD;
			}
			doAction();
		}
	}

	LocationClient locationClient;
	BDLocationListener myListener = new MyLocationListener();

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stops the client on the first callback, so each start() delivers one fix even though
			// a 5000 ms scan span is set.
			locationClient.stop();
			if (location == null) {
				return;
			}
			// A fix with a zero latitude or longitude is dropped without a request, leaving the
			// current state as it was.
			if (location.getLatitude() == 0f || location.getLongitude() == 0f) {
				return;
			}
			LocateModel model = new LocateModel();
			String locName = location.getLocationDescribe();

			model.cityName = location.getCity();
			// A latitude whose text contains "4.9E" is stored as 0,0. That leaves SHTApp.Lat and
			// Log_2 at zero, so doAction may ask for permissions again.
			if (("" + location.getLatitude()).contains("4.9E")) {
				model.lat = 0.00d;
				model.lng = 0.00d;
			} else {
				model.lat = location.getLatitude();
				model.lng = location.getLongitude();
			}
			model.locateName = locName;
			// Must come before doAction, which reads the SHTApp coordinates that stroeGPSData
			// writes.
			stroeGPSData(model);
			doAction();
		}

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_LAYOUT:
				initlayout();
				break;
			case RELOAD_LOAD:
				if (!isLoading) {
					page = 1;
					isLoadMore = false;
					mylist.setSelection(0);
					mHandler.sendEmptyMessage(SHOW_LOADING_IMAGE);
				}
				break;
			case SHOW_LOADING_IMAGE:
				re_load.setVisibility(View.VISIBLE);
				// The 400 ms delay lets the reload overlay show before the request is sent.
				mHandler.sendEmptyMessageDelayed(DO_ACTION, 400);
				break;
			case DO_ACTION:
				doAction();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds views and listeners, then sends the first request. isPrepared is set only afterwards,
	 * so lazyLoad cannot run this twice.
	 */
	private void initlayout() {
		re_no_locate_perssion = view.findViewById(R.id.re_no_locate_perssion);
		tv_hand_locate = view.findViewById(R.id.tv_hand_locate);
		tv_relocate = view.findViewById(R.id.tv_relocate);
		loading = view.findViewById(R.id.loading);
		tv_relocate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction();
			}
		});
		tv_hand_locate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				isJumpChangeAddress = true;
				Intent out = new Intent(getActivity(), KDChangeAddressActivity.class);
				out.putExtra("addressName", SHTApp.getForeign("定位失败"));
				startActivity(out);
			}
		});
		progressing = view.findViewById(R.id.progressing);
		no_data = view.findViewById(R.id.no_data);
		TextView no_search_data = view.findViewById(R.id.tv_no_search_data);
		TextView refresh = view.findViewById(R.id.tv_refresh);
		no_search_data.setText(SHTApp.getForeign("没有搜索到相关数据"));
		refresh.setText(SHTApp.getForeign("刷新"));
		re_load = view.findViewById(R.id.re_load);
		mylist = view.findViewById(R.id.mylist);
		// The adapter uses the application context, so it does not hold on to the activity.
		adapter = new KDSearchDianWaiAdapter(getActivity().getApplicationContext());
		TextView no_search_dat = view.findViewById(R.id.tv_no_search_data);
		no_search_dat.setText(SHTApp.getForeign("没有搜索到相关数据"));
		mylist.setAdapter(adapter);
		refresh_view = view.findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(new PullToRefreshLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayoutListView pullToRefreshLayout) {
				// 同样，在这里模拟下拉刷新，1秒钟后设置已经成功了。具体还是根据自己的需要来。
				isLoadMore = false;
				doRefresh();
				// Ends the pull-to-refresh indicator after a fixed 1 s, whatever the request's
				// outcome.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		// PullableListView加载监听调用
		mylist.setOnLoadListener(new PullableListView.OnLoadListener() {
			@Override
			public void onLoad() {
				doLoadMore();
			}

		});
		mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent out = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				// With an empty list there is no store to open, and get(position) would throw.
				if (adapter.getList() == null || adapter.getList().size() == 0) {
					return;
				}
				// Hides the soft keyboard, which the host's search field may have open, before
				// leaving the screen.
				View v = getActivity().getWindow().peekDecorView();
				if (null != v) {
					InputMethodManager inputmanger =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				KDSJModel add = adapter.getList().get(position);
				out.putExtra("name", add.getName());
				out.putExtra("model", add);
				out.putExtra("store_id", add.getStore_id());
				startActivity(out);
			}
		});

		adapter.setGoodsClick(new KDSearchDianWaiAdapter.onItemGoodsClick() {

			@Override
			public void onGoodsClick(int position, String goods_id, String sort_id) {
				// A position equal to the list size has no store behind it, so it returns before
				// get(position) could throw.
				if (position == adapter.getList().size()) {
					return;
				}
				KDSJModel model = adapter.getList().get(position);
				Intent intentKDOrder = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
				intentKDOrder.putExtra("model", model);
				intentKDOrder.putExtra("store_id", model.getStore_id());
				intentKDOrder.putExtra("goods_id", goods_id);
				intentKDOrder.putExtra("sort_id", sort_id);
				startActivity(intentKDOrder);
			}

		});
		doAction();
		isPrepared = true;
		registerBoradcastReceiver();
	}

	/**
	 * Watches for GPS being switched on while this fragment is alive; onDestroy undoes this.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_GPS);
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		isRigest = true;
	}

	/**
	 * Advances the page before the request so that getParams, which reads page when sending, asks
	 * for the next page.
	 */
	private void doLoadMore() {
		isLoadMore = true;
		page++;
		doAction();
	}

	public void doRefresh() {
		isLoadMore = false;
		page = 1;
		doAction();
	}

	public String[] getLocatePermissions() {
		return SHTApp.PERMISSIONLOCATE;
	}

	public void requestPermissions(String... permission) {
		ActivityCompat.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
	}

	/**
	 * Any value other than PERMISSION_REQUEST_CODE counts as denied: the loading frame is hidden
	 * and the no-location panel with its manual and retry actions is shown.
	 */
	public void location(int i) {
		if (i == PERMISSION_REQUEST_CODE) {
			initLocation();
		} else {
			loading.setVisibility(View.GONE);
			re_no_locate_perssion.setVisibility(View.VISIBLE);
		}
	}

	InteractiveDialog mInteractiveDlg;

	/**
	 * The dialog is built once and reused. OK opens the system location settings, and Cancel goes
	 * to manual address entry with isJumpChangeAddress set so onResume reloads.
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
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 555);
				}
				@Override
				public void onCancel() {
					isJumpChangeAddress = true;
					Intent out = new Intent(getActivity(), KDChangeAddressActivity.class);
					out.putExtra("addressName", SHTApp.getForeign("定位失败"));
					startActivity(out);
				}
			});
		}
		mInteractiveDlg.show();
	}

	/**
	 * With GPS off, only the dialog is shown, and the request comes later through the broadcast
	 * receiver, settings or manual address.
	 */
	private void initLocation() {
		if (!Utils.isOPen(getActivity())) {
			showOpenGPSDialog();
			return;
		}
		// A new client is created on every call, with myListener registered on it. Any previous
		// client is stopped first.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(myListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(getActivity());
		//注册监听
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);// 开启gps
		option.setAddrType("all");
		option.disableCache(true);
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setIsNeedAddress(true);
		option.setScanSpan(5000);//设置发起定位请求的间隔(ms)
		option.setOpenGps(true);//设置是否使用gps
		option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
		option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位服务进程
		option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
		option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果

		locationClient.setLocOption(option);
		//启动定位
		locationClient.start();
	}

	/**
	 * Saves the fix as strings in GPSStore and copies it into the SHTApp fields that getParams
	 * reads. A latitude of 0.0 is stored as the text "0.0".
	 */
	private void stroeGPSData(LocateModel locate) {
		if (gpsStore == null) {
			gpsStore = new GPSStore(getActivity());
		}
		gpsStore.putString("cityName", locate.cityName);
		gpsStore.putString("lat", locate.lat + "");
		gpsStore.putString("lng", locate.lng + "");
		gpsStore.putString("locateName", locate.locateName);
		gpsStore.commit();
		SHTApp.CityName = locate.cityName;
		SHTApp.Lat = locate.lat;
		SHTApp.Log_2 = locate.lng;
		SHTApp.LocateName = locate.locateName;
	}

	/**
	 * The request goes ahead if any one of the four coordinates is nonzero, but getParams sends
	 * only Lat and Log_2.
	 */
	private void doAction() {
		if (SHTApp.Lat == 0f && SHTApp.Log_2 == 0f && SHTApp.LatKD == 0f && SHTApp.LogKD == 0f) {
			requestPermissions(getLocatePermissions());
			return;
		}
		isLoading = true;
		// All requests share TAG, so this drops any request still in flight and a stale page
		// cannot overwrite the new one.
		SHTApp.getHttpQueue().cancelAll(TAG);
		// Coordinates are known now, so a still-open GPS prompt is no longer needed.
		if (mInteractiveDlg != null && mInteractiveDlg.isShowing()) {
			mInteractiveDlg.dismiss();
		}
		re_no_locate_perssion.setVisibility(View.GONE);
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleSearchResponse(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Like noResult: a failed first page clears the list and shows the no-data view,
				// while a failed next page only stops further paging.
				isLoading = false;
				if (re_load.getVisibility() == View.VISIBLE) {
					re_load.setVisibility(View.GONE);
				}
				adapter.getList();
				if (isLoadMore) {
					mylist.setResultSize(false);
				} else {
					adapter.setList(null);
					adapter.notifyDataSetChanged();
					loading.setVisibility(View.VISIBLE);
					progressing.setVisibility(View.GONE);
					no_data.setVisibility(View.VISIBLE);
					mylist.setResultSize(false);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				map.put("app_version", SHTApp.versionCode + "");
				map.put("user_lat", SHTApp.Lat + "");
				map.put("user_long", SHTApp.Log_2 + "");
				map.put("lat", SHTApp.Lat + "");
				map.put("lng", SHTApp.Log_2 + "");
				if(!TextUtils.isEmpty(SHTApp.now_lang_value)){
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("city_id", SHTApp.area_id);
				map.put("page", page + "");
				map.put("now_city", SHTApp.area_id);
				if (!TextUtils.isEmpty(mActivity.getSearchString())) {
					map.put("key", mActivity.getSearchString());
				}
				map.put("is_search", "true");
				map.put("search_type", "text");
				return map;
			}

		};
		request.setTag(TAG);
		SHTApp.getHttpQueue().add(request);
	}

	private void handleSearchResponse(String response) {
		KDFitstPageContentModel kdContentModel;
		try {
			kdContentModel = SHTApp.gson.fromJson(response,
					KDFitstPageContentModel.class);
		} catch (JsonParseException e) {
			noResult();
			return;
		}
		// Success needs a parsed model with error code 0 and error message "success"; anything
		// else goes to noResult.
		if (kdContentModel == null || kdContentModel.getErrorCode() != 0 || !kdContentModel.getErrorMsg().equals("success")) {
			noResult();
			return;
		}
		KDFirstPageResultModel result = kdContentModel.getResult();
		boolean has_more = result.isHas_more();
		if (re_load.getVisibility() == View.VISIBLE) {
			re_load.setVisibility(View.GONE);
		}
		adapter.setShowAllDate(true);
		List<KDSJModel> store_list = result.getStore_list();
		// An empty page also ends paging. On a next page it keeps the rows already loaded, while
		// on page 1 it shows the no-data view.
		if (store_list == null || store_list.size() == 0) {
			noResult();
			return;
		}
		// Both branches pass has_more to setResultSize, so the list keeps offering more pages only
		// while the server reports more.
		if (isLoadMore) {
			if (!has_more) {
				mylist.setResultSize(false);
			} else {
				mylist.setResultSize(true);
			}
			// Appends in place to the adapter's own list, so the earlier pages stay above the new
			// rows.
			adapter.getList().addAll(store_list);
		} else {
			if (!has_more) {
				mylist.setResultSize(false);
			} else {
				mylist.setResultSize(true);
			}
			adapter.setList(store_list);
		}
		// Hides the full-screen loading frame only after rows exist, so an error screen is not
		// hidden on an empty reply.
		if (loading.getVisibility() == View.VISIBLE) {
			loading.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		isLoading = false;
	}

	/**
	 * Used for unparsable, unsuccessful and empty replies. isLoading is cleared here because
	 * handleSearchResponse returns early in those cases.
	 */
	private void noResult() {
		isLoading = false;
		if (re_load.getVisibility() == View.VISIBLE) {
			re_load.setVisibility(View.GONE);
		}
		adapter.getList();
		if (isLoadMore) {
			mylist.setResultSize(false);
		} else {
			adapter.setList(null);
			adapter.notifyDataSetChanged();
			loading.setVisibility(View.VISIBLE);
			progressing.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
			mylist.setResultSize(false);
		}
	}

	/**
	 * Does nothing until initlayout has bound the views (loading is still null before that), so a
	 * search sent too early sends no request.
	 */
	public void doSearch() {
		page = 1;
		isLoadMore = false;
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
			progressing.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
			mylist.setSelection(0);
			doAction();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast needs a SearchInFoActivity host; any other activity throws ClassCastException.
		mActivity = (SearchInFoActivity) activity;
		mActivity.setKuaiDianHandler(mHandler);
	}

	@Override
	public void onDestroy() {
		// Drops pending messages such as a delayed DO_ACTION, so none runs after the fragment is
		// destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// Stops any location request still running so its callback cannot reach a destroyed
		// fragment.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(myListener);
			locationClient.stop();
		}
		if (isRigest) {
			try {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			} catch (IllegalArgumentException e) {
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
		super.onDestroy();
	}

}
