/*
 * Shows one merchant's point on a Baidu map and offers to open an installed map app with a route
 * to it. ininlayout reads the lat, lng and name extras, centres the map at zoom 18 on that point
 * with a single marker, and makes a marker tap show a bubble built by getView. Tapping the route
 * label runs startToNavigation, which lists only the map apps it finds installed in a full-screen
 * popup and then calls getGpsLocation. That POST request fills gpsLat/gpsLng from the reply, or
 * copies the original coordinate strings on error or an unsuccessful reply. Each list row from
 * getPaywayView builds an app-specific route URI from SHTApp's current-location fields and these
 * destination fields.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.LocateChangeContentModel;
import com.tortevia.pingtai.model.LocateChangeResultModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextureMapView mMapView = null;
	private BaiduMap mBaiduMap;
	private LayoutInflater inflater;
	/**
	 * Pixel size from R.dimen.width30, used as a negative y offset so the bubble sits above the
	 * marker.
	 */
	private int markerOffset;
	// 弹出泡泡图层
	private InfoWindow mInfoWindow;
	private double lat;
	private double lng;
	private String _sjName;
	/**
	 * Stay null until the location request answers; while either is non-empty, getGpsLocation
	 * sends nothing.
	 */
	private String gpsLat;
	private String gpsLng;
	/**
	 * String forms of lat and lng, sent as request parameters and used as fallbacks for
	 * gpsLat/gpsLng; for example lat 31.2 becomes "31.2".
	 */
	private String _lat;
	private String _lng;

	@Override
	public void ininlayout() {
		((TextView) this.findViewById(R.id.tv_show_laction)).setText(SHTApp
				.getForeign("查看路线"));
		inflater = LayoutInflater.from(this);
		((TextView) this.findViewById(R.id.title)).setText(SHTApp
				.getForeign("地图详情"));
		this.findViewById(R.id.top_backs).setOnClickListener(this);
		((TextView) this.findViewById(R.id.name)).setText(this.getIntent()
				.getStringExtra("name"));

		// Missing extras default to 0, which places the marker at latitude 0, longitude 0.
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		_sjName = getIntent().getStringExtra("sjname");
		_lat = "" + lat;
		_lng = "" + lng;
		mMapView = findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		LatLng ll = new LatLng(lat, lng);
		MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(ll).zoom(18.0f)
						.build());
		mBaiduMap.setMapStatus(mapstatusUpdate);
		OverlayOptions overlayOptions = new MarkerOptions().zIndex(0)
				.position(ll)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.locate));
		mBaiduMap.addOverlay(overlayOptions);
		// getDimension returns a float in pixels; the cast drops the fraction.
		markerOffset = (int) getResources().getDimension(
				R.dimen.width30);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				LatLng ll = marker.getPosition();
				// A new bubble view is built on each tap; the negative offset lifts it above the
				// marker's position.
				mInfoWindow = new InfoWindow(getView(), ll, -markerOffset);
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning false does not consume the click, so the map's own handling still
				// runs.
				return false;
			}
		});
		findViewById(R.id.tv_show_laction).setOnClickListener(this);
	}

	private View getView() {
		// Inflated with no parent, so each tap gets a fresh, unattached view.
		View v = inflater.inflate(R.layout.map2, null);
		RelativeLayout re_back = (RelativeLayout) v
				.findViewById(R.id.re_back);
		((TextView) v.findViewById(R.id.name)).setText(_sjName);
		re_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the bubble's back area hides the bubble again.
				mBaiduMap.hideInfoWindow();
			}
		});
		return v;
	}

	@Override
	public void onDestroy() {
		// The map view is destroyed before the superclass tears down the activity.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			finish();
			break;
		case R.id.tv_show_laction:
			startToNavigation();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaced on each startToNavigation call; the row click handlers from getPaywayView dismiss
	 * it.
	 */
	private PopupWindow popupWindow;

	public void startToNavigation() {
		final View contentView = inflater.inflate(
				R.layout.baidu_popupwindow2, null);
		LinearLayout li_choosemap = (LinearLayout) contentView
				.findViewById(R.id.li_choosemap);
		((TextView) contentView.findViewById(R.id.tv_text123))
				.setText(SHTApp
						.getForeign("使用以下方式找到路线"));
		// Stays false when no row was added, so the toast is shown and neither the popup nor the
		// location request starts.
		boolean isAdd = false;
		if (isInstallByread("com.baidu.BaiduMap")) {
			li_choosemap.addView(getPaywayView(
					R.drawable.bddt, SHTApp
							.getForeign("百度地图"), 1));
			isAdd = true;
		}
		if (isInstallByread("com.autonavi.minimap")) {// 判断是否安装高德地图
			li_choosemap.addView(getPaywayView(
					R.drawable.gddt, SHTApp
							.getForeign("高德地图"), 2));
			isAdd = true;
		}
		if (isInstallByread("com.tencent.map")) {
			li_choosemap.addView(getPaywayView(
					R.drawable.txdt, "腾讯地图", 3));
			isAdd = true;
		}
		// This package is found by scanning the installed-package list in isAvilible rather than
		// through SHTApp.
		if (isAvilible("com.google.android.apps.maps")) {
			li_choosemap.addView(getPaywayView(
					R.drawable.txdt, "Google Maps", 4));
			isAdd = true;
		}
		if (!isAdd) {
			Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
			return;
		}
		// The final true makes the popup focusable so it receives touches and key events.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Semi-transparent black backdrop behind the list.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// The map view only supplies the window to attach to; the popup is centred and fills the
		// screen.
		popupWindow.showAtLocation(mMapView, Gravity.CENTER, 0, 0);
		// Touches that reach the full-screen content view are compared with the bounds of R.id.li;
		// an ACTION_UP outside them closes the popup.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 此处获取的坐标点为左上角为0,0开始
				int top = contentView.findViewById(R.id.li).getTop();
				int bottom = contentView.findViewById(R.id.li).getBottom();
				int left = contentView.findViewById(R.id.li).getLeft();
				int right = contentView.findViewById(R.id.li).getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top || y > bottom || x < left || x > right)
						popupWindow.dismiss();
				}
				// Returning true consumes every event that reaches this view.
				return true;
			}
		});
		// The request starts after the popup is shown, so a quick row tap can still find
		// gpsLat/gpsLng null.
		getGpsLocation();
	}

	/**
	 * Tag for the location request, so any pending request can be cancelled before a new one is
	 * queued.
	 */
	private static final String TAG = "LOCTIONCHANGE";

	private void getGpsLocation() {
		if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
			// Cancels any earlier request still queued, so only one reply fills the fields.
			SHTApp.getHttpQueue().cancelAll(TAG);
			VolleyRequest volleyRequest = new VolleyRequest(
					Request.Method.POST, UrlUtil.locationChange(),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String s) {
							callBack(s);
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network error the original coordinates are copied in, which also stops
					// later calls from sending again.
					gpsLat = _lat;
					gpsLng = _lng;
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					// Form parameters; the ticket is only sent when non-empty, while the
					// coordinates always come from _lng/_lat.
					Map<String, String> p = new HashMap<>();
					p.put("Device-Id", SHTApp.deviceUuid);
					if (!TextUtils.isEmpty(SHTApp.ticket)) {
						p.put("ticket", SHTApp.ticket);
					}
					p.put("app_type", "2");
					p.put("now_lang", SHTApp.now_lang_value);
					p.put("now_city", SHTApp.area_id);
					p.put("app_version", SHTApp.versionCode + "");
					p.put("baidu_lng", _lng);
					p.put("baidu_lat", _lat);
					return p;
				}
			};
			volleyRequest.setTag(TAG);
			SHTApp.getHttpQueue().add(volleyRequest);
		}
	}

	private void callBack(String response) {
		// The reply is JSON; success needs error code 0 and the message "success", and anything
		// else falls back to the original coordinates.
		LocateChangeContentModel contentModel = SHTApp.gson.fromJson(response,
				LocateChangeContentModel.class);
		if (contentModel != null && contentModel.getErrorCode() == 0
				&& contentModel.getErrorMsg().equals("success")) {
			LocateChangeResultModel resultModel = contentModel.getResult();
			gpsLat = resultModel.getLat();
			gpsLng = resultModel.getLng();
		} else {
			gpsLat = _lat;
			gpsLng = _lng;
		}
	}

	/**
	 * Collects the names of every installed package and tests membership; a null list yields
	 * false.
	 */
	public boolean isAvilible(String packageName) {
		final PackageManager packageManager = getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String tmpPName = pinfo.get(i).packageName;
				pName.add(tmpPName);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * Checks with the package manager whether the app is installed.
	 */
	private boolean isInstallByread(String packageName) {
		// Delegates the check to the shared SHTApp helper.
		return SHTApp.isInstallByread(packageName);
	}

	@SuppressLint("NewApi")
	private View getPaywayView(int checkImagId, String title, final int type) {
		View v = inflater.inflate(R.layout.choosemap, null);
		final ImageView imageView = v.findViewById(R.id.checked);
		((TextView) v.findViewById(R.id.name)).setText(title);
		((ImageView) v.findViewById(R.id.mapIcon)).setBackground(getResources()
				.getDrawable(checkImagId));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the row and closes the popup before launching the other app.
				imageView.setSelected(true);
				popupWindow.dismiss();
				if (type == 1) {
					try {
						// 构建定位导航地址的Intent
						if (isInstallByread("com.baidu.BaiduMap")) {// 判断是否安装百度地图
							// Parses an intent: URI; the origin comes from SHTApp.Lat and Log_2,
							// and the destination is _lat/_lng with the URI-encoded merchant name.
							Intent intent = Intent
									.getIntent("intent://map/direction?"
											+ "origin=latlng:" + SHTApp.Lat + ","
											+ SHTApp.Log_2 + "|name:当前位置"
											+ // 起点名称
											"&destination=latlng:" + _lat + ","
											+ _lng + "|name:" + Uri.encode(_sjName) + // 终点名称
											"&mode=driving"
											+ // 导航路线方式
											"&region="
											+ SHTApp.CityName
											+ "&referer=Autohome|GasStation#Intent;"
											+ "scheme=bdapp;package=com.baidu.BaiduMap;end");
							startActivity(intent);// 启动导航
						}
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else if (type == 2) {
					if (isInstallByread("com.autonavi.minimap")) {// 判断是否安装高德地图
						try {
							// The destination uses gpsLat/gpsLng when set, else _lat/_lng; for
							// example, before any reply with lat 31.2 it sends dlat=31.2.
							Intent intent = Intent
									.getIntent("androidamap://route?sourceApplication=softname"
											+ "&slat="
											+ SHTApp.Lat
											+ "&slon="
											+ SHTApp.Log_2
											+ "&"
											+ "sname="
											+ "当前位置"
											+ "&"
											+ "dlat="
											+ (gpsLat != null ? gpsLat : _lat)
											+ "&dlon="
											+ (gpsLng != null ? gpsLng : _lng)
											+ "&"
											+ "dname="
											+ _sjName
											+ "&dev=0&m=0&t=2");
							startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
				} else if (type == 3) {
					if (isInstallByread("com.tencent.map")) {
						try {
							Intent intent = null;
							// Builds the route-plan URI piece by piece: origin from SHTApp,
							// destination name and gpsLat/gpsLng.
							StringBuffer stringBuffer = new StringBuffer();
							stringBuffer.append("qqmap://map/routeplan?type=drive");
							stringBuffer.append("&from=" + "我的位置");
							stringBuffer.append("&fromcoord=" + SHTApp.Lat + "," + SHTApp.Log_2);
							stringBuffer.append("&to=" + _sjName);
							stringBuffer.append("&tocoord=" + gpsLat + ","	+ gpsLng);
							intent = Intent.getIntent(stringBuffer.toString());
							startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
				} else if (type == 4) {
					if (isAvilible("com.google.android.apps.maps")) {
						try {
							// Launches the navigation URI for the named package; any exception
							// from the launch is caught and printed.
							Uri mUri = Uri.parse("google.navigation:q="+ gpsLat + "," + gpsLng + "&mode=w");
							Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
							mIntent.setPackage("com.google.android.apps.maps");
							startActivity(mIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		return v;
	}

	@Override
	public int getConentLayout() {
		// Layout that BaseActivity inflates for this screen.
		return R.layout.activity_baidumap2;
	}
}
