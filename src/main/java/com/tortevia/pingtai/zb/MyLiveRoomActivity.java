/*
 * Shows the user's own live shows in a paged, pull-to-refresh list and sends taps on each row to
 * starting, watching, sharing, deleting or managing the goods of that show. onResume triggers an
 * auto refresh, and the refresh and load-more listeners set the shared page counter and call
 * doAction. doAction fills hotLiveList, the list the row adapter reads, while EmptyDataAdapter
 * shows or hides a placeholder below it. The other requests (show detail, begin push, goods list,
 * delete) use the same Volley queue and common parameters, and drive the one shared progress
 * dialog. A RefreshLiveGoodsEvent marks the cached goods dialog as stale so it is rebuilt on its
 * next opening.
 */
package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.RefreshLiveGoodsEvent;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.util.DensityUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.MyLiveRoomListAdapter;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.model.ZBAuthorContentModel;
import com.tortevia.pingtai.zb.model.ZBAuthorModel;
import com.tortevia.pingtai.zb.model.ZBAuthorResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.model.ZBListContentModel;
import com.tortevia.pingtai.zb.model.ZBListModel;
import com.tortevia.pingtai.zb.model.ZBListResultModel;
import com.tortevia.pingtai.zb.model.ZBUpdateInfoModel;
import com.tortevia.pingtai.zb.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveRoomActivity extends BaseActivityForSwipeBackZB implements View.OnClickListener {

	private RecyclerView mRecyClerview;
	private VirtualLayoutManager layoutManager;
	private DelegateAdapter delegateAdapter;
	private MyLiveRoomListAdapter adapter;
	private EmptyDataAdapter emptyDataAdapter;
	/**
	 * Backing list shared with MyLiveRoomListAdapter. A fresh load clears it and a load-more
	 * appends to it, and every row callback indexes it by adapter position.
	 */
	private List<ZBListModel> hotLiveList;
	private GridLayoutHelper gridLayoutHelper;
	private SmartRefreshLayout mRefreshLayout;
	/**
	 * 1-based page number sent with each list request. Load-more raises it before sending, and a
	 * failed load-more takes the step back.
	 */
	private int page=1;
	protected CustomProgress dialog;
	/**
	 * live_id of the row picked for deletion, kept from the delete tap through the confirm dialog
	 * to the parameters built in delete().
	 */
	String live_idDetele;
	private InteractiveDialog interactiveDialog;
	/**
	 * Cached goods dialog, reused while dialogLiveid matches the requested show and
	 * refreshGoodsDialog is false.
	 */
	private ZBChooseGoodsDialog chooseGoodsDialog;
	private boolean refreshGoodsDialog;
	private String dialogLiveid;
	/**
	 * Read once from AppStore (default 0). When 1, live and upcoming shows open through
	 * ShareUtils.openMiniPay instead of in-app screens.
	 */
	private int open_tx_live;
	/**
	 * Paired with each row's tx_liveshow_url for openMiniPay. The default of empty leads to the
	 * tip dialog instead.
	 */
	private String tx_live_userName;
	private InteractiveSingleBtnDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the RefreshLiveGoodsEvent subscriber
		// runs only while the activity exists.
		EventBus.getDefault().register(this);
		// These settings are read only at creation, so later changes are not seen until the
		// activity is recreated.
		AppStore appStore=new AppStore(getApplicationContext());
		open_tx_live=appStore.getInt("open_tx_live",0);
		tx_live_userName=appStore.getString("tx_live_userName","");
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.zb_activity_main_live_room);
		
		dialog=new CustomProgress(this);
		findViewById(R.id.top_backs).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(SHTApp.getForeign("我的直播"));
		mRecyClerview = findViewById(R.id.recyclerView);
		layoutManager = new VirtualLayoutManager(this);
		mRecyClerview.setLayoutManager(layoutManager);
		mRefreshLayout = findViewById(R.id.refreshLayout);
		final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		mRecyClerview.setRecycledViewPool(viewPool);
		// Keeps at most three spare views of item type 0 in the pool.
		viewPool.setMaxRecycledViews(0, 3);
		delegateAdapter = new DelegateAdapter(layoutManager, true);
		// Must run before setAdapter so the delegate already holds both sub-adapters. It also
		// creates hotLiveList, which the listeners below rely on.
		initAdapter();
		mRecyClerview.setAdapter(delegateAdapter);

		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Incremented before the request so getParams sends the next page, e.g. page 1
				// becomes 2.
				page++;
				doAction(true);
			}
		});
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// A pull-to-refresh always restarts from page 1 and replaces the list.
				page=1;
				doAction(false);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, including the first show and coming back from the
		// start, player or goods screens, so the list is reloaded from page 1 each time.
		mRefreshLayout.autoRefresh();
	}

	/**
	 * Posts the list request for the current page. With isLoadMore false the rows replace the
	 * list, and with true they are appended. The progress dialog is hidden on every outcome.
	 */
	private void doAction(final boolean isLoadMore){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.my_live_show(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						ZBListContentModel bean = SHTApp.gson.fromJson(response, ZBListContentModel.class);
						// Only errorCode 0 together with errorMsg "success" counts as success. Any
						// other reply leaves the list untouched, stops the refresh indicators and
						// takes back the page step of a load-more.
						if (bean == null || bean.getErrorCode() != 0 || !bean.getErrorMsg().equals("success")) {
							mRefreshLayout.finishRefresh();
							mRefreshLayout.finishLoadMore();
							if (isLoadMore){
								page--;
							}
							return;
						}
						if (bean != null && bean.getErrorCode() == 0 && bean.getErrorMsg().equals("success")) {
							ZBListResultModel result = bean.getResult();
							if (result != null) {
								final List<ZBListModel> hotlist=result.getLive_show_list();
								// A page of ten or more rows is taken as a sign that more may
								// follow, e.g. 10 rows turns load-more on and 7 rows turns it off.
								if (hotlist!=null&&hotlist.size()>=10){
									mRefreshLayout.setEnableLoadMore(true);
								}else{
									mRefreshLayout.setEnableLoadMore(false);
								}
								
								// On load-more the placeholder stays hidden even for an empty
								// page, because the earlier rows remain.
								if (isLoadMore){
									emptyDataAdapter.setIsEmty(false);
									emptyDataAdapter.notifyDataSetChanged();
								}else{
									// Clearing here, before the addAll below, is what makes a
									// refresh replace the old rows instead of adding to them.
									hotLiveList.clear();
									if (hotlist!=null&&hotlist.size()>0){
										emptyDataAdapter.setIsEmty(false);
										emptyDataAdapter.notifyDataSetChanged();
									}else{
										emptyDataAdapter.setIsEmty(true);
										emptyDataAdapter.notifyDataSetChanged();
									}
								}
								
								mRefreshLayout.finishRefresh();
								mRefreshLayout.finishLoadMore();
								
								if (hotlist!=null){
									hotLiveList.addAll(hotlist);
								}
								// Only the row adapter needs notifying here. The placeholder was
								// already notified above.
								adapter.notifyDataSetChanged();
								
							} else {
								// A success reply without a result shows the empty placeholder and
								// turns off load-more.
								mRefreshLayout.finishRefresh();
								mRefreshLayout.finishLoadMore();
								mRefreshLayout.setEnableLoadMore(false);
								emptyDataAdapter.setIsEmty(true);
								emptyDataAdapter.notifyDataSetChanged();
								
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressDialog();
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				// A network error on load-more undoes the page step so the next attempt asks for
				// the same page, e.g. page 3 fails, page goes back to 2, and the next load-more
				// asks for 3 again.
				if (isLoadMore){
					page--;
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id",SHTApp.deviceUuid );
				// The ticket is sent only when it is neither null nor empty. The other common keys
				// are always present.
				if (!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				params.put("now_lang",SHTApp.now_lang_value);
				params.put("now_city",SHTApp.area_id);
				params.put("app_version",SHTApp.versionCode+"");
				params.put("page",page+"");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(stringRequest);
	}
	
	/**
	 * Builds two stacked sub-adapters: the one-column list of rows and, below it, the empty-data
	 * placeholder.
	 */
	private void initAdapter(){
		List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
		hotLiveList=new ArrayList<>();

		gridLayoutHelper=new GridLayoutHelper(1);
		// Side padding is 5dp converted to pixels, while the top value of 6 is passed as raw
		// pixels.
		gridLayoutHelper.setPadding(DensityUtil.dip2px(this, 5),6,DensityUtil.dip2px(this, 5),0);
		gridLayoutHelper.setVGap(DensityUtil.dip2px(this, 1));
		gridLayoutHelper.setHGap(DensityUtil.dip2px(this, 1));
		adapter = new MyLiveRoomListAdapter(this, gridLayoutHelper, hotLiveList);
		// Every callback gets an adapter position and reads hotLiveList at it, so the list must
		// match what the adapter is showing.
		adapter.setMyLiveClickListener(new MyLiveRoomListAdapter.onMyLiveClickListener() {
			@Override
			public void startLive(int position) {
				ZBListModel zbListModel=hotLiveList.get(position);
				Intent intent=new Intent(MyLiveRoomActivity.this, ReadyStartLiveActivity.class);
				intent.putExtra("live_id",zbListModel.getLive_id());
				startActivity(intent);
			}

			@Override
			public void shareLive(int position) {
				ZBListModel zbListModel=hotLiveList.get(position);
				ShareUtils shareUtils=new ShareUtils(MyLiveRoomActivity.this);
				shareUtils.openShareDialog(zbListModel.getLive_id());
			}

			@Override
			public void deleteLive(int position) {
				ZBListModel zbListModel=hotLiveList.get(position);
				live_idDetele=zbListModel.getLive_id();
				showDeleteDialog();
			}

			// Status 1 opens the mini program when open_tx_live is 1 and both name and URL are
			// non-empty, shows the tip dialog when either is empty, and otherwise goes through
			// getLiveShowDetail and then openLive. Status 2 uses the same mini-program check,
			// otherwise it opens ReadyStartLiveActivity. Status 3 plays the recording. Any other
			// status does nothing.
			@Override
			public void onClickItemView(int position) {
				ZBListModel zbListModel=hotLiveList.get(position);
				int status=zbListModel.getStatus();
				String tx_liveshow_url=zbListModel.getTx_liveshow_url();
				if (status==1){
					if (open_tx_live==1){
						if (!StringUtils.isEmpty(tx_live_userName)&&!StringUtils.isEmpty(tx_liveshow_url)){
							ShareUtils shareUtils=new ShareUtils(MyLiveRoomActivity.this);
							shareUtils.openMiniPay(tx_live_userName,tx_liveshow_url);
						}else{
							showTipsDialog();
							return;
						}
					}else{
						getLiveShowDetail(zbListModel.getLive_id());
					}
				}else if (status==2){
					if (open_tx_live==1){
						if (!StringUtils.isEmpty(tx_live_userName)&&!StringUtils.isEmpty(tx_liveshow_url)){
							ShareUtils shareUtils=new ShareUtils(MyLiveRoomActivity.this);
							shareUtils.openMiniPay(tx_live_userName,tx_liveshow_url);
						}else{
							showTipsDialog();
							return;
						}
					}else{
						Intent intent=new Intent(MyLiveRoomActivity.this, ReadyStartLiveActivity.class);
						intent.putExtra("live_id",zbListModel.getLive_id());
						startActivity(intent);
					}
				}else if (status==3){
					Intent intent=new Intent(MyLiveRoomActivity.this,SimplePlayerActivity.class);
					intent.putExtra("video_url",zbListModel.getVideo_url());
					// userType 1 and live_id go with the recording URL to the player.
					intent.putExtra("userType",1);
					intent.putExtra("live_id",zbListModel.getLive_id());
					startActivity(intent);
				}
			}

			@Override
			public void openGoodsDialog(int position) {
				ZBListModel zbListModel=hotLiveList.get(position);
				// The row's status goes along so the goods dialog can be set to match the show's
				// state.
				getZBGoodList(zbListModel.getLive_id(),zbListModel.getStatus());
			}
		});
		
		LinearLayoutHelper columnHelper=new LinearLayoutHelper();
		columnHelper.setBgColor(getResources().getColor(R.color.white));
		emptyDataAdapter=new EmptyDataAdapter(this,columnHelper,6);
		// The placeholder's retry resets to page 1, the same as a pull-to-refresh.
		emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
			@Override
			public void onRefresh() {
				page=1;
				doAction(false);
			}
		});
		// Order sets the layout: rows first, the placeholder after them.
		adapters.add(adapter);
		adapters.add(emptyDataAdapter);
		delegateAdapter.setAdapters(adapters);
		// mRefreshLayout is already bound when onCreate calls this. The indicators are stopped and
		// the list is marked as having no more data until doAction sets load-more from a real
		// reply.
		if (mRefreshLayout!=null){
			mRefreshLayout.finishRefresh();
			mRefreshLayout.finishLoadMore();
			mRefreshLayout.setNoMoreData(true);
		}
		
	}

	/**
	 * Built lazily on first need and then reused. The isShowing check keeps a second tap from
	 * stacking another show call.
	 */
	private void showTipsDialog() {
		if (tipDialog==null){
			tipDialog=new InteractiveSingleBtnDialog(MyLiveRoomActivity.this);
			tipDialog.setTitle(SHTApp.getForeign("提示"));
			tipDialog.setSummary(SHTApp.getForeign("抱歉！该直播没有同步到微信，无法正常观看，请联系平台"));
			tipDialog.setOkTitle(SHTApp.getForeign("确定"));
		}
		if (!tipDialog.isShowing()){
			tipDialog.show();
		}
	}

	/**
	 * First of two chained requests. It fetches the show's basic and update info, then on success
	 * hands both to openLive, which asks the server to begin pushing. A failed or unsuccessful
	 * reply just closes the progress dialog.
	 */
	private void getLiveShowDetail(String live_id){
		showProgressDialog("");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,UrlUtil.author_liveshow_detail(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						ZBAuthorContentModel bean = SHTApp.gson.fromJson(response, ZBAuthorContentModel.class);
						if (bean != null && bean.getErrorCode() == 0 && bean.getErrorMsg().equals("success")) {
							ZBAuthorResultModel result = bean.getResult();
							if (result != null) {
								openLive(result.getBasic_info(),result.getUpdate_info());
							}
						}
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
				params.put("Device-Id",SHTApp.deviceUuid );
				if (!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				params.put("now_lang", SHTApp.now_lang_value);
				params.put("now_city", SHTApp.area_id);
				params.put("live_id", live_id);
				params.put("app_version",SHTApp.versionCode+"");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(stringRequest);
	}


	/**
	 * Asks the server to begin pushing for basic_info's live_id, then starts StartLiveActivity
	 * with the push URL, anchor credentials, IM group id, both models, the goods count and the
	 * front camera selected. An unsuccessful reply toasts the server's errorMsg.
	 */
	private void openLive(ZBAuthorModel basic_info,ZBUpdateInfoModel updateinfo){
		showProgressDialog("");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,UrlUtil.begin_push(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					// optInt gives 0 and optString gives "" for missing keys, so a reply without
					// errorMsg fails the success test and toasts an empty message.
					int errorCode=jsonObject.optInt("errorCode");
					String errorMsg=jsonObject.optString("errorMsg");
					if (errorCode==0&&errorMsg.equals("success")){
						JSONObject jsonObject1=jsonObject.optJSONObject("result");
						// If the success reply has no result object, nothing is started and no
						// message is shown.
						if (jsonObject1!=null){
							String push_url=jsonObject1.optString("push_url");
							String anchor_usersig=jsonObject1.optString("anchor_usersig");
							String anchor_userid=jsonObject1.optString("anchor_userid");
							String im_group_id=jsonObject1.optString("im_group_id");//IM群聊ID
							Intent intent=new Intent(MyLiveRoomActivity.this, StartLiveActivity.class);
							intent.putExtra("push_url",push_url);
							intent.putExtra("anchor_usersig",anchor_usersig);
							intent.putExtra("anchor_userid",anchor_userid);
							// putExtra accepts these models only as Serializable or Parcelable, so
							// those model classes must stay one of them.
							intent.putExtra("zbAuthorModel",basic_info);
							intent.putExtra("update_info",updateinfo);
							intent.putExtra("mFrontCamera",true);//摄像头方向-true前、false后
							intent.putExtra("im_group_id",im_group_id);
							intent.putExtra("goodsCount",basic_info.getGoods_nums());
							startActivity(intent);
							hideProgressDialog();
						}
					}else{
						ToastUtils.showShort(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
				Map<String, String> params = new HashMap<String, String>();
				params.put("Device-Id",SHTApp.deviceUuid );
				if (!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				params.put("now_lang", SHTApp.now_lang_value);
				params.put("now_city", SHTApp.area_id);
				params.put("live_id",basic_info.getLive_id());
				params.put("app_version",SHTApp.versionCode+"");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(stringRequest);
	}

	/**
	 * Fetches the goods shown for a show, with type "2", and passes the list and its totals (goods
	 * count, commission, sales count) to the goods panel along with the show's status and id.
	 */
	private void getZBGoodList(String live_id,int status){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.show_goods_list(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						ZBGoodListContentModel bean = SHTApp.gson.fromJson(response, ZBGoodListContentModel.class);
						if (bean != null && bean.getErrorCode() == 0 && bean.getErrorMsg().equals("success")) {
							ZBGoodListResultModel result = bean.getResult();
							if (result != null) {
								List<ZBGoodModel> goods_list = result.getGoods_list();//展示的商品集合列表
								openChooseGoodsPanel(goods_list,result.getGoods_nums(),result.getCommission(),result.getSales_nums(),status,live_id);
							}
						}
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
				params.put("Device-Id",SHTApp.deviceUuid );
				if (!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				params.put("now_lang",SHTApp.now_lang_value);
				params.put("now_city",SHTApp.area_id);
				params.put("live_id",live_id);
				params.put("type","2");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(stringRequest);
	}

	/**
	 * Reuses the cached dialog when it exists, was built for the same live_id, and no
	 * RefreshLiveGoodsEvent has arrived since. Otherwise it builds a new one from the fresh data.
	 * For example, opening show A twice reuses A's dialog and drops the second fetch's list, while
	 * opening B or receiving the event rebuilds it.
	 */
	private void openChooseGoodsPanel(final List<ZBGoodModel> goods_list,final int goodsNums,final String commission,final int salesNums,final int liveStatus,final String live_id) {
		// The null test comes first, so dialogLiveid.equals is never reached while dialogLiveid is
		// still unset.
		if (chooseGoodsDialog==null||!dialogLiveid.equals(live_id)||refreshGoodsDialog){
			dialogLiveid=live_id;
			// Clearing the flag here means one event forces exactly one rebuild.
			refreshGoodsDialog=false;
			chooseGoodsDialog = new ZBChooseGoodsDialog(MyLiveRoomActivity.this, 1, goods_list, "", false);
			chooseGoodsDialog.setRewardValue(goodsNums,commission,salesNums);
			chooseGoodsDialog.setLiveStatus(liveStatus);
			chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {
				// Of these callbacks only goodsManager acts in this screen.
				@Override
				public void focus() {

				}

				@Override
				public void toBuy(int position) {

				}

				@Override
				public void recordScreen(int position) {

				}

				@Override
				public void huifang(int position) {

				}

				@Override
				public void getUpScreen(int position) {

				}

				@Override
				public void stopRecordScreen(int position) {

				}

				@Override
				public void sendCoupon(int position) {

				}

				@Override
				public void goodsManager() {
					chooseGoodsDialog.dismiss();
					// Joins goods ids with commas, e.g. ids 3, 8 and 12 give "3,8,12", and an
					// empty list gives "". The list used is the one captured when this dialog was
					// built.
					StringBuffer arr=new StringBuffer();
					for (ZBGoodModel zbGoodModel : goods_list) {
						if (arr.length()==0){
							arr.append(zbGoodModel.getId());
						}else{
							arr.append(",");
							arr.append(zbGoodModel.getId());
						}
					}
					// The goods editor receives the current ids and the show's live_id.
					Intent intent=new Intent(MyLiveRoomActivity.this,AddPreciousActivity.class);
					intent.putExtra("goodids",arr.toString());
					intent.putExtra("live_id",live_id);
					startActivity(intent);
				}
			});
		}
		if (!chooseGoodsDialog.isShowing()){
			chooseGoodsDialog.show();
		}
		
	}
	
	
	/**
	 * Built once and reused. deleteLive has already stored live_idDetele before this is called, so
	 * the confirm button acts on that row.
	 */
	private void showDeleteDialog() {
		if (interactiveDialog==null) {
			interactiveDialog = new InteractiveDialog(this);
			interactiveDialog.setTitle(SHTApp.getForeign("删除直播"));
			interactiveDialog.setSummary(SHTApp.getForeign("确定删除该直播吗？"));
			interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
				@Override
				public void onOk() {
					interactiveDialog.dismiss();
					// The progress dialog shown here is closed by delete()'s reply or error
					// handler.
					MyLiveRoomActivity.this.showProgressDialog(SHTApp.getForeign("删除中..."));
					delete();
				}

				@Override
				public void onCancel() {
					interactiveDialog.dismiss();
				}
			});
		}
		if (!interactiveDialog.isShowing()){
			interactiveDialog.show();
		}
	}
	
	/**
	 * Posts the delete request for live_idDetele. On success it toasts and reloads the list from
	 * page 1 through autoRefresh. An unsuccessful reply toasts the server's message, and an
	 * unparsable one closes the progress dialog silently.
	 */
	private void delete(){
		StringRequest stringRequest = new StringRequest(Request.Method.POST,UrlUtil.del_my_live_show(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						BaseModel2 bean = SHTApp.gson.fromJson(response, BaseModel2.class);
						if (bean != null && bean.getErrorCode() == 0 && bean.getErrorMsg().equals("success")) {
							Toast.makeText(MyLiveRoomActivity.this, SHTApp.getForeign("删除成功"),Toast.LENGTH_SHORT).show();
							mRefreshLayout.autoRefresh();
						}else if (bean != null){
							Toast.makeText(MyLiveRoomActivity.this, bean.getErrorMsg(),Toast.LENGTH_SHORT).show();
						}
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
				params.put("Device-Id",SHTApp.deviceUuid );
				if (!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				params.put("now_lang",SHTApp.now_lang_value);
				params.put("now_city",SHTApp.area_id);
				params.put("live_id", live_idDetele);
				params.put("app_version",SHTApp.versionCode+"");
				return params;
			}
		};
		SHTApp.getHttpQueue().add(stringRequest);
	}

	/**
	 * Back finishes the screen. tv_add_bb opens AddPreciousActivity with no live_id or goods ids.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id){
			case R.id.top_backs:
				finish();
				break;
			case R.id.tv_add_bb:
				Intent intent=new Intent(MyLiveRoomActivity.this,AddPreciousActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}



	/**
	 * Does nothing when no progress dialog exists. Otherwise it sets the message and cancelability
	 * before showing it.
	 */
	public void showProgressDialog(String message, boolean cancelable){
		if (dialog==null){
			return;
		}
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
	}
	
	/**
	 * Changes the text without showing the dialog.
	 */
	public void updateProgressContent(String message){
		if (dialog!=null){
			dialog.setMessage(message);
		}
	}
	
	/**
	 * Shortcut that always makes the dialog cancelable.
	 */
	public void showProgressDialog(String message){
		showProgressDialog(message, true);
	}
	
	public void hideProgressDialog(){
		if (dialog!=null){
			dialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
		// Pairs with the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(MyLiveRoomActivity.class);
	}
	
	@Subscribe
	public void onEventMainThread(RefreshLiveGoodsEvent event) {
		refreshGoodsDialog=true;
	}
	
}
