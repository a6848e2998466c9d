/*
 * Shows a store's reviews page by page. onCreate reads store_id and reply_count from the intent,
 * fills the header and sends the first request through Volley with doAction(false). The response
 * is parsed into PJNewModel rows. These either replace the adapter's list or, for a load more
 * started by the scroll listener, are appended to it. The scroll listener and the Volley callbacks
 * share page, isLoading and isHaveNextPage on the main thread, and page is read only when the
 * request parameters are built.
 */
package com.tortevia.pingtai.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.PJNewAdapter;
import com.tortevia.pingtai.model.PJNewModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingLunInFoActivity_NewVersion extends Activity implements View.OnClickListener {

	private ImageView top_backs;
	private TextView title;
	private RatingBar rating;
	private TextView te_rating;
	private TextView te_howmany;
	private ListView listview;
	private PJNewAdapter adapter;
	private int page = 1;

	private String store_id;

	private int reply_count;
	
	/**
	 * On API 26 a fixed orientation is rejected for translucent or floating activities, so the
	 * request is dropped there.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
	
	/**
	 * Resolves the internal Window attributes against this theme by reflection and asks the hidden
	 * ActivityInfo.isTranslucentOrFloating; any failure is logged and yields false.
	 */
	private boolean isTranslucentOrFloating() {
		boolean isTranslucentOrFloating = false;
		try {
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean) m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	/**
	 * Sets the activity's own ActivityInfo orientation to -1, the unspecified value; returns false
	 * if the field cannot be reached.
	 */
	private boolean fixOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo) field.get(this);
			o.screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, where the API 26 orientation check runs.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			fixOrientation();
		}
		super.onCreate(savedInstanceState);
		dialog = new CustomProgress(this);
		setContentView(R.layout.activity_pl_new);
		store_id = getIntent().getStringExtra("store_id");
		// Defaults to 0 when absent; it only feeds the count in the header.
		reply_count = getIntent().getIntExtra("reply_count", 0);
		title = findViewById(R.id.title);
		title.setText(SHTApp.getForeign("评论"));
		top_backs = findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);

		TextView tv_pj_count = findViewById(R.id.tv_pj_count);
		tv_pj_count.setText(SHTApp.getForeign("评价")+"（"+reply_count+"）");

		listview = findViewById(R.id.listview);
		adapter = new PJNewAdapter(getApplicationContext());
		listview.setAdapter(adapter);
		listview.setSelector(new ColorDrawable(0));
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Reached on each scroll callback while the last row is visible; isLoading limits
				// this to one request at a time, and isHaveNextPage stays false until a full first
				// page has been parsed.
				if(view.getLastVisiblePosition() == view.getCount() -1){
					//加载更多
					if (!isLoading) {
						if(isHaveNextPage){
							isLoading = true;
							// page is raised first so that getParams sends the new number; both
							// failure paths lower it again.
							page++;
							showProgressDialog(SHTApp.getForeign("正在加载..."), true);
							isLoadMore = true;
							doAction(isLoadMore);
						}
					}
				}
			}
		});
		
		showProgressDialog(SHTApp.getForeign("加载中..."),true);
		doAction(false);
	}

	private Handler handler;

	{
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					
					break;

				default:
					break;
				}
			};
		};
	}

	/**
	 * In both callbacks, the isLoadMore parameter, not the field of the same name, decides whether
	 * rows are appended and whether page is rolled back.
	 */
	private void doAction(boolean isLoadMore) {
		VolleyRequest STringRequest = new VolleyRequest(Request.Method.POST, UrlUtil.store_reply(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The dialog and isLoading are reset before parsing, so a later scroll can request
				// again even if parsing fails.
				hideProgressDialog();
				isLoading = false;
				try {
					JSONObject root_object = new JSONObject(response);
					List<PJNewModel> list = new ArrayList<>();
					JSONArray result_array = root_object.optJSONArray("result");
					// When result is missing or empty, the list, isHaveNextPage and page keep
					// their current values.
					if(result_array!=null&&result_array.length()!=0){
						int size = result_array.length();
						for(int i = 0;i<size;i++){
							JSONObject temp = result_array.optJSONObject(i);
							// Entries that are not JSON objects are skipped and not counted, so a
							// page of 20 with one such entry yields 19 rows and ends paging.
							if(temp!=null){
								PJNewModel model = new PJNewModel();
								model.setNickname(temp.optString("nickname"));
								model.setAvatar(temp.optString("avatar"));
								model.setComment(temp.optString("comment"));
								model.setAdd_time_hi(temp.optString("add_time_hi"));
								// A missing field gives 0 from optLong and an empty string from
								// optString, and optDouble below gives NaN.
								model.setMerchant_reply_time(temp.optLong("merchant_reply_time"));
								model.setAdd_time(temp.optString("add_time"));
								model.setMerchant_reply_content(temp.optString("merchant_reply_content"));
								model.setScore((float) temp.optDouble("score"));
								model.setDeliver_score(temp.optDouble("deliver_score"));
								List<String> goods_arr = new ArrayList<String>();
								JSONArray sub_temp = temp.optJSONArray("goods_arr");
								if(sub_temp!=null&&sub_temp.length()!=0){
									int size2 = sub_temp.length() ;
									for(int j = 0 ;j<size2;j++){
										goods_arr.add(sub_temp.optString(j));
									}
								}
								model.setGoods_arr(goods_arr);
								List<String> pics = new ArrayList<String>();
								sub_temp = temp.optJSONArray("pic");
								if(sub_temp!=null&&sub_temp.length()!=0){
									int size2 = sub_temp.length() ;
									for(int j = 0 ;j<size2;j++){
										pics.add(sub_temp.optString(j));
									}
								}
								model.setPic(pics);
								list.add(model);
							}
						}
						// 满一页（20条）才可能有下一页
						if(list.size() ==20){
							isHaveNextPage = true;
						}else{
							isHaveNextPage = false;
						}
						if (isLoadMore) {
							adapter.getList().addAll(list);
						} else {
							adapter.setList(list);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast(SHTApp.getForeign("获得数据失败！"));
					if (isLoadMore) {
						page--;
					}
				}
			}
		}, new Response.ErrorListener() {

			// Network or server errors step page back the same way but show no toast.
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				isLoading = false;
				if (isLoadMore) {
					page--;
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> param = new HashMap<String, String>();
				param.put("Device-Id", SHTApp.deviceUuid);
				// ticket, now_lang, city_id, city_id2 and store_id are sent only when non-empty,
				// while now_city is always sent from area_id.
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					param.put("ticket", SHTApp.ticket);
				}
				param.put("app_type", "2");
				
				if ( ! TextUtils.isEmpty(SHTApp.now_lang_value)) {
					param.put("now_lang" , SHTApp.now_lang_value);
				}

				param.put("now_city" , SHTApp.area_id);
				
				param.put("app_version", SHTApp.versionCode+"");
				
				param.put("lat", SHTApp.Lat + "");
				// The longitude is taken from SHTApp.Log_2.
				param.put("lng", SHTApp.Log_2 + "");
				
				// 地区
				if (!TextUtils.isEmpty(SHTApp.area_id)) {
					param.put("city_id", SHTApp.area_id);
				}
				if (!TextUtils.isEmpty(SHTApp.area_id2)) {
					param.put("city_id2", SHTApp.area_id2);
				}
				if(!TextUtils.isEmpty(store_id)){
					param.put("store_id", store_id);
				}
				param.put("page", page+"");
				// Must match the 20 used above to decide whether another page exists.
				param.put("pagesize", "20");
				return param;
			}
		};

		// Queued on the application's shared Volley queue, which delivers both callbacks on the
		// main thread.
		SHTApp.getHttpQueue().add(STringRequest);
	}

	@Override
	public void onDestroy() {
		hideProgressDialog();
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.top_backs:
			finish();
			break;

		default:
			break;
		}
	}

	protected void Toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	protected CustomProgress dialog;

	/**
	 * 显示等待框
	 */
	public void showProgressDialog(String message, boolean cancel) {
		if (dialog == null) {
			return;
		}
		dialog.setMessage(message);
		dialog.setCancelable(cancel);
		dialog.show();
	}

	public void updateProgressContent(String message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, false);
	}

	/**
	 * Also hides the window's indeterminate progress indicator.
	 */
	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Shared by the scroll listener and the Volley callbacks; isLoadMore records the last
	 * scroll-triggered load, while the callbacks use doAction's parameter.
	 */
	boolean isLoading = false;
	boolean isLoadMore = false;
	boolean isHaveNextPage = false;

}
