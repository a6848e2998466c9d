/*
 * Shows one tab of a paged, server-fed list inside a header-scrolling pager and sends each tap to
 * the right screen. onCreate reads the tab's re_type, index and a JSON category array from its
 * arguments. onCreateView builds the list and picks one of two adapters by whether re_type is
 * "shop_goods". getCaiNiXiHuanList posts a request built from the shared fields page, sort_id and
 * ids, and callBack either replaces or appends the adapter's rows while setting isHasNextPag and
 * isLoading, which the scroll listener reads before asking for the next page. Taps on plain items
 * go through trunToWeb, which matches URL fragments to choose an activity and falls back to a web
 * view.
 */
package com.tortevia.pingtai.fragment;

import android.annotation.SuppressLint;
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
import com.tortevia.pingtai.util.CommonUtil;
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

/**
 * Extends HeaderViewPagerFragment and hands it the ListView through getScrollableView; all list
 * state lives in the fields below and is touched on the main thread, except ids.
 */
@SuppressLint("ValidFragment")
public class ListViewFragment extends HeaderViewPagerFragment {
    /**
     * Empty-state view: showNoDataView shows it and the refresh button hides it again.
     */
    private View no_data;
    private ListView listView;
    /**
     * Page number sent as "page", starting at 1. Fresh loads reset it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again so the next scroll asks for the
     * same page.
     */
    private int page = 1;
    protected CustomProgress dialog;
    private LinearLayout li_progress;
    /**
     * Set at the end of every callBack, including failed ones. setUserVisibleHint only loads while
     * it is false, and doRefresh clears it so the tab reloads the next time it becomes visible.
     */
    private boolean isLoadCompeled = false;//数据是否加载完成
    protected boolean isVisible = false;
    private View footerView, headView;
    private String re_type;
    /**
     * Comma-joined ids of the listed items. refreshStrs writes it on a background thread and
     * getParams reads it, which is why it is volatile; it is sent as "idstr" when non-empty and is
     * never cleared.
     */
    private volatile String ids;
    /**
     * Both gate the scroll listener: a load-more starts only when isHasNextPag is true and
     * isLoading is false. isLoading is set before load-more and cleared by callBack or by the
     * error listener.
     */
    private boolean isHasNextPag, isLoading;
    /**
     * Position of this tab among its siblings; only index 0 starts loading from onCreateView.
     */
    private int index;
    /**
     * Category picked in the category grid; sent as "sort_id" when non-empty and kept for later
     * pages and reloads.
     */
    private String sort_id;
    /**
     * loading is hidden after a successful load; progressing is shown while a manual refresh is
     * pending.
     */
    private View loading, progressing;

    /**
     * Packs the three arguments that onCreate reads back. shop_goods_sort_list should be a JSON
     * array of objects that have sort_name and sort_id.
     */
    public static ListViewFragment newInstance(String re_type, int index, String shop_goods_sort_list) {
        ListViewFragment fragment = new ListViewFragment();
        Bundle args = new Bundle();
        args.putString("re_type", re_type);
        args.putString("shop_goods_sort_list", shop_goods_sort_list);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments give an empty re_type, which later makes getCaiNiXiHuanList return
        // without sending anything.
        Bundle args = getArguments();
        re_type = args != null ? args.getString("re_type") : "";
        shop_goods_sort_list = args != null ? args.getString("shop_goods_sort_list") : "";
        // A category string that does not parse as a JSON array throws here and is caught, so
        // sortList stays empty and the tab still works.
        try {
            JSONArray jsonArray = new JSONArray(shop_goods_sort_list);
            if (jsonArray.length() != 0) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    JSONObject optJSONObject = jsonArray.optJSONObject(i);
                    KDSortModel kdSortModel = new KDSortModel();
                    kdSortModel.setSort_name(optJSONObject.optString("sort_name"));
                    kdSortModel.setSort_id(optJSONObject.optString("sort_id"));
                    sortList.add(kdSortModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gridviewScroll is assigned only in onCreateView, which runs after onCreate, so the null
        // check keeps this line from failing on a new instance.
        if (!TextUtils.isEmpty(re_type) && re_type.equals("shop_goods")) {
            if (gridviewScroll != null)
                gridviewScroll.setVisibility(View.VISIBLE);
        }
        index = args != null ? args.getInt("index") : 0;
        super.onCreate(savedInstanceState);
    }

    private ShouYeFragment shouYeFragment;

    /**
     * trunToWeb hands "c=Shop" URLs to this fragment, so it must be set before such an item can be
     * tapped.
     */
    public void setFragment(ShouYeFragment shouYeFragment) {
        this.shouYeFragment = shouYeFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isLoadCompeled) {
            isVisible = true;
            page = 1;
            getCaiNiXiHuanList(false);
        } else {
            isVisible = false;
        }
    }

    /**
     * Does not fetch anything itself. It clears the loaded flag so the next visibility change
     * reloads, and scrolls back to the top if the view exists.
     */
    public void doRefresh() {
        isLoadCompeled = false;
        if (listView != null)
            listView.setSelection(0);
    }

    private CaiNiXiHuanNewAdapter xiHuanAdapter;
    private KDSJNewAdapter2 adapter;
    List<KDSortModel> sortList = new ArrayList<>();//分类数据
    private String shop_goods_sort_list;

    /**
     * The extra is added only when value is non-null, so a null value opens the activity with no
     * extra.
     */
    protected void openActivity(Class<?> pClass, String key, String value) {
        Intent intent = new Intent(getActivity(), pClass);
        if (value != null)
            intent.putExtra(key, value);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        listView = view.findViewById(R.id.listView);
        // The footer holds the "loading more" row (li_progress), which callBack shows only while
        // more pages exist.
        footerView = inflater.inflate(R.layout.loading2, null);
        final TextView tv = footerView.findViewById(R.id.loadstate_tv);
        tv.setText(SHTApp.getForeign("正在加载..."));
        headView = inflater.inflate(R.layout.head_view_findgoods, null);
        // The header becomes adapter position 0, which is why the item click listener subtracts
        // one before indexing the data list.
        listView.addHeaderView(headView);

        dialog = new CustomProgress(getActivity());
        li_progress = footerView.findViewById(R.id.li_progress);
        // Kept hidden until a response reports that another page exists.
        li_progress.setVisibility(View.GONE);
        loading = view.findViewById(R.id.loading);
        ((TextView) footerView.findViewById(R.id.loadstate_tv)).setText(SHTApp.getForeign("正在加载..."));
        ((TextView) view.findViewById(R.id.tv_no_search_data)).setText(SHTApp.getForeign("没有搜索到相关数据"));
        TextView tv_refresh = view.findViewById(R.id.tv_refresh);
        tv_refresh.setText(SHTApp.getForeign("刷新"));
        tv_refresh.setVisibility(View.VISIBLE);
        tv_refresh.setBackground(Utils.getRoundRectDrawable(60, SHTApp.mobile_head_color, true, 10));
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner, hides the empty view and posts message 2, which resets page
                // to 1 and reloads after 600 ms. onDestroy drops the message if the fragment goes
                // away first.
                if (SHTApp.isNetworkConnected()) {
                    progressing.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(2, 600);
                } else {
                    Toast.makeText(getActivity(), SHTApp.getForeign(getResources().getString(R.string.checkNetWork)), Toast.LENGTH_SHORT).show();
                }
            }
        });
        listView.addFooterView(footerView);
        // In shop_goods mode the list uses KDSJNewAdapter2 and gets two category grids that share
        // sortList: gridviewFix sits in the fragment layout and gridviewScroll sits inside the
        // list header.
        if (!TextUtils.isEmpty(re_type) && re_type.equals("shop_goods")) {
            if (gridviewScroll != null)
                gridviewScroll.setVisibility(View.VISIBLE);
            adapter = new KDSJNewAdapter2(getActivity());
            adapter.setClcikNew(true);
            listView.setAdapter(adapter);
            listView.setDividerHeight(20);
            adapter.setOnitemClickKD(new KDSJNewAdapter2.onitemClickKD() {
                @Override
                public void onItemClick(KDSJModel model) {

                }

                @Override
                public void onItemClick(String model) {
                    CommonUtil.handlerUrl(getActivity(), model);
                }
            });
            gridviewFix = view.findViewById(R.id.gridviewFix);
            this.gridviewScroll = headView.findViewById(R.id.gridviewScroll);
            kdGoodCaiAdapterFix = new KDGoodCaiAdapter(getActivity());
            kdGoodCaiAdapter = new KDGoodCaiAdapter(getActivity());
            // With more than ten categories, the tenth (index 9) gets a label that lets the user
            // expand the grid. For example, with 12 categories, item 9 shows that label until it
            // is tapped.
            if (sortList != null && sortList.size() > 10) {
                sortList.get(9).setShowName(SHTApp.getForeign("تىخىمۇ كۆپ"));
            }
            // Both grid adapters get the same list object, so a selection flag set on a model
            // shows in both grids after they are notified.
            kdGoodCaiAdapter.setList(sortList);
            kdGoodCaiAdapterFix.setList(sortList);
            gridviewScroll.setAdapter(kdGoodCaiAdapter);
            gridviewFix.setAdapter(kdGoodCaiAdapterFix);
            gridviewFix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    KDSortModel kdSortModel = sortList.get(position);
                    // The first tap on position 9 while collapsed only expands the grids: it
                    // clears the label, turns on expand-all in both adapters and returns without
                    // changing the selection.
                    if (position == 9 && !kdGoodCaiAdapterFix.isExplandAll()) {//展开全部
                        kdSortModel.setShowName(null);
                        kdGoodCaiAdapterFix.setExplandAll(true);
                        kdGoodCaiAdapter.setExplandAll(true);
                        kdGoodCaiAdapterFix.notifyDataSetChanged();
                        kdGoodCaiAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Exactly one category ends up selected. Its sort_id then drives a fresh
                    // page-1 load under a cancelable dialog, which the response or error handler
                    // dismisses.
                    for (KDSortModel model : sortList) {
                        model.setSelected(false);
                    }
                    KDSortModel kdSortModel1 = sortList.get(position);
                    kdSortModel1.setSelected(true);
                    kdGoodCaiAdapterFix.notifyDataSetChanged();
                    kdGoodCaiAdapter.notifyDataSetChanged();
                    sort_id = kdSortModel1.getSort_id();
                    page = 1;
                    showProgressDialog(SHTApp.getForeign("刷新中..."), true);
                    getCaiNiXiHuanList(false);
                }
            });
        } else {
            // In every other mode the list uses CaiNiXiHuanNewAdapter; item clicks later tell the
            // modes apart by which adapter field is non-null.
            xiHuanAdapter = new CaiNiXiHuanNewAdapter(getActivity());
            listView.setAdapter(xiHuanAdapter);
        }
        no_data = view.findViewById(R.id.no_data);
        TextView tv_no_search_data = view.findViewById(R.id.tv_no_search_data);
        TextView tv_refresh2 = view.findViewById(R.id.tv_refresh);
        tv_no_search_data.setText(SHTApp.getForeign("没有搜索到相关数据"));
        tv_refresh2.setText(SHTApp.getForeign("刷新"));
        progressing = view.findViewById(R.id.progressing);
        // Load-more trigger: it fires when scrolling stops with the last row visible. getCount
        // includes header and footer, so with 20 items there are 22 rows and the last index is 21.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && !isLoading
                        && view.getLastVisiblePosition() == view.getCount() - 1 && isHasNextPag) {
                    isLoading = true;
                    page++;
                    getCaiNiXiHuanList(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header row, so the header itself is 0 and the first data
                // item is 1.
                if (position < 0) {
                    return;
                }
                List<Object> list;
                if (xiHuanAdapter != null) {
                    list = xiHuanAdapter.getList();
                } else {
                    list = adapter.getList();
                }
                if (list == null) {
                    return;
                }
                // Removes the header offset, for example row 1 becomes list index 0. A click on
                // the footer row maps to list.size(), which the bounds check rejects.
                position -= 1;
                if (position < 0 || position >= list.size()) {
                    return;
                }
                // Items are either NewCaiNiModel or, otherwise, cast to ActivityListModel, the
                // banner entries that callBack mixes into the list.
                if (list.get(position) instanceof NewCaiNiModel) {
                    NewCaiNiModel modelCaiNi = (NewCaiNiModel) list.get(position);
                    String re_type = modelCaiNi.getRe_type();
                    // The model's own re_type picks the target. group and pin_group go to
                    // CommonUtil.handlerUrl, shop opens the order screen with the model and its
                    // re_id as store_id, and hotel, meal, store and any other type go through
                    // trunToWeb.
                    if (re_type.equals("group")) {//团购
                        CommonUtil.handlerUrl(getActivity(), modelCaiNi.getUrl());
                        return;
                    }
                    if (re_type.equals("pin_group")) {//拼团
                        CommonUtil.handlerUrl(getActivity(), modelCaiNi.getUrl());
                        return;
                    }
                    if (re_type.equals("hotel")) {//酒店    外链网页
                        String url = modelCaiNi.getUrl();
                        trunToWeb(url);
                        return;
                    }
                    if (re_type.equals("meal")) {//餐饮    外链网页
                        trunToWeb(modelCaiNi.getUrl());
                        return;
                    }
                    if (re_type.equals("shop")) {
                        Intent intent = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
                        intent.putExtra("modelCaiNi", modelCaiNi);
                        intent.putExtra("store_id", modelCaiNi.getRe_id());
                        startActivity(intent);
                        return;
                    }
                    if (re_type.equals("store")) {
                        //门店   外链网页
                        String url = modelCaiNi.getUrl();
                        trunToWeb(url);
                        return;
                    }
                    //通用逻辑
                    String url = modelCaiNi.getUrl();
                    trunToWeb(url);
                } else {
                    ActivityListModel mdoel = (ActivityListModel) list.get(position);
                    CommonUtil.handlerUrl(getActivity(), mdoel.getUrl());
                }
            }
        });
        // Only the first tab loads as soon as its view exists; the other tabs wait for
        // setUserVisibleHint.
        if (index == 0) {
            page = 1;
            getCaiNiXiHuanList(false);
        }
        return view;
    }

    /**
     * Does nothing until onCreateView has created the dialog.
     */
    public void showProgressDialog(String text, boolean isCancle) {
        if (dialog == null)
            return;
        dialog.setMessage(text);
        dialog.setCancelable(isCancle);
        dialog.show();
    }

    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    public void showProgressDialog(String text) {
        showProgressDialog(text, true);
    }

    public void hideProgressDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (xiHuanAdapter != null)
            xiHuanAdapter.notifyDataSetChanged();
    }

    /**
     * Picks a destination by substring tests in a fixed order, and the first match wins. A URL
     * that matches none of them opens in WebViewActivity.
     */
    private void trunToWeb(String url) {
        if (url.contains("c=Merchant&a=shop")
                && url.contains("store_id")) {//商家  StoreActivity
            // Takes the text after "store_id=" up to the next "&" if there is one. For example,
            // "...c=Merchant&a=shop&store_id=42&p=1" gives "42".
            String store_id = url.substring(url.indexOf("store_id=") + 9, url.length());
            if (store_id.contains("&")) {
                int i = store_id.indexOf("&");
                store_id = store_id.substring(0, i);
            }
            Intent intent1 = new Intent(getActivity(), StoreActivity_NewVersion.class);
            intent1.putExtra("store_id", store_id);
            startActivity(intent1);
            return;
        } else if (url.contains("c=Merchant&a=around")) {//所有门店   地图
            // Opens the map at Strs.locateUrl rather than at the tapped URL.
            Intent intent1 = new Intent(getActivity(), BaiDuMapActivity.class);
            intent1.putExtra("url", Strs.locateUrl);
            startActivity(intent1);
            return;
        } else if (url.contains("c=House&a=village_list")) {//社区
            // The store is created on first use and read for isChooseCommunity. Users who are not
            // logged in (empty ticket) are sent to login first; logged-in users go to the
            // community home if they have chosen one, otherwise to the community list.
            if (communityStore == null)
                communityStore = new CommunityStore(getActivity());
            boolean isChooseCommunity = communityStore.getBoolean("isChooseCommunity", false);
            if (TextUtils.isEmpty(SHTApp.ticket)) { //未登录  跳登录页面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                Toast.makeText(getActivity(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                //登录 已经选择社区  跳社区
                if (isChooseCommunity)
                    startActivity(new Intent(getActivity(), CommunityMainActivity.class));
                else //未选择  跳社区列表
                    startActivity(new Intent(getActivity(), CommunityListActivity.class));
                return;
            }
        } else if (url.contains("c=Service&a=publish_detail")
                && (url.contains("type=3") || url.contains("type=2"))) {
            if (TextUtils.isEmpty(SHTApp.ticket)) { //未登录  跳登录页面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                Toast.makeText(getActivity(), SHTApp.getForeign("请先登录"), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), UniversalPapTuiActivity.class);
            startActivity(intent);
            return;
        } else if (url.contains("c=Shop")) {//商品 fragment
            // Delegates to the parent fragment set through setFragment.
            shouYeFragment.handleUrl(url, null);
        } else if (url.contains("c=Group&a=index")) {//团购分类下列表
            Intent intent1 = new Intent(getActivity(), TuanGouOtherActivity.class);
            String catUrl = null;
            if (url.contains("cat_url="))
                catUrl = url.substring(url.indexOf("cat_url=") + 8, url.length());
            intent1.putExtra("catUrl", catUrl);
            startActivity(intent1);
        } else if (url.contains("c=Group&a=main_page")) {//团购 活动
            Intent intent = new Intent(getActivity(), GroupNewActivity.class);
            startActivity(intent);
        } else if (url.contains("c=Meal_list&a=index") || url.contains("c=Foodshop&a=index")) {//餐饮 主页
            Intent intent = new Intent(getActivity(), KuaiDianOtherActivity.class);
            startActivity(intent);
        } else if (!StringUtil.isEmpty(url) && url.contains("c=Home&a=index")) {//主页  不做处理
            return;
        } else {//活动 外链网页
            Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
            // Every "appapi" in the URL becomes "wap" before the page is loaded.
            intent1.putExtra("url", url.replaceAll("appapi", "wap"));
            startActivity(intent1);
            return;
        }
    }

    private void getCaiNiXiHuanList(final boolean isLoadMore) {
        // With no re_type there is no request and no callback, so flags such as isLoading keep
        // their values.
        if (TextUtils.isEmpty(re_type))
            return;
        if (!TextUtils.isEmpty(re_type) && re_type.equals("shop_goods")) {
            if (gridviewScroll != null)
                gridviewScroll.setVisibility(View.VISIBLE);
        }
        // The fields from getParams go in the POST form body.
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCaiNiXiHuanNew(),
                new Response.Listener<String>() {
                    // Rows are rendered before the dialog is dismissed.
                    @Override
                    public void onResponse(String response) {
                        callBack(response, isLoadMore);
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A failed first page shows the empty view. A failed load-more undoes its page
                // increment so the same page is requested again.
                loading.setVisibility(View.GONE);
                if (!isLoadMore) {
                    showNoDataView();
                } else {
                    page--;
                }
                isLoading = false;
                hideProgressDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so page, sort_id and ids
                // are read at send time, not when getCaiNiXiHuanList is called.
                map.put("Device-Id", SHTApp.deviceUuid);//设备号
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                // Client type is always sent as "2".
                map.put("app_type", 2 + "");//客户端类型
                if (!TextUtils.isEmpty(SHTApp.now_lang_value))
                    map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);//当前城市id
                map.put("app_version", SHTApp.versionCode + "");//版本号
                map.put("lat", SHTApp.Lat + "");//纬度
                map.put("lng", SHTApp.Log_2 + "");//经度
                map.put("page", page + "");
                map.put("re_type", re_type);
                if (!TextUtils.isEmpty(SHTApp.area_id))//城市id
                    map.put("city_id", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.area_id2))//城市id
                    map.put("city_id2", SHTApp.area_id2);
                // ids comes from refreshStrs after earlier loads, so it can also be present on a
                // fresh page-1 request.
                if (!TextUtils.isEmpty(ids))
                    map.put("idstr", ids);
                if (!TextUtils.isEmpty(sort_id))
                    map.put("sort_id", sort_id);
                JSONObject json = new JSONObject(map);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * What 1 scrolls to the top and is posted 500 ms after a fresh non-empty general load; what 2
     * reloads page 1 and is posted by the refresh button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    listView.setSelection(0);
                    break;
                case 2:
                    page = 1;
                    getCaiNiXiHuanList(false);
                    break;
            }
        }
    };

    CommunityStore communityStore;

    KDGoodCaiAdapter kdGoodCaiAdapter;
    KDGoodCaiAdapter kdGoodCaiAdapterFix;
    private MyGridView gridviewScroll;
    private MyGridView gridviewFix;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending scroll and reload messages so they cannot run on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /***
     * 刷新头部
     *
     * @param eventShowHeadView
     */
    @Subscribe
    public void onEventMainThread(EventShowHeadView eventShowHeadView) {
        // Acts only when re_type is "1" and both grids exist. isShow 1 shows the fixed grid and
        // hides the one in the header; any other value does the reverse.
        if (re_type.equals("1") && gridviewFix != null && gridviewScroll != null) {
            if (eventShowHeadView.getIsShow() == 1) {
                gridviewFix.setVisibility(View.VISIBLE);
                gridviewScroll.setVisibility(View.GONE);
            } else {
                gridviewFix.setVisibility(View.GONE);
                gridviewScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the empty view, hides the refresh spinner and makes the loading view visible.
     */
    private void showNoDataView() {
        no_data.setVisibility(View.VISIBLE);
        progressing.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the response with Gson into a type chosen by re_type. Success requires errorCode 0
     * and errorMsg "success", and the flags at the end are updated on every path.
     */
    private void callBack(String response, boolean isLoadMore) {
        if (re_type.equals("shop_goods")) {
            KDFitstPageContentModel contentModel = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);
            if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")) {
                KDFirstPageResultModel resultModel = contentModel.getResult();
                // count is compared with the page just loaded, so it works as a page total: with
                // count 3, page 2 has a next page and page 3 does not.
                boolean hasNextPage = resultModel.getCount() > page;
                if (hasNextPage) {
                    isHasNextPag = true;
                    if (li_progress.getVisibility() != View.VISIBLE) {
                        li_progress.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (li_progress.getVisibility() != View.GONE) {
                        li_progress.setVisibility(View.GONE);
                    }
                    isHasNextPag = false;
                }
                List list = resultModel.getList();
                // Load-more appends to the adapter's list in place; a fresh load replaces it.
                if (isLoadMore) {
                    adapter.getList().addAll(list);
                } else {
                    adapter.setList(list);
                }
                adapter.notifyDataSetChanged();
                loading.setVisibility(View.GONE);
                isLoading = false;
            }
        } else {
            NewCaiNiCotentModel contentModel = SHTApp.gson.fromJson(response, NewCaiNiCotentModel.class);
            // A failed fresh load empties the general list. A failed load-more keeps the rows and
            // does not lower page.
            if (contentModel == null || contentModel.getErrorCode() != 0 || !contentModel.getErrorMsg().equals("success")) {
                if (!isLoadMore) {
                    xiHuanAdapter.setList(null);
                    xiHuanAdapter.notifyDataSetChanged();
                }
            } else {
                NewCaiNiResultModel resultModel = contentModel.getResult();
                if (resultModel != null) {
                    boolean hasNextPage = resultModel.getCount() > page;
                    if (hasNextPage) {
                        isHasNextPag = true;
                        if (li_progress.getVisibility() != View.VISIBLE) {
                            li_progress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (li_progress.getVisibility() != View.GONE) {
                            li_progress.setVisibility(View.GONE);
                        }
                        isHasNextPag = false;
                    }
                    List<NewCaiNiModel> list = resultModel.getList();
                    List adList = resultModel.getActivity_list();
                    // Each page adds its activity entries before its items, and refreshStrs then
                    // rebuilds ids from the new list.
                    if (isLoadMore) {
                        xiHuanAdapter.getList().addAll(adList);
                        xiHuanAdapter.getList().addAll(list);
                        loading.setVisibility(View.GONE);
                        refreshStrs();
                    } else {
                        // A fresh load shows rows only when the item list is non-empty; otherwise
                        // it shows the empty view, even if activity entries came back.
                        if (list != null && list.size() != 0) {
                            if (xiHuanAdapter != null) {
                                xiHuanAdapter.setList(adList);
                                xiHuanAdapter.getList().addAll(list);
                            }
                            handler.sendEmptyMessageDelayed(1, 500);
                            loading.setVisibility(View.GONE);
                            refreshStrs();
                        } else {
                            showNoDataView();
                        }
                    }
                    xiHuanAdapter.notifyDataSetChanged();
                }
            }
        }
        // Reached after every response, so a failed load also counts as loaded and
        // setUserVisibleHint will not retry it until doRefresh.
        isLoading = false;
        isLoadCompeled = true;
    }

    private void refreshStrs() {
        // The rows are copied on the main thread so the worker never iterates the adapter's list
        // while later loads change it.
        final List<Object> snapshot = new ArrayList<Object>(xiHuanAdapter.getList());
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer();
                // Only NewCaiNiModel entries are included, so activity entries are skipped. Ids 5
                // then 8 give "5,8".
                for (Object s : snapshot) {
                    if (s instanceof NewCaiNiModel) {
                        if (buffer.length() == 0) {
                            buffer.append(((NewCaiNiModel) s).getId());
                        } else {
                            buffer.append(",").append(((NewCaiNiModel) s).getId());
                        }
                    }
                }
                ids = buffer.toString();
            }
        }).start();
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Adapter with 40 fixed text rows, each 300 px tall with white centered text and a color from
     * Utils.generateBeautifulColor.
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
        public String getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row if there is one; layout, text and color are still set again
            // on every bind.
            if (null == convertView) {
                convertView = View.inflate(getActivity(), android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            textView.setText(getItem(position));
            textView.setBackgroundColor(Utils.generateBeautifulColor());
            return convertView;
        }
    }
}
