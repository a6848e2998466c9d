/*
 * Builds a special-topic page from one POST request and renders it inside a scroll view. The
 * LOADINDEX extra picks the mode: mode 2 reads a field_list of typed blocks with org.json and
 * appends views for each block to li_top_all in server order, while mode 1 maps the response with
 * Gson onto a fixed header, coupon grid and product sections. Each product or store-category group
 * becomes a tab in two parallel tab rows, li_five_btn_fix and li_five_btn_scoll, plus a section in
 * li_add_main. A delayed handler message then records where each section ends in heightMap. The
 * scroll listener uses those offsets to highlight a tab, and tab clicks use them to scroll.
 * Carousels keep per-field_id state in several maps and share one repeating handler message, and
 * every section's load-more button shares the page, currentIds and clickPostion fields with one
 * request method.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.CouponAdapter;
import com.tortevia.pingtai.adapter.ImgNavAdapter;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.adapter.TwoImgAdapter;
import com.tortevia.pingtai.model.CouponArrModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.NextDateModel;
import com.tortevia.pingtai.model.PMSonModel;
import com.tortevia.pingtai.model.PModel;
import com.tortevia.pingtai.model.TCCSContentModel;
import com.tortevia.pingtai.model.TCCSGuessContentModel;
import com.tortevia.pingtai.model.TCCSGuessResultModel;
import com.tortevia.pingtai.model.TCCSResultModel;
import com.tortevia.pingtai.model.TextNavModel;
import com.tortevia.pingtai.model.TopImgModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.MarqueeTextView;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.userdefineview.NoScrollWebView;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCCSActivity_NewVersion extends BaseActivityForSwipeBack implements OnClickListener{
	private TextView title;
	/**
	 * Page identifier from the launching intent; getParams sends it under both "id" and "page_id".
	 */
	private String id;
	/**
	 * Shared progress dialog; every request path ends by hiding it, and it must exist before
	 * showProgressDialog is first called, because that method silently does nothing while it is
	 * null.
	 */
	protected CustomProgress dialog;
	private LayoutInflater inflater;
	/**
	 * li_top_all holds the dynamic top blocks, and its height is the scroll offset where the first
	 * section begins. The two tab rows hold one tab per section in the same order, so a tab index
	 * can address either row.
	 */
	private LinearLayout li_top_all,li_five_btn_fix,li_five_btn_scoll,li_add_main;
	private ScrollView ideaScrollView;
	private RelativeLayout re_main;
	private ImageView img_top;
	private MyGridView couponGridview;
	private ImageLoader imageLoader;
	/**
	 * Page background color from the response; getColor falls back to a fixed orange when it is
	 * empty or f9f9f9.
	 */
	private String mainColor;

	/**
	 * Maps a section index to the scroll Y of that section's bottom edge: li_top_all height plus
	 * the heights of sections 0..i. Example: a top area of 400 and sections of 300 and 500 give
	 * {0:700, 1:1200}. It stays empty until handler message 1 runs.
	 */
	private Map<Integer,Integer> heightMap = new HashMap<>();
	/**
	 * The initializer value is always replaced in onCreate, where a missing extra yields 1.
	 */
	private int LOADINDEX = 2;

	/**
	 * 获取color
	 * @return
     */
	private int getColor() {
		// An empty page background, or one containing f9f9f9, is replaced by a fixed orange for
		// highlights. Any other value goes straight to Color.parseColor.
		if (TextUtils.isEmpty(mainColor) || mainColor.contains("f9f9f9")) {
			return Color.parseColor("#F68029");

		}else {
			// Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
			// malformed bgcolor fails here.
			return  Color.parseColor(mainColor);
		}
	}

	/**
	 * The NewApi suppression covers View.setOnScrollChangeListener, which only exists from API 23.
	 * Views are looked up and LOADINDEX is read before doAction, because doAction picks its URL
	 * from LOADINDEX and its callbacks write into these views.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager; onDestroy makes the matching finishActivity call.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_tccs);
		ideaScrollView = findViewById(R.id.ideaScrollView);
		//加载方法 1 获取专题列表 2 自定义的专题
		LOADINDEX = getIntent().getIntExtra("LOADINDEX",1);

		// Created before the showProgressDialog call below, which would otherwise be skipped.
		dialog = new CustomProgress(this);
		li_top_all = findViewById(R.id.li_top_all);
		title = findViewById(R.id.title);
		title.setText(SHTApp.getForeign("专题"));
		findViewById(R.id.top_backs).setOnClickListener(this);
		id=getIntent().getStringExtra("id");
		showProgressDialog(SHTApp.getForeign("加载中..."));
		inflater = LayoutInflater.from(this);
		re_main = findViewById(R.id.re_main);
		img_top = findViewById(R.id.img_top);
		couponGridview = findViewById(R.id.couponGridview);
		li_five_btn_fix = findViewById(R.id.li_five_btn_fix);
		li_five_btn_scoll = findViewById(R.id.li_five_btn_scoll);
		li_add_main = findViewById(R.id.li_add_main);
		imageLoader = ImageLoader.getInstance();


		// Runs on every scroll change. It toggles the pinned tab row and, once section offsets are
		// known, highlights the tab of the section under the current scroll position.
		ideaScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// The pinned row shows only once scrollY reaches li_top_all's height; from 0 up to
				// that height it stays hidden.
				int to1 = li_top_all.getHeight();
				if (scrollY <= 0) {
					li_five_btn_fix.setVisibility(View.GONE);
				}else if (scrollY>=to1){
					li_five_btn_fix.setVisibility(View.VISIBLE);
				}else{
					li_five_btn_fix.setVisibility(View.GONE);
				}
				// Highlighting is skipped when no tabs exist, when heightMap has not been measured
				// yet, or while isHitBtn is set. isHitBtn holds for 800 ms after a tab click, so
				// the click's own scrollTo does not re-highlight a neighbouring tab.
				int childCount2 = li_five_btn_fix.getChildCount();
				if (childCount2 == 0) {
					return;
				}
				if (heightMap.size()==0) {
					return;
				}
				if (isHitBtn) {
					return;
				}

				// Selects the first section whose bottom lies below scrollY. With heightMap
				// {0:700, 1:1200}, scrollY 650 selects tab 0 and 900 selects tab 1. At 1300
				// nothing matches, so the previous highlight stays.
				for(int i=0;i<childCount2;i++){
					int top = 0;
					top = heightMap.get(i);
					if (scrollY < top) {
						setSelectIndex(i);
						break;
					}
				}
			}
		});
		doAction();
	}
	/**
	 * Highlights position in both tab rows with getColor() and its tv_dw marker, and grays every
	 * other tab with #666666; passing -1 grays all of them. The loop counts the fixed row's
	 * children and indexes the scrolling row with the same i, so both rows must hold the same
	 * number of tabs in the same order.
	 */
	private void setSelectIndex(int position) {
		int childCount2 = li_five_btn_fix.getChildCount();
		for(int i=0;i<childCount2;i++){
			if (i==position) {
				View childAt = li_five_btn_fix.getChildAt(i);
				TextView tv_dw = childAt.findViewById(R.id.tv_dw);
				TextView name = childAt.findViewById(R.id.name);
				name.setTextColor(getColor());
				tv_dw.setVisibility(View.VISIBLE);
			} else {
				View childAt = li_five_btn_fix.getChildAt(i);
				TextView tv_dw = childAt.findViewById(R.id.tv_dw);
				TextView name = childAt.findViewById(R.id.name);
				name.setTextColor(Color.parseColor("#666666"));
				tv_dw.setVisibility(View.GONE);
			}
			View childAtScoll = li_five_btn_scoll.getChildAt(i);
			if (i==position) {
				TextView tv_dw = childAtScoll.findViewById(R.id.tv_dw);
				TextView name = childAtScoll.findViewById(R.id.name);
				name.setTextColor(getColor());
				tv_dw.setVisibility(View.VISIBLE);
			} else {
				TextView tv_dw = childAtScoll.findViewById(R.id.tv_dw);
				TextView name = childAtScoll.findViewById(R.id.name);
				name.setTextColor(Color.parseColor("#666666"));
				tv_dw.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Sends the page request: LOADINDEX 1 uses getTCCSData and any other value uses
	 * getTCCSDataZDY. Volley delivers both listeners on the main thread, so they may touch views
	 * directly.
	 */
	private void doAction() {
		VolleyRequest request;
		String url = UrlUtil.getTCCSData();
		if (LOADINDEX !=1) {
			url =  UrlUtil.getTCCSDataZDY();
		}
		request = new VolleyRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// A non-empty body that is an HTML page (contains DOCTYPE) or has no "result" key
				// only hides the dialog. An empty body falls through: new JSONObject("") throws
				// JSONException, and Gson returns null for it, and both cases are handled below.
				if (!TextUtils.isEmpty(response) && (response.contains("DOCTYPE") || !response.contains("result"))) {
					hideProgressDialog();
				} else {
					if (LOADINDEX ==2) {//自定义
						try {
							// Cleared first so a repeated load does not stack a second copy of the
							// blocks.
							li_top_all.removeAllViews();
							JSONObject jsonObject = new JSONObject(response);
							JSONObject res = jsonObject.optJSONObject("result");
							if (res != null) {
								JSONObject now_page = res.optJSONObject("now_page");
								if (now_page!=null) {
									String name = now_page.optString("page_name");
									title.setText(name);

									// mainColor must be set before any tab is built, since
									// getTitleView and setSelectIndex read it through getColor().
									// Color.parseColor throws IllegalArgumentException for an
									// empty value, so a missing bgcolor keeps the layout's
									// background.
									mainColor = now_page.optString("bgcolor");
									if (!TextUtils.isEmpty(mainColor)) {
										findViewById(R.id.li_main).setBackgroundColor(Color.parseColor(mainColor));
									}
								}
								// Blocks are rendered in array order, and each loader appends to
								// li_top_all, so server order becomes screen order. Entries with a
								// missing or unrecognised field_type are skipped.
								JSONArray field_list = res.optJSONArray("field_list");
								if (field_list != null && field_list.length() !=0) {
									int length = field_list.length();
									for(int i=0;i<length;i++){
										JSONObject optJSONObject = field_list.optJSONObject(i);
										if (optJSONObject != null) {
											String type = optJSONObject.optString("field_type");
											if (!TextUtils.isEmpty(type)) {
												if (type.equals("image_ad")) {
													loadimage_ad(optJSONObject);
												}else if(type.equals("title")){
													loadTitleView(optJSONObject);
												}else if(type.equals("rich_text")){
													loadRichView(optJSONObject);
												}else if(type.equals("line")){
													loadLineView(optJSONObject);
												}else if(type.equals("text_nav") || type.equals("link")){
													loadTextNavView(optJSONObject);
												}else if(type.equals("notice")){
													loadNoticeView(optJSONObject);
												}else if(type.equals("image_nav")){
													loadImgNavView(optJSONObject);
												}else if(type.equals("coupons")){
													loadCouponsView(optJSONObject);
												}else if(type.equals("store_cate")){
													// store_cate blocks do not go into li_top_all; they
													// build the tab rows and the sections in
													// li_add_main.
													loadLastView(optJSONObject);
												}
											}
										}
									}
								}
							}
							// The content container stays hidden until every block has been
							// appended, so the user never sees a half-built page.
							hideProgressDialog();
							re_main.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
							hideProgressDialog();
							return;
						}
						return;
					}


					// Mode 1 path: the whole body is mapped onto TCCSContentModel, and only a
					// model with error code 0, message "success" and a non-null result gets
					// rendered.
					TCCSContentModel tccsContentModel = SHTApp.gson.fromJson(response, TCCSContentModel.class);
					if (tccsContentModel==null) {
						hideProgressDialog();
						return;
					}
					if (tccsContentModel.getErrorCode() != 0 || !tccsContentModel.getErrorMsg().equals("success")) {
						hideProgressDialog();
						return;
					}
					TCCSResultModel result = tccsContentModel.getResult();
					if (result==null) {
						hideProgressDialog();
						return;
					}
					title.setText(result.getName());
					// Stored before the tab loop below, because getTitleView colors the selected
					// tab through getColor().
					mainColor = result.getBgcolor();
					findViewById(R.id.li_main).setBackgroundColor(Color.parseColor(mainColor));
					Glide.with(TCCSActivity_NewVersion.this).load(result.getImage()).into(img_top);
					List<CouponArrModel> coupon_arr = result.getCouponArr();
					// The header coupon grid collapses when the list is null or empty.
					if (coupon_arr == null || coupon_arr.size() == 0) {
						couponGridview.setVisibility(View.GONE);
					} else {
						couponGridview.setVisibility(View.VISIBLE);
						CouponAdapter adapter = new CouponAdapter(TCCSActivity_NewVersion.this);
						adapter.setList(coupon_arr);
						couponGridview.setAdapter(adapter);
					}
					List<PModel>product_list= result.getProduct_list();
					// With no products the dialog is hidden but re_main is never made visible.
					if (product_list == null || product_list.size() == 0) {
						hideProgressDialog();
						return;
					}
					li_five_btn_scoll.removeAllViews();
					int size = product_list.size();
					for(int i=0;i<size;i++){
						PModel pModel = product_list.get(i);
						// With two or more products each tab is added to both rows, and each is
						// screenWidth/size wide. With exactly one product both rows are hidden and
						// only its section is built.
						if (size !=1) {
							li_five_btn_fix.addView(getTitleView(pModel,i,size));
							li_five_btn_scoll.addView(getTitleView(pModel,i,size));
						}else {
							li_five_btn_fix.setVisibility(View.GONE);
							li_five_btn_scoll.setVisibility(View.GONE);
						}
						li_add_main.addView(getListView(pModel,i));
					}

					// Offsets are measured after a 1 s delay so the new sections have been laid
					// out; until then getHeight() would not reflect them and the scroll listener
					// ignores scrolling.
					handler.sendEmptyMessageDelayed(1,1000);
					hideProgressDialog();
					re_main.setVisibility(View.VISIBLE);
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideProgressDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", "" + SHTApp.versionCode);
				map.put("lat", "" + SHTApp.Lat);
				map.put("lng", "" + SHTApp.Log_2);

				if (!TextUtils.isEmpty(SHTApp.area_id)) {
					map.put("city_id", SHTApp.area_id);
				}
				if (!TextUtils.isEmpty(SHTApp.area_id2)) {
					map.put("city_id2", SHTApp.area_id2);
				}
				map.put("id", id);
				map.put("page_id", id);
				return map;
			}
		};

		SHTApp.getHttpQueue().add(request);
	}
	/**
	 * 加载店铺分类列表
	 * @param optJSONObject
	 */
	private void loadLastView(JSONObject optJSONObject) {
		// Each store_cate_arr entry becomes a PModel with its title, store_ids and a nested store
		// list. Entries that are not objects are skipped.
		JSONObject content = optJSONObject.optJSONObject("content");
		if (content!=null) {
			JSONArray store_cate_arr = content.optJSONArray("store_cate_arr");
			if (store_cate_arr!=null && store_cate_arr.length() != 0) {
				List<PModel> list = new ArrayList<>();
				int length = store_cate_arr.length();
				for(int i=0;i<length;i++){
					JSONObject optobj = store_cate_arr.optJSONObject(i);
					if (optobj != null) {
						PModel sonmodel = new PModel();
						String title = optobj.optString("title");
						sonmodel.setName(title);
						String store_ids = optobj.optString("store_ids");
						sonmodel.setProduct_ids(store_ids);
						// optString returns the nested value's JSON text, which Gson then maps
						// into PMSonModel; a missing key gives an empty string.
						String store_list = optobj.optString("store_list");
						PMSonModel listModel = SHTApp.gson.fromJson(store_list, PMSonModel.class);
						sonmodel.setStore_list(listModel);
						list.add(sonmodel);
					}
				}
				// Same tab and section construction as the mode 1 path, including the single-group
				// case that hides both tab rows and the delayed height measurement.
				if (list.size()!=0) {
					li_five_btn_scoll.removeAllViews();
					int size = list.size();
					for(int i=0;i<size;i++){
						PModel pModel = list.get(i);
						if (size !=1) {
							li_five_btn_fix.addView(getTitleView(pModel,i,size));
							li_five_btn_scoll.addView(getTitleView(pModel,i,size));
						}else {
							li_five_btn_fix.setVisibility(View.GONE);
							li_five_btn_scoll.setVisibility(View.GONE);
						}
						li_add_main.addView(getListView(pModel,i));
					}
					handler.sendEmptyMessageDelayed(1,1000);
				}
			}
		}
	}

	/**
	 * 加载优惠券
	 * @param optJSONObject
	 */
	private void loadCouponsView(JSONObject optJSONObject) {
		// Each coupon_arr item is mapped field by field into a CouponArrModel. A grid is added
		// only when the array is non-empty.
		JSONObject content = optJSONObject.optJSONObject("content");
		if (content!=null) {
			JSONArray coupon_arr = content.optJSONArray("coupon_arr");
			List<CouponArrModel> list = new ArrayList<>();
			if (coupon_arr!=null && coupon_arr.length() !=0) {
				int length = coupon_arr.length();
				for(int i=0;i<length;i++){
					JSONObject optObj = coupon_arr.optJSONObject(i);
					CouponArrModel model = new CouponArrModel();
					model.setCan(optObj.optBoolean("can"));
					model.setIs_had(optObj.optBoolean("is_had"));
					model.setDiscount(optObj.optString("discount"));
					model.setIs_discount(optObj.optInt("is_discount"));
					model.setId(optObj.optString("id"));
					model.setDiscount_value(optObj.optString("discount_value"));
					model.setImg(optObj.optString("img"));
					model.setName(optObj.optString("name"));
					model.setOrder_money(optObj.optString("order_money"));

					list.add(model);
				}
				// This grid belongs to the freshly inflated block and shadows the couponGridview
				// field, which is only used by the mode 1 header.
				View inflate = inflater.inflate(R.layout.item_yhj, null);
				MyGridView couponGridview = inflate.findViewById(R.id.couponGridview);
				final CouponAdapter couponAdapter = new CouponAdapter(TCCSActivity_NewVersion.this);
				couponAdapter.setList(list);
				// Claims go through the adapter's onClickItem callback, which looks the coupon up
				// by position in the adapter's own list; the grid's item listener below has an
				// empty body.
				couponAdapter.setCoupon(new CouponAdapter.onClickCoupon() {
					@Override
					public void onClickItem(int position) {
						CouponArrModel get = (CouponArrModel) couponAdapter.getList().get(position);
						onClickCoupon(get);

					}
				});
				couponGridview.setAdapter(couponAdapter);
				couponGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

					}


				});
				li_top_all.addView(inflate);
			}
		}
	}

	private void onClickCoupon(CouponArrModel get) {
		// Coupons flagged as not claimable, or already held, ignore the tap without a request.
		if (!get.isCan() || get.isIs_had()) {
			return;
		}
		String couponId = get.getId();
		showProgressDialog(SHTApp.getForeign("正在领取..."));
		getCoupon(couponId);
	}

	/**
	 * Posts the coupon id as activity_id. Every path through both listeners ends by hiding the
	 * dialog opened in onClickCoupon, and nothing on screen is updated afterwards.
	 */
	private void getCoupon(final String couponId) {
		VolleyRequest request;
		String url =  UrlUtil.getCoupon();
		request = new VolleyRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// Same HTML and missing-result check as in doAction.
				if (!TextUtils.isEmpty(response) && (response.contains("DOCTYPE") || !response.contains("result"))) {
					hideProgressDialog();
				} else {
					TCCSContentModel tccsContentModel = SHTApp.gson.fromJson(response, TCCSContentModel.class);
					if (tccsContentModel == null) {
						hideProgressDialog();
						return;
					}
					if (tccsContentModel.getErrorCode() != 0 || !tccsContentModel.getErrorMsg().equals("success")) {
						hideProgressDialog();
						return;
					}
					tccsContentModel.getResult();
					hideProgressDialog();
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideProgressDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", "" + SHTApp.versionCode);
				map.put("lat", "" + SHTApp.Lat);
				map.put("lng", "" + SHTApp.Log_2);

				if (!TextUtils.isEmpty(SHTApp.area_id)) {
					map.put("city_id", SHTApp.area_id);
				}
				if (!TextUtils.isEmpty(SHTApp.area_id2)) {
					map.put("city_id2", SHTApp.area_id2);
				}
				map.put("activity_id", couponId);
				return map;
			}
		};

		SHTApp.getHttpQueue().add(request);
	}

	/**
	 * 加载小图片 nav
	 * @param optJSONObject
	 */
	private void loadImgNavView(JSONObject optJSONObject) {
		// Image navigation: each content entry supplies title, image and url. It is shown in a
		// fixed four-column grid, and a tap hands the item's url to CommonUtil.handlerUrl.
		JSONArray content = optJSONObject.optJSONArray("content");
		if (content!=null&& content.length() != 0) {
			int length = content.length();
			List<TopImgModel> list = new ArrayList<>();
			for(int i=0;i<length;i++){
				JSONObject itemJson = content.optJSONObject(i);
				TopImgModel model = new TopImgModel();
				model.name=itemJson.optString("title");
				model.pic=itemJson.optString("image");
				model.url=itemJson.optString("url");
				list.add(model);
			}

			View inflate = inflater.inflate(R.layout.item_two_img, null);
			MyGridView gridView = inflate.findViewById(R.id.gridview);
			gridView.setNumColumns(4);
			final ImgNavAdapter adapter = new ImgNavAdapter(TCCSActivity_NewVersion.this);
			adapter.setList(list);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					TopImgModel topImgModel = (TopImgModel) adapter.getList().get(i);
					CommonUtil.handlerUrl(TCCSActivity_NewVersion.this,topImgModel.url);

				}
			});
			li_top_all.addView(inflate);
		}
	}

	/**
	 * 加载 公告
	 * @param data
	 */
	private void loadNoticeView(JSONObject data) {
		// The notice text sits in content.content and is shown with a fixed prefix in a marquee
		// view; a missing inner key shows only the prefix.
		JSONObject content = data.optJSONObject("content");
		if (content!=null) {
			String txt = content.optString("content");
			View inflate = inflater.inflate(R.layout.item_notice_view, null);
			MarqueeTextView view = inflate.findViewById(R.id.tv_pmd);
			view.setText("公告："+txt);
			li_top_all.addView(inflate);
		}

	}

	/**
	 * 文本链接  link 或者text_nav
	 * @param optJSONObject
	 */
	private void loadTextNavView(JSONObject optJSONObject) {
		// Each array item becomes its own clickable row in li_top_all. Items of a link block take
		// their label from "name", and all others take it from "title".
		JSONArray content = optJSONObject.optJSONArray("content");
		String type = optJSONObject.optString("field_type");
		if (content!=null && content.length() != 0) {
			int length = content.length();
			for(int i=0;i<length;i++){
				JSONObject optJSONObject2 = content.optJSONObject(i);
				final TextNavModel model = new TextNavModel();
				if (type.contains("link")) {
					model.title = optJSONObject2.optString("name");
				} else {
					model.title = optJSONObject2.optString("title");
				}
				model.url = optJSONObject2.optString("url");
				loadSonTextNavView(model);
			}
		}

	}

	/**
	 * 加载文本链接
	 * @param textNavModel
	 */
	private void loadSonTextNavView(final TextNavModel textNavModel) {
		// The model is captured by the click listener, so every row opens its own url.
		View inflate = inflater.inflate(R.layout.item_title_nav_view, null);
		TextView name = inflate.findViewById(R.id.name);
		name.setText(textNavModel.title);
		inflate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonUtil.handlerUrl(TCCSActivity_NewVersion.this,textNavModel.url);
			}
		});
		li_top_all.addView(inflate);
	}

	/**
	 * 加载分割线
	 * @param data
	 */
	private void loadLineView(JSONObject data) {
		// The block's data is not read; every line field adds the same divider layout.
		View inflate = inflater.inflate(R.layout.item_line_view, null);
		li_top_all.addView(inflate);
	}

	/**
	 * 加载富文本
	 * @param optJSONObject
	 */
	private void loadRichView(final JSONObject optJSONObject) {
		// Wraps the rich text in an HTML shell and gives every img tag width 100%, so images scale
		// to the web view's width, then shows it through saveFile.
		JSONObject content = optJSONObject.optJSONObject("content");
		if (content!=null) {
			String string = content.optString("content");
			View inflate = inflater.inflate(R.layout.item_rich_view, null);
			NoScrollWebView myWebview = inflate.findViewById(R.id.webview);
			// Example: "<p><img src=a></p>" becomes "<p><img width=\"100%\" src=a></p>" inside the
			// wrapper.
			saveFile("<html><body>" + string.replace("<img", "<img width=\"100%\"") + "</html></body>", myWebview);
			li_top_all.addView(inflate);
		}
	}

	/**
	 * 显示html 字符串
	 * @param content
	 */
	public void saveFile(String content, NoScrollWebView myWebview) {
		// 以应用内部缓存目录为缓存空间
		String path = getCacheDir().toString()
				+ File.separator + "hello3_" + myWebview.hashCode() + ".html";
		// The file name includes the web view's hashCode, so each rich block gets its own cache
		// file, and reloading the same view instance overwrites its file. getBytes() encodes with
		// the platform default charset.
		FileOutputStream outStream = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			// FileOutputStream truncates an existing file, so stale content from a longer earlier
			// write is not kept. The second close in finally has no further effect on a stream
			// that is already closed.
			outStream = new FileOutputStream(file);
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The page is loaded even if writing failed, because the exception is only printed.
		myWebview.setVisibility(View.VISIBLE);
		myWebview.loadUrl("file:///" + path);
		return;
	}

	/**
	 * 加载title
	 * @param data
	 */
	private void loadTitleView( final JSONObject data) {
		// Colors are parsed only when non-empty, so missing keys keep the layout defaults.
		JSONObject content = data.optJSONObject("content");
		if (content!=null) {
			String name = content.optString("title");
			String sub_title = content.optString("sub_title");
			String txtcolor = content.optString("txtcolor");
			String txtcolor2 = content.optString("txtcolor2");
			String bgcolor = content.optString("bgcolor");
			View inflate = inflater.inflate(R.layout.item_titile_view, null);
			LinearLayout li_left = inflate.findViewById(R.id.li_left);
			LinearLayout li_center = inflate.findViewById(R.id.li_center);
			LinearLayout li_right = inflate.findViewById(R.id.li_right);
			RelativeLayout re_main = inflate.findViewById(R.id.re_main);
			if (!TextUtils.isEmpty(bgcolor)) {
				re_main.setBackgroundColor(Color.parseColor(bgcolor));
			}
			// show_method picks the left (0), center (1) or right (2) container, whose first child
			// is the title and second the subtitle. Any other value leaves tv_title null, so the
			// block shows only its background.
			int show_method = content.optInt("show_method");
			TextView tv_title=null, tv_desc = null;
			switch (show_method){
				case 0:
					li_left.setVisibility(View.VISIBLE);
					tv_title = (TextView) li_left.getChildAt(0);
					tv_desc = (TextView) li_left.getChildAt(1);
					break;
				case 1:
					li_center.setVisibility(View.VISIBLE);
					tv_title = (TextView) li_center.getChildAt(0);
					tv_desc = (TextView) li_center.getChildAt(1);
					break;
				case 2:
					li_right.setVisibility(View.VISIBLE);
					tv_title = (TextView) li_right.getChildAt(0);
					tv_desc = (TextView) li_right.getChildAt(1);
					break;
			}
			if (tv_title != null && tv_desc != null) {
				// Empty title or subtitle text hides that line instead of leaving a blank gap.
				if (TextUtils.isEmpty(name)) {
					tv_title.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(sub_title)) {
					tv_desc.setVisibility(View.GONE);
				}
				tv_title.setText(name);
				tv_desc.setText(sub_title);
				if (!TextUtils.isEmpty(txtcolor)) {
					tv_title.setTextColor(Color.parseColor(txtcolor));
				}
				if (!TextUtils.isEmpty(txtcolor2)) {
					tv_desc.setTextColor(Color.parseColor(txtcolor2));
				}
			}

			li_top_all.addView(inflate);
		}
	}

	/**
	 * 加载 image
	 * @param data
	 */
	private void loadimage_ad(final JSONObject data) {
		// field_id is kept because it becomes the key for this block's carousel state.
		JSONObject content = data.optJSONObject("content");
		String field_id = data.optString("field_id");
		if (content!=null) {
			JSONArray jsonArray = content.optJSONArray("nav_list");
			if (jsonArray==null || jsonArray.length() == 0) {
				return;
			}
			int length = jsonArray.length();
			List<TopImgModel> list = new ArrayList<>();
			for(int i =0;i<length;i++){
				JSONObject optJSONObject = jsonArray.optJSONObject(i);
				if (optJSONObject!=null) {
					String image = optJSONObject.optString("image");
					// Entries without an image are dropped, so the list can end up shorter than
					// nav_list or empty.
					if (!TextUtils.isEmpty(image)) {
						TopImgModel topImgModel = new TopImgModel();
						topImgModel.pic=image;
						topImgModel.name=optJSONObject.optString("title");
						topImgModel.url=optJSONObject.optString("url");
						list.add(topImgModel);
					}
				}
			}
			// image_type 0 builds a carousel. Otherwise image_size 0 adds one full-width view per
			// image, and any other size uses a grid.
			int image_type = content.optInt("image_type");
			int image_size = content.optInt("image_size");
			//0 轮播 1 展示
			if (image_type == 0) {
				loadTopImg(list,field_id);
			} else {
				// 0 大 1 小
				if (image_size == 0) {
					for (TopImgModel model : list) {
						View imageView = getImageView(model);
						li_top_all.addView(imageView);
					}
				} else {
					loadTwoImg(list);
				}
			}
		}
	}

	//小图
	private void loadTwoImg(List<TopImgModel> list) {
		// Small-image grid; the column count comes from the layout, unlike loadImgNavView, which
		// forces four.
		View inflate = inflater.inflate(R.layout.item_two_img, null);
		MyGridView gridView = inflate.findViewById(R.id.gridview);
		final TwoImgAdapter adapter = new TwoImgAdapter(TCCSActivity_NewVersion.this);
		adapter.setList(list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				TopImgModel topImgModel = (TopImgModel) adapter.getList().get(i);
				CommonUtil.handlerUrl(TCCSActivity_NewVersion.this,topImgModel.url);

			}
		});
		li_top_all.addView(inflate);
	}

	/**
	 * Builds one image item, used both for standalone images and for carousel pages. The caption
	 * strip shows only when the item has a name, and only the image itself is clickable.
	 */
	private View getImageView(TopImgModel model) {
		View inflate = inflater.inflate(R.layout.item_img_new, null);
		ImageView img = inflate.findViewById(R.id.img);
		if (!TextUtils.isEmpty(model.name)) {
			inflate.findViewById(R.id.re_desc).setVisibility(View.VISIBLE);
			TextView view = inflate.findViewById(R.id.te_distance_value);
			view.setText(model.name);
		} else {
			inflate.findViewById(R.id.re_desc).setVisibility(View.GONE);
		}

		// Loaded with the app's disk-caching options from SHTApp.
		imageLoader.displayImage(model.pic, img, SHTApp.options_cacheOnDisc);

		final String url = model.url;
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonUtil.handlerUrl(TCCSActivity_NewVersion.this,url);
			}
		});
		return inflate;
	}

	//轮播图
	private void loadTopImg(List<TopImgModel> advList, final String field_id) {
		// Per-carousel state is seeded before the pager is built, because handler message 2 reads
		// whatMap, indexAllLengthMap and isContinueMap for every key in advPagerMap.
		prePositionMap.put(field_id,0);
		whatMap.put(field_id,0);
		isContinueMap.put(field_id,true);
		View inflate = inflater.inflate(R.layout.item_zdy_img_gundong, null);
		final View layout_viewpager = inflate.findViewById(R.id.layout_viewpager);
		final LinearLayout ll_points = inflate.findViewById(R.id.ll_points);
		final ViewPager mvp_Ad = inflate.findViewById(R.id.mvp_Ad);
		advPagerMap.put(field_id,mvp_Ad);
		// The dot diameter comes from a dimension resource, while the 10 left margin below is in
		// raw pixels.
		int size = (int)getResources().getDimension(R.dimen.margintop6);
		if (advList != null && advList.size() != 0) {
			layout_viewpager.setVisibility(View.VISIBLE);
			indexAllLengthMap.put(field_id,advList.size());
			final List<View> ListView = new ArrayList<View>();
			for(int i=0;i<advList.size();i++){
				TopImgModel topImgModel = advList.get(i);
				View imageView = getImageView(topImgModel);
				ListView.add(imageView);
			}

			//初始化图片下面的圆点

			if (ll_points.getChildCount() > 0) {
				ll_points.removeAllViews();
			}
			for (int i = 0; i < ListView.size(); i++) {
				// A single image gets no dots at all.
				if (ListView.size() == 1) {
					continue;
				}
				final View point = new View(this);
				LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(size, size);
				pointLp.leftMargin = 10;

				point.setLayoutParams(pointLp);
				// The first dot starts focused to match the pager's initial page 0.
				if (i == 0) {
					point.setBackgroundResource(R.drawable.dot_focus1);
				} else {
					point.setBackgroundResource(R.drawable.dot_blur);
				}
				ll_points.addView(point);
			}

			mvp_Ad.setAdapter(new TakeOutAdvAdapter(ListView));
			mvp_Ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Storing the selected page in whatMap makes autoplay continue from wherever
					// the user swiped to; prePositionMap remembers which dot to unfocus on the
					// next change.
					whatMap.put(field_id,position);
					ll_points.getChildAt(prePositionMap.get(field_id)).setBackgroundResource(R.drawable.dot_blur);
					ll_points.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
					prePositionMap.put(field_id,position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			mvp_Ad.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// ACTION_DOWN falls through to ACTION_MOVE, so both pause autoplay. ACTION_UP
					// and ACTION_CANCEL resume it, and any other action leaves the flag
					// as it is. Returning false lets the ViewPager still handle the swipe.
					switch (motionEvent.getAction()){
						case MotionEvent.ACTION_DOWN:
							isContinueMap.put(field_id,false);
						case MotionEvent.ACTION_MOVE:
							isContinueMap.put(field_id,false);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							isContinueMap.put(field_id,true);
							break;
						default:
							break;
					}
					return false;
				}
			});
			// One repeating message 2 drives every carousel on the page. The hasMessages check
			// keeps a second carousel from starting a second loop. The first tick comes after 3000
			// ms and later ticks every 3500 ms.
			if (!handler.hasMessages(2)) {
				handler.sendEmptyMessageDelayed(2, 3000);
			}
			li_top_all.addView(inflate);
		} else {
			layout_viewpager.setVisibility(View.GONE);
		}
	}

	/**
	 * 之前的位置
	 */
	private Map<String,Integer> prePositionMap = new HashMap<>();
	/**
	 * 位置
	 */
	private Map<String,Integer> whatMap = new HashMap<>();

	/**
	 * 是否继续
	 */
	private Map<String,Boolean> isContinueMap = new HashMap<>();
	private Map<String,Integer> indexAllLengthMap = new HashMap<>();
	// 广告视图集合
	private Map<String,ViewPager> advPagerMap = new HashMap<>();
	/**
	 * Created on the main thread, so messages run on the UI thread. what 1 measures section
	 * offsets, 2 advances carousels, and 3 ends the post-click scroll lock.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					// Accumulates heights from li_top_all's height. Example: top 400 and sections
					// 300 and 500 store 0→700 and 1→1200.
					int childCount = li_add_main.getChildCount();
					int height = li_top_all.getHeight();
					for(int i=0;i<childCount;i++){
						View childAt = li_add_main.getChildAt(i);
						int height1 = childAt.getHeight();
						height+=height1;
						heightMap.put(i,height);
					}
					break;
				case 2:
					if (advPagerMap.size()!=0) {
						for(String field_id : advPagerMap.keySet()){
							// whatMap holds the next index to show; it is applied modulo the image
							// count and then incremented. With 3 images starting at 0 the ticks
							// show 0, 1, 2, 0 and so on, so the first tick keeps page 0 and
							// visible movement starts on the second.
							int currenItem = whatMap.get(field_id);
							int indexAllLength = indexAllLengthMap.get(field_id);
							Boolean isContinue = isContinueMap.get(field_id);
							// A carousel being touched (isContinue false) keeps its page and
							// counter until the finger lifts.
							if (isContinue && indexAllLength > 0) {
								advPagerMap.get(field_id).setCurrentItem(currenItem % indexAllLength);
								whatMap.put(field_id,currenItem + 1);
							}
						}
					}
					// Re-posts itself unconditionally, so the loop runs until onDestroy removes
					// it.
					sendEmptyMessageDelayed(2,3500);
					break;
				case 3:
					isHitBtn = false;
					break;
			}
		}
	};

	/**
	 * Page number for the next load-more request. It is shared by all sections and taken from the
	 * clicked section's tag just before sending.
	 */
	private int page =1;
	/**
	 * Builds one section: a title, the initial stores, and a load-more bar that is enabled only
	 * when the server reports more. The tag on tv_click_more holds the last loaded page, starting
	 * at "1".
	 */
	private View getListView(final PModel pModel, final int postion) {
		View inflate = inflater.inflate(R.layout.item_main_father, null);
		TextView title = inflate.findViewById(R.id.title);
		title.setText(pModel.getName());
		final LinearLayout li_add_son = inflate.findViewById(R.id.li_add_son);
		PMSonModel store_list = pModel.getStore_list();
		final View re_click = inflate.findViewById(R.id.re_click);
		final TextView tv_click_more = inflate.findViewById(R.id.tv_click_more);
		final LinearLayout li_progress = inflate.findViewById(R.id.li_progress);
		// Set before store_list is checked, so a section without store data keeps the disabled
		// wording.
		tv_click_more.setText(SHTApp.getForeign("没有تىخىمۇ كۆپ了哦~"));
		re_click.setEnabled(false);
		if (store_list != null) {
			List<KDSJModel> store_list1 = store_list.getStore_list();
			if (store_list1 != null && store_list1.size() != 0) {
				for(KDSJModel kdsjModel: store_list1){
					View listViewSon = getListViewSon(kdsjModel);
					li_add_son.addView(listViewSon);
				}

			}
			boolean has_more = store_list.isHas_more();
			if (has_more) {
				tv_click_more.setText(SHTApp.getForeign("点击加载تىخىمۇ كۆپ"));
				re_click.setEnabled(true);
			} else {
				tv_click_more.setText(SHTApp.getForeign("没有تىخىمۇ كۆپ了哦~"));
				re_click.setEnabled(false);
			}
		}
		TextView loadstate_tv = inflate.findViewById(R.id.loadstate_tv);
		loadstate_tv.setText(SHTApp.getForeign("正在加载..."));
		tv_click_more.setTag("1");
		re_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_click_more.setVisibility(View.GONE);
				li_progress.setVisibility(View.VISIBLE);
				// The next page is derived from this section's tag. Example: tag "1" requests page
				// 2, and after a successful response the tag becomes "2", so the next click asks
				// for 3. The ids and position are stored in fields first because getParams and the
				// response read them.
				int lastPage = Utils.stringToInt(tv_click_more.getTag().toString());
				page = lastPage +1;
				currentIds=pModel.getProduct_ids();
				clickPostion=postion;
				getCaiNiXiHuan();
			}
		});
		return inflate;
	}

	/**
	 * Product ids sent as "ids". Tab setup, tab clicks and load-more clicks all overwrite it, and
	 * it is omitted from the request when empty.
	 */
	private String currentIds;
	/**
	 * Index into li_add_main of the section whose load-more was clicked last; the response and
	 * resetLoadMore write into that section.
	 */
	private int clickPostion;
	private void getCaiNiXiHuan() {
		VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getShopList(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The button is restored first, so every early return below still leaves the
				// section usable.
				hideProgressDialog();
				resetLoadMore();
				if (!TextUtils.isEmpty(response) && (response.contains("DOCTYPE") || !response.contains("result"))) {
				} else {
					TCCSGuessContentModel tccsContentModel = SHTApp.gson.fromJson(response, TCCSGuessContentModel.class);
					if (tccsContentModel == null) {
						return;
					}
					if (tccsContentModel.getErrorCode() != 0 || !tccsContentModel.getErrorMsg().equals("success")) {
						return;
					}
					TCCSGuessResultModel result = tccsContentModel.getResult();
					if (result == null) {
						return;
					}
					List<KDSJModel> store_list = result.getStore_list();
					// The tag only advances after a successfully parsed result. A failed request
					// leaves it unchanged, so the next click retries the same page.
					View childAt = li_add_main.getChildAt(clickPostion);
					if (childAt != null) {
						TextView tv_click_more = childAt.findViewById(R.id.tv_click_more);
						LinearLayout li_progress = childAt.findViewById(R.id.li_progress);
						li_progress.setVisibility(View.GONE);
						tv_click_more.setVisibility(View.VISIBLE);
						tv_click_more.setTag(""+page);
					}
					// An empty page still advances the tag but adds no rows.
					if (store_list == null || store_list.size() == 0) {

					} else {
						LinearLayout li_add_son = childAt.findViewById(R.id.li_add_son);
						for(KDSJModel kdsjModel: store_list){
							View listViewSon = getListViewSon(kdsjModel);
							li_add_son.addView(listViewSon);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideProgressDialog();
				resetLoadMore();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", "" + SHTApp.versionCode);
				map.put("lat", "" + SHTApp.Lat);
				map.put("lng", "" + SHTApp.Log_2);

				if (!TextUtils.isEmpty(SHTApp.area_id)) {
					map.put("city_id", SHTApp.area_id);
				}
				if (!TextUtils.isEmpty(SHTApp.area_id2)) {
					map.put("city_id2", SHTApp.area_id2);
				}
				if (!TextUtils.isEmpty(currentIds)) {
					map.put("ids", currentIds);
				}
				map.put("page", "" + page);
				return map;
			}
		};

		SHTApp.getHttpQueue().add(request);
	}

	private void resetLoadMore() {
		// Swaps the progress row back to the load-more text in the last clicked section; nothing
		// happens when no section exists at that index.
		View childAt = li_add_main.getChildAt(clickPostion);
		if (childAt != null) {
			childAt.findViewById(R.id.li_progress).setVisibility(View.GONE);
			childAt.findViewById(R.id.tv_click_more).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理Url
	 * @param url
     */
	private void handlerUrl(String url) {
		CommonUtil.handlerUrl(this,url);

	}

	/**
	 * Builds one store card from a KDSJModel. Tapping the card opens NewKDOrderActivity_NewVison
	 * with the store id.
	 */
	private View getListViewSon(final KDSJModel model) {

		View inflate = inflater.inflate(R.layout.item_main_son, null);
		ImageView img = inflate.findViewById(R.id.img);
		TextView sjname = inflate.findViewById(R.id.sjname);
		TextView range = inflate.findViewById(R.id.range);
		TextView tv_rate = inflate.findViewById(R.id.tv_rate);
		TextView tv_count = inflate.findViewById(R.id.tv_count);
		TextView sale = inflate.findViewById(R.id.sale);
		TextView tv_text56 = inflate.findViewById(R.id.tv_text56);
		TextView tv_text57 = inflate.findViewById(R.id.tv_text57);
		TextView tv_ziyin = inflate.findViewById(R.id.tv_ziyin);
		TextView renzheng = inflate.findViewById(R.id.renzheng);
		renzheng.setText(SHTApp.getForeign("已认证"));
		TextView pstime = inflate.findViewById(R.id.pstime);
		TextView sendType = inflate.findViewById(R.id.sendType);
		TextView psf = inflate.findViewById(R.id.psf);
		TextView qsj = inflate.findViewById(R.id.qsj);

		imageLoader.displayImage(model.getImage(), img, SHTApp.options_cacheOnDiscWithRound);
		sjname.setText(model.getName());
		range.setText(model.getRange());
		tv_rate.setText("" + model.getStar());
		String store_id = model.getStore_id();
		// The count badge needs a store id, a non-empty SHTApp.storeGoodsCount and a ticket. The
		// cached value may be an Integer or a Double, shown only when above zero, and any other
		// type hides the badge.
		if (!TextUtils.isEmpty(store_id) && SHTApp.storeGoodsCount.size() != 0 && !TextUtils.isEmpty(SHTApp.ticket)) {
			// 门店id缓存
			Object cachedCount = SHTApp.storeGoodsCount.get(store_id);
			if (cachedCount != null) {
				if (cachedCount instanceof Integer) {
                Integer count = (Integer) cachedCount;
					if (count > 0) {
						tv_count.setText(count + "");
						tv_count.setVisibility(View.VISIBLE);
					} else {
						tv_count.setVisibility(View.GONE);
					}
				} else if (cachedCount instanceof Double){
					Double count = (Double) cachedCount;
					if (count > 0) {
						// Double counts go through Utils.doubleTrans rather than plain
						// concatenation.
						tv_count.setText(Utils.doubleTrans(count));
						tv_count.setVisibility(View.VISIBLE);
					} else {
						tv_count.setVisibility(View.GONE);
					}
				} else {
					tv_count.setVisibility(View.GONE);
				}
			} else {
				tv_count.setVisibility(View.GONE);
			}
		} else {
			tv_count.setVisibility(View.GONE);
		}

		// Positive monthly sales show a sales label; otherwise a store with is_new 1 shows a
		// new-store label, and any other store shows nothing.
		int month_sale_count = model.getMonth_sale_count();
		if (month_sale_count > 0) {
			sale.setText(SHTApp.getForeign("已售") + month_sale_count + SHTApp.getForeign("单"));
		} else {
			if (model.getIs_new() == 1) {
				sale.setText(SHTApp.getForeign("新店上市"));
			} else {
				sale.setText("");
			}
		}

		tv_text56.setText(SHTApp.getForeign("起送"));
		tv_text57.setText(SHTApp.getForeign("配送"));
		if (model.getIs_self() == 1) {
			tv_ziyin.setVisibility(View.VISIBLE);
		} else {
			tv_ziyin.setVisibility(View.GONE);
		}
		if (model.getIsverify() == 1) {
			if (renzheng.getVisibility() != View.VISIBLE) {
				renzheng.setVisibility(View.VISIBLE);
			}
		} else {
			if (renzheng.getVisibility() != View.GONE) {
				renzheng.setVisibility(View.GONE);
			}
		}
		if (pstime.getVisibility() != View.VISIBLE) {
			pstime.setVisibility(View.VISIBLE);
		}
		// An empty delivery_time_type falls back to a localized fixed unit appended to
		// delivery_time.
		if (TextUtils.isEmpty(model.getDelivery_time_type())) {
			pstime.setText(model.getDelivery_time() + SHTApp.getForeign("分钟"));
		} else {
			pstime.setText(model.getDelivery_time() + model.getDelivery_time_type());
		}

		if (model.isDelivery_system()) {
			sendType.setText(model.getDeliver_name());
			sendType.setSelected(true);
		} else {
			sendType.setText(SHTApp.getForeign("商家配送"));
			sendType.setSelected(false);
		}

		psf.setText(SHTApp.urrency_symbol+Utils.doubleTrans(model.getDelivery_money()));
		qsj.setText(SHTApp.urrency_symbol+Utils.doubleTrans(model.getDelivery_price()));
		final TextView te_distance_value = inflate.findViewById(R.id.te_distance_value);
		final RelativeLayout re_bottom = inflate.findViewById(R.id.re_bottom);
		final FlowLayout li_add = inflate.findViewById(R.id.li_add);
		final LinearLayout li_yuding = inflate.findViewById(R.id.li_yuding);
		TextView te_yuding = inflate.findViewById(R.id.te_yuding);
		te_yuding.setText(SHTApp.getForeign("接受预订"));
		TextView te_yuding_desc = inflate.findViewById(R.id.te_yuding_desc);
		TextView is_close = inflate.findViewById(R.id.is_close);
		LinearLayout li_main = inflate.findViewById(R.id.li_main);
		//喜欢
		String preference_desc = model.getPreference_desc();
		// preference_desc wins and is styled as a tag with no icon. Otherwise categories are
		// joined with two spaces after each one: ["a","b"] gives "a  b  ". No categories hides the
		// view.
		if (!TextUtils.isEmpty(preference_desc)) {
			te_distance_value.setVisibility(View.VISIBLE);
			te_distance_value.setTextColor(Color.parseColor("#e08947"));
			te_distance_value.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			te_distance_value.setBackground(getResources().getDrawable(R.drawable.sd_bg));
			te_distance_value.setPadding(12,0,12,0);
			te_distance_value.setText(preference_desc);
		} else {
			List<String> category_arr = model.getCategory_arr();
			if (category_arr == null || category_arr.size() == 0) {
				te_distance_value.setVisibility(View.GONE);
			} else {
				te_distance_value.setVisibility(View.VISIBLE);
				te_distance_value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sd,0,0,0);
				te_distance_value.setTextColor(Color.parseColor("#666666"));
				te_distance_value.setBackground(null);
				te_distance_value.setPadding(0,0,0,0);
				StringBuilder stringBuilder = new StringBuilder();
				for(String content : category_arr){
					stringBuilder.append(content).append("  ");
				}
				te_distance_value.setText(stringBuilder.toString());
			}
		}
		// 优惠券
		List<CouponModel> coupon_list = model.getCoupon_list();
		// Replaced with an empty list so the pickup tag below can always be inserted at index 0.
		if (coupon_list == null) {
			coupon_list=new ArrayList<>();
		}

		// 配送相关
		switch (model.getDeliver_type()){
			case 0:
			case 3:
				sendType.setVisibility(View.VISIBLE);
				sendType.setSelected(true);
				sendType.setText(model.getDeliver_name());
				break;
			case 1:
			case 4:
				sendType.setVisibility(View.VISIBLE);
				sendType.setSelected(false);
				sendType.setText(SHTApp.getForeign("商家配送"));
				break;
			case 5:
				sendType.setVisibility(View.VISIBLE);
				sendType.setSelected(false);
				sendType.setText(SHTApp.getForeign("快递配送"));
				break;
			default:
				sendType.setVisibility(View.GONE);
				sendType.setSelected(false);
				break;
		}

		// Type 2 is the only value that hides the bottom row.
		if (model.getDeliver_type() == 2) {
			if (re_bottom.getVisibility() != View.GONE) {
				re_bottom.setVisibility(View.GONE);
			}
		} else {
			if (re_bottom.getVisibility() != View.VISIBLE) {
				re_bottom.setVisibility(View.VISIBLE);
			}
		}
		// 配送方式
		if (model.getDeliver_type() == 2 || model.getDeliver_type() == 3 || model.getDeliver_type() == 4) {
			// 本店自提 支持商家自提
			if (coupon_list.size() != 0) {
				// For types 2, 3 and 4 a localized pickup tag with type "invoice" is put first,
				// unless the first coupon already reads the same way (its text, or its value when
				// text is empty). A first coupon with neither text nor value gets no tag.
				CouponModel firstCoupon = coupon_list.get(0);
				String firstCouponText = firstCoupon.getText();
				if (TextUtils.isEmpty(firstCouponText)) {
					firstCouponText = firstCoupon.getValue();
				}
				if (firstCoupon != null && !TextUtils.isEmpty(firstCouponText) && !firstCouponText.equals(SHTApp.getForeign("门店自提"))) {
					CouponModel couponModel = new CouponModel();
					couponModel.setText(SHTApp.getForeign("门店自提"));
					couponModel.setType("invoice");
					coupon_list.add(0,couponModel);
				}
			} else {
				CouponModel couponModel = new CouponModel();
				couponModel.setText(SHTApp.getForeign("门店自提"));
				couponModel.setType("invoice");
				coupon_list.add(0,couponModel);
			}
		}

		if (coupon_list == null || coupon_list.size() == 0) {
			li_add.removeAllViews();
			if (li_add.getVisibility() != View.GONE) {
				li_add.setVisibility(View.GONE);
			}
		} else {
			li_add.removeAllViews();
			li_add.setVisibility(View.VISIBLE);
			for(CouponModel utilModel : coupon_list){
				li_add.addView(getView(utilModel));
			}
		}
		// Reset to hidden so only a closed store that accepts advance orders shows the booking
		// block.
		li_yuding.setVisibility(View.GONE);
		if (model.getIs_close() == 1) {
			if (model.isIs_advance()) {
				li_yuding.setVisibility(View.VISIBLE);
				final NextDateModel next_date = model.getNext_date();
				// The booking description is date followed directly by time, for example "D" and
				// "T" give "DT". When only a time is present, the description is shown empty.
				// Without either value the badge switches to another background and the
				// description hides.
				if (next_date != null && (!TextUtils.isEmpty(next_date.getDate()) || !TextUtils.isEmpty(next_date.getTime()))) {
					te_yuding.setText(SHTApp.getForeign("接受预订"));
					te_yuding.setBackground(getResources().getDrawable(R.drawable.yuding_bg1));
					te_yuding_desc.setVisibility(View.VISIBLE);
					String s ="";
					if (!TextUtils.isEmpty(next_date.getDate())) {
						s= next_date.getDate()+(TextUtils.isEmpty(next_date.getTime()) ? "" : next_date.getTime());
					}
					te_yuding_desc.setText(s);
				} else {
					te_yuding.setBackground(getResources().getDrawable(R.drawable.yuding_bg3));
					te_yuding_desc.setVisibility(View.GONE);
				}
			} else {
				// A closed store that takes no advance orders shows the closed label and a gray
				// card background.
				if (is_close.getVisibility() != View.VISIBLE) {
					is_close.setVisibility(View.VISIBLE);
				}
				li_main.setBackground(getResources().getDrawable(R.drawable.huise2));
			}
		} else {
			// Open stores reset both the background and the closed label.
			li_main.setBackground(getResources().getDrawable(R.drawable.main_item_backgroundcolor));
			if (is_close.getVisibility() != View.GONE) {
				is_close.setVisibility(View.GONE);
			}
		}
		inflate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TCCSActivity_NewVersion.this, NewKDOrderActivity_NewVison.class);
				intent.putExtra("store_id", model.getStore_id());
				startActivity(intent);
			}
		});
		return inflate;
	}
	/**
	 * Builds one discount tag, falling back to value when text is empty. "invoice" and unknown
	 * types share one style, and system_newuser and system_minus get the other.
	 */
	private View getView(CouponModel couponModel) {
		View inflate = inflater.inflate(R.layout.item_kd_discount, null);
		TextView tv_text = inflate.findViewById(R.id.tv_text);
		if (TextUtils.isEmpty(couponModel.getText())) {
			tv_text.setText(couponModel.getValue());
		} else {
			tv_text.setText(couponModel.getText());
		}
		if (couponModel.getType().equals("invoice")) {
			tv_text.setBackground(getResources().getDrawable(R.drawable.kd_ziti_bg3));
			tv_text.setTextColor(Color.parseColor("#ff3e4a"));

		} else if (couponModel.getType().equals("system_newuser") || couponModel.getType().equals("system_minus")) {
			tv_text.setBackground(getResources().getDrawable(R.drawable.kd_ziti_bg2));
			tv_text.setTextColor(Color.parseColor("#aa8023"));
		} else {
			tv_text.setBackground(getResources().getDrawable(R.drawable.kd_ziti_bg3));
			tv_text.setTextColor(Color.parseColor("#ff3e4a"));

		}
		return inflate;
	}
	/**
	 * Clamps a rating: values above 5 become 5, and zero or negative values become 3.5. Example: 7
	 * gives 5, 0 gives 3.5, and 4.2 is unchanged.
	 */
	private float getFloat(float star) {
		if (star > 5) {
			star = 5;
		}
		if (star <= 0) {
			star = 3.5f;
		}
		return star;
	}

	/**
	 * Builds one tab. Its width is screenWidth / size, so 1080 px across 3 tabs gives 360 each.
	 * The iconfont typeface is loaded from assets for every tab. Tab 0 starts highlighted and
	 * seeds currentIds with its product ids.
	 */
	private View getTitleView(PModel pModel, final int postion, int size) {
		View inflate = inflater.inflate(R.layout.item_title_zt, null);
		TextView tv_dw= inflate.findViewById(R.id.tv_dw);
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"iconfont.ttf");
		tv_dw.setTextColor(getColor());
		tv_dw.setTypeface(typeFace);
		RelativeLayout re_main = inflate.findViewById(R.id.re_main);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) re_main.getLayoutParams();
		layoutParams.width=SHTApp.screenWidth/size;
		re_main.setLayoutParams(layoutParams);
		TextView name = inflate.findViewById(R.id.name);
		name.setText(pModel.getName());
		if (postion == 0) {
			name.setTextColor(getColor());
			tv_dw.setVisibility(View.VISIBLE);
			currentIds = pModel.getProduct_ids();
		} else {
			name.setTextColor(Color.parseColor("#666666"));
			tv_dw.setVisibility(View.GONE);
		}
		inflate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Locks scroll-driven highlighting until message 3 arrives 800 ms later, clears
				// every tab, then highlights the same index in both rows. That works because both
				// rows were filled in one loop in the same order.
				isHitBtn = true;
				setSelectIndex(-1);
				View childAt = li_five_btn_scoll.getChildAt(postion);
				TextView name = childAt.findViewById(R.id.name);
				name.setTextColor(getColor());
				TextView tv_dw = childAt.findViewById(R.id.tv_dw);
				tv_dw.setVisibility(View.VISIBLE);
				View childAt1 = li_five_btn_fix.getChildAt(postion);
				TextView name1 = childAt1.findViewById(R.id.name);
				name1.setTextColor(getColor());
				TextView tv_dw1 = childAt1.findViewById(R.id.tv_dw);
                tv_dw1.setVisibility(View.VISIBLE);
				currentIds = pModel.getProduct_ids();
				oldIndex=postion;
				handler.sendEmptyMessageDelayed(3,800);
				// Tab 0 scrolls to the end of the top area; tab i scrolls to the bottom of section
				// i-1, which is where section i starts. With heightMap {0:700, 1:1200}, tab 1
				// scrolls to 700. Before measurement the tab is only highlighted.
				if (heightMap.size() != 0) {
					int to1 = li_top_all.getHeight();
					if (postion == 0) {
						ideaScrollView.scrollTo(0, to1);
					} else {
						int to = heightMap.get(postion - 1);
						ideaScrollView.scrollTo(0, to);
					}
				}
			}
		});
		return inflate;
	}
	private int oldIndex;
	/**
	 * True between a tab click and handler message 3; the scroll listener ignores scrolling while
	 * it is set.
	 */
	private boolean isHitBtn=false;
	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener.
		switch (view.getId()) {
			case R.id.top_backs:
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so the carousel loop, the delayed height measurement and the
		// scroll unlock do not run after destroy.
		handler.removeCallbacksAndMessages(null);
		AppManager.getAppManager().finishActivity(TCCSActivity_NewVersion.class);
	}

	/**
	 * Does nothing while the dialog is null; otherwise sets the message and cancelability, then
	 * shows it.
	 */
	public void showProgressDialog(String connecting, boolean connectcancel) {
		if (dialog == null) {
			return;
		}
		dialog.setMessage(connecting);
		dialog.setCancelable(connectcancel);
		dialog.show();
	}

	public void updateProgressContent(String text) {
		if (dialog != null) {
			dialog.setMessage(text);
		}
	}

	public void showProgressDialog(String connecting) {
		// The single-argument form always makes the dialog cancelable.
		showProgressDialog(connecting, true);
	}
	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Reads an int field by name through reflection. For a static field the object passed to
	 * getInt is ignored, so passing the Field itself works. A missing or non-int field prints the
	 * exception and returns -1.
	 */
	public int getResId(String variableName, Class<?> c) {

		try {
			Field idField = c.getDeclaredField(variableName);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
