/*
 * Lets the user build the list of goods for a live room and, when opened for an existing room,
 * edit that list and save it to the server. The list lives in the static SHTApp.zbGoodsList, which
 * the grid adapter is given and which the delete, load and save code all work on. On create, the
 * screen loads the room's current goods when the live_id and goodids extras are present. It also
 * asks the server separately whether the user owns a store, which decides what tapping the add
 * tile does. Saving posts the room id with the goods ids joined by commas, then posts a
 * RefreshLiveGoodsEvent carrying the list size.
 */
package com.tortevia.pingtai.zb;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.ui.livebroadcast.addgoods.AddZBGoodsAct;
import com.alleFen.ui.livebroadcast.addgoods.ChooseZBShopAct;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ZB_AddPreciousAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.RefreshLiveGoodsEvent;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.model.GetSelectedGoodsContentModel;
import com.tortevia.pingtai.zb.model.GetSelectedGoodsModel;
import com.tortevia.pingtai.zb.model.GetSelectedGoodsResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间 添加宝贝
 */
public class AddPreciousActivity extends BaseActivityForSwipeBackZB implements View.OnClickListener{
	private GridView gridview;
	private ZB_AddPreciousAdapter adapter;
	/**
	 * Tag for the store-check request, so a new check can cancel one that is still pending.
	 */
	private static final String CHECKOWNSTORETAG = "checkOwnStore";
	/**
	 * Merchant id from the store check. It stays null until that response arrives and is passed on
	 * to the goods-adding screens.
	 */
	private String mer_id;
	/**
	 * Stays 0 until the check answers, so an early tap on the add tile takes the no-store path.
	 */
	private int check_result;//1有店铺，0没有店铺
	/**
	 * Chooser dialog, built on first use and reused afterwards.
	 */
	AlertDialog alertDialog;
	/**
	 * One progress dialog is shared by all requests on this screen, so whichever response comes
	 * back first hides it.
	 */
	protected CustomProgress dialog;
	private String goodids,live_id;//直播间编辑时接收用到的参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.zb_activity_addprecious);
		dialog = new CustomProgress(this);

		TextView titleTv = findViewById(R.id.title);
		titleTv.setText(SHTApp.getForeign("添加宝贝"));
		findViewById(R.id.top_backs).setOnClickListener(this);


		gridview = findViewById(R.id.gridview);
		adapter = new ZB_AddPreciousAdapter(this);
		// The adapter is handed the shared SHTApp.zbGoodsList, the same list that the delete, load
		// and save code below changes or reads.
		adapter.setList(SHTApp.zbGoodsList);
		gridview.setAdapter(adapter);


		// 添加宝贝
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the add tile, not a goods item. With no own store, or before the
				// check answers, it opens AddZBGoodsAct directly; otherwise it opens the chooser
				// with the own-store option.
				if (position == 0) {
					if(check_result!=1){

						Intent intent = new Intent(AddPreciousActivity.this, AddZBGoodsAct.class);
						intent.putExtra("mer_id",mer_id);
						startActivity(intent);
					}else{
						showAddPreicousDialog(true);
					}

				}

			}
		});
		// Delete taps report the grid position, and showDeleteDialog maps it back to a list index.
		adapter.setDeleteItem(position -> {
			showDeleteDialog(position);
		});

		// Both requests start together and run independently.
		getLiveSelectedGoods();
		checkOwnStore();
	
}

	/**
	 * The dialog is created once and kept, but its listener is replaced on each call, so OK
	 * removes the item at the latest position. Grid position p is list index p-1 because of the
	 * leading add tile: tapping delete on position 3 removes list entry 2.
	 */
	private void showDeleteDialog(int position){


		if (interactiveDialog == null){
			interactiveDialog = new InteractiveDialog(this);
			interactiveDialog.setTitle(SHTApp.getForeign("提示"));
			interactiveDialog.setSummary(SHTApp.getForeign("确定要删除吗？"));
		}


		interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onOk() {
				SHTApp.zbGoodsList.remove(position-1);

				adapter.notifyDataSetChanged();
			}

			@Override
			public void onCancel() {

			}
		});

		// A second tap while the dialog is open only swaps the listener and does not show the
		// dialog again.
		if (!interactiveDialog.isShowing())
			interactiveDialog.show();
	}

	private InteractiveDialog interactiveDialog;

	/**
	 * Without live_id the screen is in add mode: there is no save button and nothing is fetched.
	 * With live_id but no goodids, the save button appears but the list is left as it is.
	 */
	private void getLiveSelectedGoods(){
		goodids = getIntent().getStringExtra("goodids");
		live_id = getIntent().getStringExtra("live_id");

		if (StringUtils.isEmpty(live_id)) return;

		TextView tv_right = findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(SHTApp.getForeign("保存"));


		if (StringUtils.isEmpty(goodids)) return;

		showProgressDialog(SHTApp.getForeign("加载中..."),true);

		StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getLiveSelectedGoods(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();

				GetSelectedGoodsContentModel contentModel = SHTApp.gson.fromJson(response,GetSelectedGoodsContentModel.class);

				// Success requires errorCode 0 and errorMsg exactly "success". Any other parsed
				// reply shows its errorMsg as a toast, and a reply that parses to null is ignored.
				if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")){

					GetSelectedGoodsResultModel resultModel = contentModel.getResult();
					// A missing or empty goods list leaves the shared list untouched; otherwise
					// the list is cleared and rebuilt, with each item marked as both finally and
					// temporarily selected.
					if (resultModel != null && ListUtil.notEmpty(resultModel.getGoods())){

						SHTApp.zbGoodsList.clear();

						for (GetSelectedGoodsModel model : resultModel.getGoods()){
							ZBGoodsModel model1 = new ZBGoodsModel();
							model1.setStore_id(model.getStore_id());
							model1.setGoods_id(model.getId());
							model1.setImg(model.getImg());
							model1.setFinalSelected(true);
							model1.setTemporarySeleted(true);
							SHTApp.zbGoodsList.add(model1);
						}
						if (adapter != null) adapter.notifyDataSetChanged();
					}

				}else if (contentModel != null) {
					ToastUtils.showShort(contentModel.getErrorMsg());
				}

				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure only the progress dialog is hidden, and the shared list
				// keeps whatever it held.
				hideProgressDialog();
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				// Every request on this screen sends these common fields: the device id, the
				// ticket when one is set, the app type, language, city and version, plus the
				// call's own parameters.
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				map.put("now_lang", SHTApp.now_lang_value);
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode+"");
				map.put("goodids", goodids);
				return map;
			}
		};
		SHTApp.getHttpQueue().add(request);


	}


	@Override
	protected void onResume() {
		super.onResume();
		// The goods list is shared static state, so the grid is redrawn on every resume to show
		// whatever it holds at that point.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}

	}

	private void checkOwnStore(){
		showProgressDialog(SHTApp.getForeign("加载中..."),true);

		// Cancelling by tag first means a response from an earlier check can't overwrite the
		// fields after a newer check has been sent.
		SHTApp.getHttpQueue().cancelAll(CHECKOWNSTORETAG);

		StringRequest rq = new StringRequest(Request.Method.POST, UrlUtil.checkOwnStore(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();

				JSONObject result;
				try {
					// The fields come from the result object. optInt gives 0 when check_result is
					// missing, which counts as no store. A missing result or unparseable JSON
					// leaves both fields as they were.
					result = new JSONObject(response).optJSONObject("result");
					if(result!=null){
						check_result=result.optInt("check_result");
						mer_id=result.optString("mer_id");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}




			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
			}}){
			protected Map<String, String> getParams(){
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				map.put("now_lang",SHTApp.now_lang_value);
				map.put("now_city",SHTApp.area_id);
				map.put("app_version",SHTApp.versionCode +"");
				return map;
			}
		};
		rq.setTag(CHECKOWNSTORETAG);
		SHTApp.getHttpQueue().add(rq);

	}






	// 添加界面弹出
	private void showAddPreicousDialog(boolean isZiyou) {
		// The dialog is built only on the first call, so isZiyou takes effect only then; later
		// calls just show it again.
		if (alertDialog==null) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setCancelable(true);
			// show() runs before the window's content view is set, because AlertDialog installs
			// its own layout when first shown and would replace a view set earlier.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.zb_chooseprecioustype);
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置窗口弹出动画
			window.setWindowAnimations(R.style.mystyle);
			TextView tv_cancel = window.findViewById(R.id.quxiao);
			tv_cancel.setText(SHTApp.getForeign("取消"));
			//自有店铺
			TextView tv_ziyou = window.findViewById(R.id.tv_ziyou);
			tv_ziyou.setText(SHTApp.getForeign("自有店铺"));
			//商品联盟
			TextView tv_lianmin = window.findViewById(R.id.tv_lianmen);
			tv_lianmin.setText(SHTApp.getForeign("商品联盟"));

			// One listener serves all three buttons, and every choice dismisses the dialog first.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.quxiao:
						alertDialog.dismiss();
						break;
					case R.id.tv_ziyou:
						alertDialog.dismiss();

						// The own-store route passes mer_id, while the goods-union route below
						// opens AddZBGoodsAct without it.
						Intent shopIntent = new Intent(AddPreciousActivity.this, ChooseZBShopAct.class);
						shopIntent.putExtra("mer_id",mer_id);
						startActivity(shopIntent);

						break;
					case R.id.tv_lianmen:
						alertDialog.dismiss();

						Intent intent = new Intent(AddPreciousActivity.this, AddZBGoodsAct.class);
						startActivity(intent);
						break;
					}
				}
			};
			tv_cancel.setOnClickListener(listener);
			tv_ziyou.setOnClickListener(listener);
			tv_lianmin.setOnClickListener(listener);

			// The own-store option and its divider line are made visible only when isZiyou is
			// true.
			if (isZiyou) {
				tv_ziyou.setVisibility(View.VISIBLE);
				window.findViewById(R.id.lines).setVisibility(View.VISIBLE);
			}
			window.setGravity(Gravity.BOTTOM);
			alertDialog.setCancelable(true);
		}
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In edit mode, going back empties the shared list so this room's goods don't carry over
		// into the next use. In add mode the selection is kept.
		case R.id.top_backs:
			if (!StringUtils.isEmpty(live_id)){
				if (SHTApp.zbGoodsList != null) SHTApp.zbGoodsList.clear();
			}
			finish();
			break;
		case R.id.tv_right:
			// Saving applies only in edit mode.
			if (StringUtils.isEmpty(live_id)) break;
			showProgressDialog(SHTApp.getForeign("加载中..."),true);
			StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.changeLiveGoods(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					hideProgressDialog();
					BaseModel2 baseModel2 = SHTApp.gson.fromJson(response,BaseModel2.class);
					// On success, a RefreshLiveGoodsEvent with the current list size is posted; on
					// a server-side failure, the message is shown as a toast. Either way the
					// screen closes, while a network error keeps it open.
					if(baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")){

						EventBus.getDefault().post(new RefreshLiveGoodsEvent(SHTApp.zbGoodsList.size()));

					}else if (baseModel2 != null) {
						ToastUtils.showShort(baseModel2.getErrorMsg());
					}
					finish();

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					hideProgressDialog();
				}
			}){
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("Device-Id", SHTApp.deviceUuid);
					if (!TextUtils.isEmpty(SHTApp.ticket)) {
						map.put("ticket", SHTApp.ticket);
					}
					map.put("app_type", "2");
					map.put("now_lang", SHTApp.now_lang_value);
					map.put("now_city", SHTApp.area_id);
					map.put("app_version", SHTApp.versionCode+"");
					map.put("live_id",live_id);

					// Goods ids are joined with commas in list order: ids 5, 8 and 12 give
					// "5,8,12". An empty list sends an empty string.
					if (ListUtil.notEmpty(SHTApp.zbGoodsList)){
						StringBuilder stringBuilder = new StringBuilder();

						for (ZBGoodsModel model : SHTApp.zbGoodsList){

							if (stringBuilder.length() == 0){
								stringBuilder.append(model.getGoods_id());
							}else {
								stringBuilder.append(",");
								stringBuilder.append(model.getGoods_id());
							}
						}
						map.put("goodids",stringBuilder.toString());

					}else {
						map.put("goodids","");
					}


					return map;
				}
			};
			SHTApp.getHttpQueue().add(request);

			break;
		}
	}


	/**
	 * All progress helpers do nothing if dialog is null.
	 */
	public void showProgressDialog(String content, boolean isCancel) {
		if(dialog == null )return;

		dialog.setMessage(content);
		dialog.setCancelable(isCancel);
		dialog.show();
	}

	public void updateProgressContent(String content) {
		if(dialog != null)dialog.setMessage(content);
	}

	public void showProgressDialog(String content) {
		this.showProgressDialog(content, true);
	}

	public void hideProgressDialog() {
		if(dialog != null)dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.getAppManager().finishActivity(AddPreciousActivity.class);
	}
}
