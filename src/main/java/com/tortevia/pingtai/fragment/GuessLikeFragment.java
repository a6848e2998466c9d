/*
 * Shows a paged recommendation list in a ListView and fills it from a Volley POST request. There
 * are two modes, chosen by the re_type argument. "shop_goods" uses KDSJNewAdapter2 plus two
 * category grids built from the shop_goods_sort_list JSON argument. Any other value uses
 * CaiNiXiHuanNewAdapter, which mixes activity entries with NewCaiNiModel items. The first page
 * loads when the fragment becomes visible, or at once for index 0, and later pages load when
 * scrolling stops at the last row. callBack updates the adapters and the shared flags
 * isHasNextPag, isLoading and isLoadCompeled, and item taps are routed by type to activities or
 * through trunToWeb's URL matching.
 */
package com.tortevia.pingtai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alleFen.ui.intelligentcommunity.home.CommunityHomeFragment;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaiDuMapActivity;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.GroupNewActivity;
import com.tortevia.pingtai.activity.KuaiDianOtherActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.TuanGouOtherActivity;
import com.tortevia.pingtai.activity.UniversalPapTuiActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.adapter.CaiNiXiHuanNewAdapter;
import com.tortevia.pingtai.adapter.KDGoodCaiAdapter;
import com.tortevia.pingtai.adapter.KDSJNewAdapter2;
import com.tortevia.pingtai.events.EventShowHeadView;
import com.tortevia.pingtai.model.ActivityListModel;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.KDSortModel;
import com.tortevia.pingtai.model.NewCaiNiCotentModel;
import com.tortevia.pingtai.model.NewCaiNiModel;
import com.tortevia.pingtai.model.NewCaiNiResultModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.Strs;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class GuessLikeFragment extends HeaderViewPagerFragment {
    private ListView listView;
    private View footerView;
    private View headView;
	private LinearLayout li_progress;
	private View loading;
	private CaiNiXiHuanNewAdapter  xiHuanAdapter;
	/**
	 * Set by callBack from the server's page count; the scroll listener only requests another page
	 * while this is true.
	 */
	private boolean isHasNextPag;
	/**
	 * Guards against overlapping load-more requests: the scroll listener sets it before page++,
	 * and callBack or the error listener clears it.
	 */
	private boolean isLoading;
	/**
	 * One-based page number, read when the request body is built. A failed load-more decrements
	 * it, so the next scroll asks for the same page again.
	 */
	private int page = 1;
	private View progressing;
	private View no_data;
	/**
	 * Becomes true after callBack handles any response, even an unsuccessful one.
	 * setUserVisibleHint only fetches while it is false, and doRefresh clears it.
	 */
	private boolean isLoadCompeled = false;

    /**
     * Set by a category tap in gridviewFix and sent as sort_id once non-empty; nothing here clears
     * it.
     */
    private String sort_id;
	protected boolean isVisible = false;
    private String shop_goods_sort_list;
    /**
     * Parsed once in onCreate and shared by both grid adapters and the grid click handler, so
     * selection and showName changes appear in both grids.
     */
    List<KDSortModel> sortList = new ArrayList<>();
    private KDSJNewAdapter2 adapter;//快点新增没有头部的适配器
    private MyGridView gridviewFix;//快点的类别固定滑动fragmen
    private MyGridView gridviewScroll;//快点类别滑动滑动
    KDGoodCaiAdapter kdGoodCaiAdapterFix;//快点上下滑动共用的适配器
    KDGoodCaiAdapter kdGoodCaiAdapter;//快点类别的适配器
    /**
     * Comma-joined ids of the NewCaiNiModel items shown. It is written by the background thread in
     * refreshStrs and read when the next request's parameters are built.
     */
    private volatile String ids;
    private String re_type;
	CommunityStore communityStore;
	/**
	 * Tab position from the arguments; only index 0 fetches straight from onCreateView.
	 */
	private int index;
	protected CustomProgress dialog;

	/**
	 * Packs the three values into the arguments bundle, which onCreate reads back, so they survive
	 * fragment re-creation.
	 */
	public static GuessLikeFragment newInstance(String re_type,int index,String shop_goods_sort_list) {
		GuessLikeFragment guessLikeFragment = new GuessLikeFragment();

		Bundle bundle = new Bundle();
		bundle.putString("re_type",re_type);
		bundle.putString("shop_goods_sort_list",shop_goods_sort_list);
		bundle.putInt("index",index);
		guessLikeFragment.setArguments(bundle);
		return guessLikeFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Without arguments, re_type and the sort list become empty strings; the JSONArray
		// constructor then throws, the exception is caught and sortList stays empty.
		re_type = arguments != null ? arguments.getString("re_type") : "";
		shop_goods_sort_list = arguments != null ? arguments.getString("shop_goods_sort_list") : "";
        try {
            JSONArray jsonArray=new JSONArray(shop_goods_sort_list);
            if(jsonArray.length()!=0){
                // Each element's sort_name and sort_id are read with optString, so a missing key
                // yields an empty string rather than an exception.
                for (int i = 0,size=jsonArray.length(); i <size; i++) {
                    JSONObject sort = jsonArray.optJSONObject(i);
                    KDSortModel kdSortModel = new KDSortModel();
                    kdSortModel.setSort_name(sort.optString("sort_name"));
                    kdSortModel.setSort_id(sort.optString("sort_id"));
                    sortList.add(kdSortModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if(!TextUtils.isEmpty(re_type)){
			if(!TextUtils.isEmpty(re_type)&& re_type.equals("shop_goods")){
				if(gridviewScroll!=null){
					gridviewScroll.setVisibility(View.VISIBLE);
				}
			}
		}
		// Defaults to 0 without arguments, which makes the fragment load in onCreateView.
		index = arguments != null ? arguments.getInt("index") : 0;
		super.onCreate(savedInstanceState);
	}
	private CommunityHomeFragment communityHomeFragment;
	public void setFragment(CommunityHomeFragment communityHomeFragment) {
		this.communityHomeFragment = communityHomeFragment;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches page 1 only on becoming visible while nothing has loaded yet. Later visibility
		// changes do not refetch until doRefresh clears isLoadCompeled.
		if(isVisibleToUser && isLoadCompeled==false){
			isVisible = true;
			page=1;
			getCaiNiXiHuanList(false);
		}else{
			isVisible = false;
		}
	}
    /**
     * Does not fetch by itself: it clears the loaded flag so the next setUserVisibleHint(true)
     * reloads page 1, and it scrolls to the top if the view exists.
     */
    public void doRefresh(){
		isLoadCompeled = false;
		if(listView!=null){
			listView.setSelection(0);
		}
	}
    /**
     *
     * @param cls 類名
     * @param key  鍵值
     * @param value  對應值
     */
    protected void openActivity(Class<?> cls, String key, String value) {
        // The extra is added only when value is non-null, so the key is left out entirely
        // otherwise.
        Intent intent = new Intent(getActivity(), cls);
        if (value != null) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, container, false);

		listView = view.findViewById(R.id.listView);
        footerView = inflater.inflate(R.layout.loading2, null);
        headView = inflater.inflate(R.layout.head_view_findgoods, null);
		// The header is added before setAdapter, which puts it at list position 0; the item click
		// handler subtracts one to compensate.
		listView.addHeaderView(headView);
		dialog = new CustomProgress(getActivity());
		//没有更多数据的时候隐藏
		li_progress = footerView.findViewById(R.id.li_progress);
		// The footer's spinner stays hidden until callBack learns that more pages exist.
		li_progress.setVisibility(View.GONE);
		loading =view.findViewById(R.id.loading);
		((TextView)footerView.findViewById(R.id.loadstate_tv)).setText(SHTApp.getForeign("正在加载..."));
		((TextView)view.findViewById(R.id.tv_no_search_data)).setText(SHTApp.getForeign("没有搜索到相关数据"));
		TextView tv_refresh = ((TextView)view.findViewById(R.id.tv_refresh));
		tv_refresh.setText(SHTApp.getForeign("刷新"));
        tv_refresh.setVisibility(View.VISIBLE);
		tv_refresh.setBackground(Utils.getRoundRectDrawable(60, SHTApp.mobile_head_color,true,10));
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			   // Offline taps only show a toast. Otherwise the no-data view is swapped for the
			   // progress view, and message 2, which resets page to 1 and reloads, is posted after
			   // 600 ms.
			   if(!SHTApp.isNetworkConnected()){
				   Toast.makeText(getActivity(), SHTApp.getForeign(getResources().getString(R.string.checkNetWork)), Toast.LENGTH_SHORT).show();
				   return;
			   }
				progressing.setVisibility(View.VISIBLE);
				 no_data.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed( 2, 600 );
			}
		});
		listView.addFooterView(footerView);
		if(!TextUtils.isEmpty(re_type) && re_type.equals("shop_goods")){
			if(gridviewScroll!=null){
				gridviewScroll.setVisibility(View.VISIBLE);
			}
			// In shop_goods mode the list uses KDSJNewAdapter2, and item URLs go to
			// SHTApp.handlerUrl.
			adapter = new KDSJNewAdapter2(getActivity());
    		adapter.setClcikNew(true);
            listView.setAdapter(adapter);
            listView.setDividerHeight(20);
            adapter.setOnitemClickKD(new KDSJNewAdapter2.onitemClickKD() {
                @Override
                public void onItemClick(String url) {
                    SHTApp.handlerUrl(getActivity(),url);
                }

                @Override
                public void onItemClick(KDSJModel model) {

                }
            });
			//两种布局都有的部分
			gridviewFix = view.findViewById(R.id.gridviewFix);
			gridviewScroll = headView.findViewById(R.id.gridviewScroll);
			kdGoodCaiAdapterFix = new KDGoodCaiAdapter(getActivity());
			kdGoodCaiAdapter = new KDGoodCaiAdapter(getActivity());
			// With more than ten categories, the tenth entry (index 9) gets a replacement showName
			// and acts as the expand cell; with 15 categories, position 9 shows that label until
			// it is tapped.
			if(sortList!=null && sortList.size()>10){
				KDSortModel kdSortModel = sortList.get(9);//修改分类
				kdSortModel.setShowName(SHTApp.getForeign("تىخىمۇ كۆپ"));
			}
			kdGoodCaiAdapter.setList(sortList);
			kdGoodCaiAdapterFix.setList(sortList);
			gridviewScroll.setAdapter(kdGoodCaiAdapter);
			gridviewFix.setAdapter(kdGoodCaiAdapterFix);
			//快点
			gridviewFix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					KDSortModel kdSortModel = sortList.get(position);
					// Position 9 while collapsed clears its label and expands both adapters
					// without loading. Any other tap, or 9 once expanded, selects exactly that
					// category, resets to page 1, shows the dialog and reloads with its sort_id.
					if(position==9  && kdGoodCaiAdapterFix.isExplandAll()==false){//点击
						kdSortModel.setShowName(null);
						kdGoodCaiAdapterFix.setExplandAll(true);//true代表全屏显示
						kdGoodCaiAdapter.setExplandAll(true);//true代表全屏显示
						kdGoodCaiAdapterFix.notifyDataSetChanged();
						kdGoodCaiAdapter.notifyDataSetChanged();
					}else{
						for (KDSortModel sortLists: sortList) {
							sortLists.setSelected(false);
						}
						KDSortModel secSortListModel = sortList.get(position);
						secSortListModel.setSelected(true);
						kdGoodCaiAdapterFix.notifyDataSetChanged();
						kdGoodCaiAdapter.notifyDataSetChanged();
						sort_id = secSortListModel.getSort_id();
						page = 1;
						showProgressDialog(SHTApp.getForeign("刷新中..."),true);
						getCaiNiXiHuanList(false);
					}
				}
			});
			//快点
		}else{
			// Every other re_type uses the mixed recommendation adapter; adapter stays null in
			// this mode.
			xiHuanAdapter = new CaiNiXiHuanNewAdapter(getActivity());	
			listView.setAdapter(xiHuanAdapter);
		}
		//无数据时的显示		
		 no_data =view.findViewById(R.id.no_data);		 
		TextView tv_no_search_data = view.findViewById(R.id.tv_no_search_data);	
         TextView tv_refresh1 = view.findViewById(R.id.tv_refresh);
        tv_no_search_data.setText(SHTApp.getForeign("没有搜索到相关数据"));
	      tv_refresh1.setText(SHTApp.getForeign("刷新"));
	    progressing =view.findViewById(R.id.progressing);

		//滑动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if (!isLoading) {
						// getCount includes the header and footer, so this fires when the footer
						// row is visible. For example, with a header, 10 items and a footer the
						// count is 12, and it triggers once position 11 is shown.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if(isHasNextPag){
								isLoading = true;
								page++;
								getCaiNiXiHuanList(true);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
        //item点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position<0){
					return;
				}
				List<Object> list;
				// Whichever adapter was created in onCreateView supplies the list; xiHuanAdapter
				// is non-null exactly in the non-shop_goods mode.
				if(xiHuanAdapter!=null){
					 list = xiHuanAdapter.getList();
				}else{
					 list = adapter.getList();
				}
				if(list==null){
					return;
			   }
			   // Converts the ListView position to a list index: the header gives -1 and the
			   // footer gives list.size(), and both return early.
			   position-=1;
				if(position<0 || position>=list.size()){
					return;
				}
				// For NewCaiNiModel, group and pin_group go to SHTApp.handlerUrl, shop opens the
				// order screen with the model and re_id as store_id, and every other type goes
				// through trunToWeb. Any other object is cast to ActivityListModel.
				if(list.get(position) instanceof  NewCaiNiModel){
					NewCaiNiModel newCaiNiModel = (NewCaiNiModel) list.get(position);
			    	String re_type = newCaiNiModel.getRe_type();
					if(re_type.equals("group")){
						SHTApp.handlerUrl(getActivity(),newCaiNiModel.getUrl());
					}else if(re_type.equals("pin_group")){
						SHTApp.handlerUrl(getActivity(),newCaiNiModel.getUrl());
                    }else if(re_type.equals("hotel")){
                        trunToWeb( newCaiNiModel.getUrl());
                    }else if(re_type.equals("meal")){
						trunToWeb( newCaiNiModel.getUrl());
                    }else if(re_type.equals("shop")){
                        Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
                        intent.putExtra("modelCaiNi",newCaiNiModel);
                        intent.putExtra("store_id",newCaiNiModel.getRe_id());
                        startActivity(intent);
                    }else if(re_type.equals("store")){
						trunToWeb( newCaiNiModel.getUrl());
					}else{
						trunToWeb( newCaiNiModel.getUrl());
					}
				}else{
					ActivityListModel model = (ActivityListModel) list.get(position);
					SHTApp.handlerUrl(getActivity(),model.getUrl());
				}
			}
		});
		// Only the first tab loads here; the others wait for setUserVisibleHint.
		if(index==0){
			page= 1;
			getCaiNiXiHuanList(false);//开启第一个加载
		}
		return view;
	}
	public void showProgressDialog(String progressText,boolean cancel){
		// dialog is created in onCreateView, so calls made before that do nothing.
		if(dialog==null){
			return;
		}
		dialog.setMessage(progressText);
		dialog.setCancelable(cancel);
		dialog.show();
	}
	public void updateProgressContent(String progressText){
		if(dialog!=null){
			dialog.setMessage(progressText);
		}
	}
	/**
	 * 显示自定义加载框
	 */
	public void showProgressDialog(String progressText){
		showProgressDialog(progressText,true);
	}
	/**
	 * 隐藏加载框
	 */
	public void hideProgressDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the recommendation rows on resume; shop_goods mode is not redrawn here.
		if(xiHuanAdapter!=null){
		    xiHuanAdapter.notifyDataSetChanged();
		}
	}
    /**
     * Tests URL substrings in order, and the first match wins. A store URL such as
     * "...c=Merchant&a=shop&store_id=42&x=1" gives "42&x=1" after skipping the 9 characters of
     * "store_id=", then "42" after cutting at "&".
     */
    private void trunToWeb(String url){//url字符串拦截
		     if(url.contains("c=Merchant&a=shop") && url.contains("store_id")){
					String strId = url.substring(url.indexOf("store_id=")+9,url.length());
					if(strId.contains("&")){
						strId = strId.substring(0,strId.indexOf("&"));
					}
					Intent intent = new Intent(getActivity(), StoreActivity_NewVersion.class);
				   intent.putExtra("store_id",strId);
				   startActivity(intent);
		}else if(url.contains("c=Merchant&a=around")){
		    	Intent intent = new Intent(getActivity(), BaiDuMapActivity.class);
		    	intent.putExtra("url",Strs.locateUrl);
		    	startActivity(intent);
		}else if(url.contains("c=House&a=village_list")){
				// communityStore is created lazily on first use. The community screen requires a
				// non-empty ticket, and the stored isChooseCommunity flag chooses between the main
				// and list activities.
				if(communityStore==null){
					communityStore = new CommunityStore(getActivity());
				}
				boolean isChooseComulicy = communityStore.getBoolean("isChooseCommunity",false);
				if(TextUtils.isEmpty(SHTApp.ticket)){
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					Toast.makeText(getActivity(),SHTApp.getForeign("请先登录")+"！",Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(isChooseComulicy ?new Intent(getActivity(), CommunityMainActivity.class):new Intent(getActivity(), CommunityListActivity.class));
		}else if(url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))){
			        if(TextUtils.isEmpty(SHTApp.ticket)){
						startActivity(new Intent(getActivity(), LoginActivity.class));
						Toast.makeText(getActivity(),SHTApp.getForeign("请先登录"),Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(getActivity(), UniversalPapTuiActivity.class);
					startActivity(intent);
	    }else if(url.contains("c=Shop")){
				// Shop URLs are handled only when the host activity is CommunityMainActivity;
				// otherwise the tap does nothing.
				if(getActivity() instanceof CommunityMainActivity){
					((CommunityMainActivity)getActivity()).handleUrl(url,null);
				}
		}else if(url.contains("c=Group&a=index")){
				Intent intent = new Intent(getActivity(), TuanGouOtherActivity.class);
				String catUrl = null;
				// catUrl is everything after "cat_url=" (8 characters) to the end of the URL, or
				// null when absent.
				if(url.contains("cat_url=")){
					catUrl = url.substring(url.indexOf("cat_url=")+8,url.length());
				}
				intent.putExtra("catUrl",catUrl);
				startActivity(intent);
		}else if(url.contains("c=Group&a=main_page")){
			 startActivity(new Intent(getActivity(), GroupNewActivity.class));
		}else if(url.contains("c=Meal_list&a=index") || url.contains("c=Foodshop&a=index")){
		     startActivity(new Intent(getActivity(), KuaiDianOtherActivity.class));
		}else{
			      // Home-index URLs are ignored. Any other URL opens in the web view with every
			      // "appapi" replaced by "wap".
			      if(!StringUtil.isEmpty(url) && url.contains("c=Home&a=index")){
					return;
				  }
				  Intent intent = new Intent(getActivity(), WebViewActivity.class);
				  intent.putExtra("url", url.replaceAll("appapi", "wap"));
				   startActivity(intent);
		     }
	}
	/**
	 * 猜你喜欢
	 */
	private void getCaiNiXiHuanList(final boolean isLoadMore) {
		// An empty re_type never sends a request.
		if(TextUtils.isEmpty(re_type)){
			return;
		}
		if(!TextUtils.isEmpty(re_type)){
			if(!TextUtils.isEmpty(re_type)&& re_type.equals("shop_goods")){
				if(gridviewScroll!=null){
					gridviewScroll.setVisibility(View.VISIBLE);
				}
			}
		}
		// The endpoint depends on mode. Volley delivers both listeners on the main thread, so they
		// can touch views directly.
		VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST,re_type.equals("shop_goods")?UrlUtil.new_cainixihuan_kd_2():UrlUtil.getCaiNiXiHuanNew(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callBack(response, isLoadMore);
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure, load-more rolls page back so the next scroll retries the same page,
				// and a first-page failure shows the no-data view.
				loading.setVisibility(View.GONE);
				isLoading = false;
				if(isLoadMore){
					page--;
				}
				if(!isLoadMore){
					showNoDataView();//loading和no_data的状态
				}
				hideProgressDialog();
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				// getParams runs when Volley builds the body after queueing, so page, sort_id and
				// ids reflect their values at that moment, not at construction.
				Map<String,String> params = new HashMap<String,String>();
				params.put("Device-Id", SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket)){
					params.put("ticket",SHTApp.ticket);
				}
				params.put("app_type","2");
				if(!TextUtils.isEmpty(SHTApp.now_lang_value)){
					params.put("now_lang",SHTApp.now_lang_value);
				}
				params.put("now_city", SHTApp.area_id);
				params.put("app_version",""+SHTApp.versionCode);
				params.put("lat",""+SHTApp.Lat);
				params.put("lng",""+SHTApp.Log_2);
				params.put("page",""+page);
				params.put("re_type",re_type);
				if(!TextUtils.isEmpty(SHTApp.area_id)) {
					params.put("city_id",SHTApp.area_id);
				}
				if(!TextUtils.isEmpty(SHTApp.area_id2)) {
					params.put("city_id2",SHTApp.area_id2);
				}
				// Sends the ids of items already shown, as computed by refreshStrs after earlier
				// loads.
				if(!TextUtils.isEmpty(ids)){
					params.put("idstr",ids);
				}
				  if(!TextUtils.isEmpty(sort_id)){
					  params.put("sort_id",sort_id);
				  }
				return params;
			}
		};
		SHTApp.getHttpQueue().add(volleyRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages 1 and 2 so that a delayed scroll or reload cannot run after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * 1：回到列表顶部；2：重新加载第一页
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					listView.setSelection(0);
					break;
				case 2:
					page= 1;
					getCaiNiXiHuanList(false);
					break;
			}
		}
	};
    @Subscribe
    public void onEventMainThread(EventShowHeadView event) {
	    // Only for re_type "1" and only when both grids exist: isShow 1 shows the fixed grid and
	    // hides the scrolling one, and any other value does the reverse.
	    if(re_type.equals("1") && gridviewFix != null && gridviewScroll != null){
            if (event.getIsShow() == 1) {
				gridviewFix.setVisibility(View.VISIBLE);
				gridviewScroll.setVisibility(View.GONE);
            }else{
				gridviewFix.setVisibility(View.GONE);
				gridviewScroll.setVisibility(View.VISIBLE);
			}
        }
    }
	/**
	 * The no-data panel replaces the progress view, while the loading overlay stays visible to
	 * hold it.
	 */
	private void showNoDataView(){
		no_data.setVisibility(View.VISIBLE);
		progressing.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
	}
	private void callBack(String response,boolean isLoadMore){
		if(re_type.equals("shop_goods")){
			// The shop_goods response counts only when errorCode is 0 and errorMsg is "success";
			// otherwise the list is left unchanged.
			KDFitstPageContentModel model = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);
			if(model!=null && model.getErrorCode()==0 && model.getErrorMsg().equals("success")){
				KDFirstPageResultModel result = model.getResult();
				int pageCount =  result.getCount();
				// count is compared with the current page: with count 3, page 2 still has more,
				// while page 3 hides the footer spinner and stops load-more.
				if (pageCount > page) {
					isHasNextPag = true;
					if (li_progress.getVisibility() != View.VISIBLE) {
						li_progress.setVisibility(View.VISIBLE);//如果后面还有显示数据 则需要显示loading条
					}
				} else {
					if (li_progress.getVisibility() != View.GONE) {
						li_progress.setVisibility(View.GONE);//如果后面没有显示数据 则不用显示loading条
					}
					isHasNextPag = false;
				}
				List newCaiNiModels = result.getList();
				// Load-more appends to the adapter's list, and a first page replaces it.
				if (isLoadMore) {
					adapter.getList().addAll(newCaiNiModels);				
				}else{
					adapter.setList(newCaiNiModels);
				}
				adapter.notifyDataSetChanged();
				loading.setVisibility(View.GONE);
				isLoading = false;
			}
		}else{
			NewCaiNiCotentModel model = SHTApp.gson.fromJson(response, NewCaiNiCotentModel.class);
			if(model!=null && model.getErrorCode()==0 && model.getErrorMsg().equals("success")){
				NewCaiNiResultModel result = model.getResult();
				if(result!=null){
					int pageCount =  result.getCount();
					if (pageCount > page) {
						isHasNextPag = true;
						if (li_progress.getVisibility() != View.VISIBLE) {
							li_progress.setVisibility(View.VISIBLE);//如果后面还有显示数据 则需要显示loading条
						}
					} else {
						if (li_progress.getVisibility() != View.GONE) {
							li_progress.setVisibility(View.GONE);//如果后面没有显示数据 则不用显示loading条
						}
						isHasNextPag = false;
					}
					List<NewCaiNiModel> newCaiNiModels = result.getList();	
					List activity_list = result.getActivity_list();
					//加载推荐数据
					if (isLoadMore) {
						xiHuanAdapter.getList().addAll(activity_list);
						xiHuanAdapter.getList().addAll(newCaiNiModels);
						loading.setVisibility(View.GONE);
						refreshStrs();
					}else{
						// A non-empty first page replaces the list with activities followed by
						// items, then scrolls to the top 500 ms later via message 1. An empty one
						// shows the no-data view.
						if(newCaiNiModels!=null && newCaiNiModels.size()!=0){
							if(xiHuanAdapter!=null){
								xiHuanAdapter.setList(activity_list);
								xiHuanAdapter.getList().addAll(newCaiNiModels);
							}
							handler.sendEmptyMessageDelayed( 1, 500);
							loading.setVisibility(View.GONE);
							refreshStrs();
						}else{
							showNoDataView();//loading和no_data的状态
						}
					}				
					xiHuanAdapter.notifyDataSetChanged();
				}	
			}else{
				// An unsuccessful first-page response empties the list; an unsuccessful load-more
				// changes nothing.
				if(!isLoadMore){
					xiHuanAdapter.setList(null);
					xiHuanAdapter.notifyDataSetChanged();
				}
			}
		}
		// Reached after every parsed response, successful or not, so isLoadCompeled is set
		// whenever a reply arrives.
		isLoading = false;
		isLoadCompeled = true;
	}
	private void  refreshStrs(){
		// The copy is made on the calling thread, so the worker iterates a fixed list while the
		// adapter's list can keep changing.
		final List<Object> snapshot = new ArrayList<Object>(xiHuanAdapter.getList());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Joins only NewCaiNiModel ids with commas: items with ids 5 and 8 plus one
				// activity give "5,8".
				StringBuffer ids = new StringBuffer();
				List<Object> newCaiNiModels2 = snapshot;
				for(Object newCaiNiModel : newCaiNiModels2){
					if(newCaiNiModel instanceof NewCaiNiModel){
						if(ids.length()!=0){
							ids.append(",");
						}
						ids.append(((NewCaiNiModel)newCaiNiModel).getId());
					}
				}
				GuessLikeFragment.this.ids = ids.toString();
			}
		}).start();
	}
	@Override
	public View getScrollableView() {
		return listView;
	}

	/**
	 * Serves 40 fixed rows labelled with a prefix and their index, each 300 px tall with centered
	 * white text. The row view is reused when given, but gets a new background colour from
	 * Utils.generateBeautifulColor on every bind.
	 */
	public class MyAdapter extends BaseAdapter {
		private ArrayList<String> strings = new ArrayList<>();

		public MyAdapter() {
			for (int i = 0; i < 40; i++) {
				strings.add("条目" + i);
			}
		}

		@Override
		public int getCount() {
			return strings.size();
		}

		@Override
		public String getItem(int i) {
			return strings.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = View.inflate(getActivity(), android.R.layout.simple_list_item_1, null);
			}

			TextView textView = (TextView) view;
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			textView.setText(getItem(i));
			textView.setBackgroundColor(Utils.generateBeautifulColor());
			return view;
		}
	}
}
