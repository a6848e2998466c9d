/*
 * Implements a store search screen. Searches start from typed text, the keyboard's search key, the
 * search button, hot or history keyword chips, pull-to-refresh, or a pick in one of three filter
 * popups. Every path ends in doSearch, which POSTs the keyword, page number and the chosen filter
 * URLs, then fills or extends a paged store list. doAction runs once at creation and loads the
 * category, sort, delivery-type and special lists that the popups read when they are first built.
 * The fields page, isLoading, isSearchIng and isHasNextPag coordinate scroll-driven load-more with
 * fresh searches. The fields is_search and isChooseHotBtn record how the current search was
 * started.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDSearchDianWaiAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDNewContentModel;
import com.tortevia.pingtai.model.KDNewResultModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.MealCategoryFatherModel;
import com.tortevia.pingtai.model.NewSortModel;
import com.tortevia.pingtai.model.SpecialModel;
import com.tortevia.pingtai.popupwindow.KDAllCategoryPopupWindow;
import com.tortevia.pingtai.popupwindow.KDSendTypePopWindow;
import com.tortevia.pingtai.popupwindow.KDSortPopWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.DBSelectInfo;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The activity is its own click listener, with one switch over view ids for every clickable view,
 * and its own refresh listener, whose onRefresh restarts the search from the first page.
 */
@SuppressLint("NewApi")
public class KDSearchActivity_DIANWAI extends BaseActivityForSwipeBack implements View.OnClickListener,
        CanRefreshLayout.OnRefreshListener {
    /**
     * Tags the filter-data request from doAction so it can be cancelled before a new one is queued
     * and when the activity is destroyed.
     */
    private static final String TAG = "KDSEARCHACTIVITY_DIANWAI";
    /**
     * Tags search requests; doSearch cancels every pending request with this tag before queuing
     * its own, so only the newest search normally delivers a response.
     */
    private static final String SAREACHTAG = "SAREACHTAG";
    // 底部View
    private View footerView;
    private ListView listView;
    private EditText edit_top;
    private KDSearchDianWaiAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * One-based page number read by the search request; the scroll listener raises it before a
     * load-more and the search callbacks lower it again when that load-more is refused or fails.
     */
    private int page = 1;
    private View re_no_data;
    private View li_hot_search;
    private List<String> hot_keywords;
    private FlowLayout li_add;
    private LayoutInflater inflater;
    /**
     * Set by a keyword chip just before it writes its keyword into the edit box, so the text
     * watcher does not start a second, typed search; cleared when the search answers or fails.
     */
    private boolean isChooseHotBtn = false;
    /**
     * Keeps doSearch from starting a load-more while another search is pending. It is cleared in
     * both the success and the error callback.
     */
    private boolean isSearchIng = false;
    /**
     * Progress dialog built in onCreate and shown for explicit searches; the show and hide helpers
     * check it for null first.
     */
    protected CustomProgress dialog;
    private FlowLayout li_history_add;
    private View li_search_history;
    private List<String> historySearchList;
    private DBSelectInfo dbSelectInfo;
    private Button btn_search;
    private FrameLayout deleteedittext;
    private Animation animation_danchu;
    private LinearLayout li_progress;
    /**
     * True for explicit searches (button, keyboard search key, chip, or a pending barcode name),
     * false for search-as-you-type; it decides whether the filter bar re_fix shows, is sent as
     * is_search, and is passed to adapter.setShowAllDate.
     */
    private boolean is_search;
    /**
     * Name extra from the launching intent; while it is non-empty and the edit box has text, the
     * next request sends it as a barcode key and then sets it to null, so only one request uses
     * it.
     */
    private String sName;
    /**
     * Starts as the intent extra, is replaced by every successful search response, and is sent
     * back with each search when non-empty.
     */
    private String hot_keywords_time;
    private View li_hyp;
    private View re_fix;
    private View li_main_content;
    private TextView tv_all_c2;
    private TextView tv_all_city2;
    private TextView tv_near2;
    private View img_near_arrow2;
    /**
     * Category filter URL picked in the category popup; sent as cat_url whenever non-empty and
     * kept until another category is picked.
     */
    private String cat_url;
    /**
     * Sort URL picked in the sort popup; sent as sort_url whenever non-empty.
     */
    private String sort_url;
    /**
     * Delivery-type URL picked in the send-type popup; sent as type_url whenever non-empty.
     */
    private String type_url;
    private TextView tv_near_count;
    private TextView tv_near_count2;
    private CanRefreshLayout refresh;
    /**
     * Copied from has_more of the last successful search; the scroll listener requests another
     * page only while it is true.
     */
    private boolean isHasNextPag = false;
    /**
     * Set by the scroll listener before a load-more request and cleared when a search response
     * or failure arrives, which keeps a second page from being requested while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Message 7 is posted 500 ms after each successful search and turns pull-to-refresh back on;
     * onDestroy removes pending messages so none reach a finished activity.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 重新启用下拉刷新
                case 7:
                    refresh.setRefreshEnabled(true);
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Special-offer tag from the send-type popup, sent as special_url when non-empty.
     */
    private String special_url;
    /**
     * Special list and the two titles are filled by doAction and handed to the send-type popup
     * when it is first created.
     */
    private List<SpecialModel> special_list;
    private String special_list_title;
    private String type_list_title;

    @Override
    public void onDestroy() {
        // Both request tags are cancelled so no callback touches this activity's views after it is
        // gone; the activity is then dropped from AppManager and the dialog dismissed before the
        // handler is cleared.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        AppManager.getAppManager().finishActivity(KDSearchActivity_DIANWAI.class);
        hideProgressDialog();
        // 避免泄漏
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Rebuilds the history chips from the local database. The container is emptied first so
     * repeated calls do not stack duplicate chips. An empty or null list hides the whole history
     * section; each chip comes from getView, so tapping it runs an explicit search.
     */
    private void onloadLocalHistorySearch() {

        // 本地历史搜索
        historySearchList = dbSelectInfo.getHistorySearchListForKD();

        if (historySearchList == null || historySearchList.size() == 0) {

            // 显示隐藏
            li_search_history.setVisibility(View.GONE);

        } else {

            li_search_history.setVisibility(View.VISIBLE);

            li_history_add.removeAllViews();
            for (String str : historySearchList) {

                li_history_add.addView(getView(str));

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the text watcher is attached before the sysCode extra is written
        // into the box, so a non-empty sysCode starts a search at once; doAction is started last,
        // after every view is bound.
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_kd_search_dw);
        dialog = new CustomProgress(this);
        ((TextView) findViewById(com.dormetix.tools.R.id.tv_title)).setText(SHTApp.getForeign("搜索"));
        ((TextView) findViewById(R.id.tv_s_nodata)).setText(SHTApp.getForeign("没有搜索到相关商品和店铺"));
        ((TextView) findViewById(R.id.tv_hot_s)).setText(SHTApp.getForeign("热门搜索"));
        ((TextView) findViewById(R.id.tv_hist)).setText(SHTApp.getForeign("搜索历史"));
        ((TextView) findViewById(R.id.tv_huanyipi)).setText(SHTApp.getForeign("换一批"));
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // The layout's own load-more is off; paging is driven by the list's scroll listener
        // instead, and the layout only handles pull-to-refresh.
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);

        // The colour extra is a hex string without the leading '#'; it is prefixed before parsing,
        // and when empty the default background helper is used instead.
        shop_fitment_color = getIntent().getStringExtra("shop_fitment_color");
        hot_keywords_time = getIntent().getStringExtra("hot_keywords_time");

        dbSelectInfo = new DBSelectInfo(getApplicationContext());

        // 热门搜索
        li_hot_search = findViewById(R.id.li_hot_search);

        li_main_content = findViewById(R.id.li_main_content);
        // Results stay hidden until a search succeeds; meanwhile the hot and history panel is
        // visible.
        li_main_content.setVisibility(View.GONE);

        // 历史添加
        li_history_add = findViewById(R.id.li_history_add);
        // 热门添加
        li_add = findViewById(R.id.li_add);
        // 热门搜索关键字
        hot_keywords = getIntent().getStringArrayListExtra("hot_keywords");
        // 历史搜索
        li_search_history = findViewById(R.id.li_search_history);

        if (!TextUtils.isEmpty(shop_fitment_color)) {

            findViewById(R.id.re_choose_color_top_new).setBackgroundColor(Color.parseColor("#" + shop_fitment_color));

        } else {

            changeBackgroundResources(findViewById(R.id.re_choose_color_top_new));

        }

        inflater = LayoutInflater.from(this);

        // 返回
        findViewById(R.id.top_backs).setOnClickListener(this);

        edit_top = findViewById(R.id.edit_top);

        edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
        // From here on every text change, including programmatic setText, runs afterTextChanged
        // and may start a search.
        edit_top.addTextChangedListener(watcher);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setText(SHTApp.getForeign("搜索"));
        btn_search.setOnClickListener(this);

        btn_search.setBackground(Utils.getRoundRectDrawable(10,SHTApp.mobile_head_color,true,10));

        // 搜索清除
        deleteedittext = findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);


        re_fix = findViewById(R.id.re_fix);

        findViewById(R.id.re_all_c2).setOnClickListener(this);
        findViewById(R.id.re_all_city2).setOnClickListener(this);
        findViewById(R.id.re_near2).setOnClickListener(this);

        tv_all_c2 = findViewById(R.id.tv_all_c2);
        tv_all_c2.setText(SHTApp.getForeign("全部分类"));

        tv_all_city2 = findViewById(R.id.tv_all_city2);
        tv_all_city2.setText(SHTApp.getForeign("评分最高"));

        tv_near2 = findViewById(R.id.tv_near2);
        tv_near2.setText(SHTApp.getForeign("配送类型"));

        re_no_data = findViewById(R.id.re_no_data);

        // 软键盘搜索事件
        edit_top.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter key; event can be null
                // for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {


                    // Only a completely empty box is rejected here; the event is still consumed so
                    // the keyboard does not act on it.
                    if (TextUtils.isEmpty(edit_top.getText().toString())) {

                        Toast(SHTApp.getForeign("请输入商家、商品名称"));

                        return true;
                    }

                    // peekDecorView returns null when the window has no decor view yet, so the
                    // keyboard is hidden only when one exists.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    page = 1;

                    isChooseHotBtn = false;
                    // 手动搜索
                    is_search = true;
                    doSearch(false);

                    return true;
                }
                return false;
            }
        });

        // A non-empty sysCode is written into the box and the watcher fires; if the name extra is
        // also set, that first search becomes a barcode search with is_search true.
        String sysCode = getIntent().getStringExtra("sysCode");
        sName = getIntent().getStringExtra("name");

        if (!TextUtils.isEmpty(sysCode)) {

            edit_top.setText(sysCode);

        }

        tv_near_count2 = findViewById(R.id.tv_near_count2);
        img_near_arrow2 = findViewById(R.id.img_near_arrow2);

        // 列表
        listView = findViewById(R.id.lvProduct);
        adapter = new KDSearchDianWaiAdapter(this);

        // The footer is inflated without a parent and added before setAdapter, which older Android
        // versions require for footers to show.
        footerView = inflater.inflate(R.layout.loading3, null);
        ((TextView) footerView.findViewById(R.id.loadstate)).setText(SHTApp.getForeign("تىخىمۇ كۆپ商家接入中，敬请期待~"));

        li_progress = footerView.findViewById(R.id.li_progress);
        // The footer spinner stays hidden until a response reports more pages.
        li_progress.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        li_hyp = findViewById(R.id.li_hyp);
        li_hyp.setOnClickListener(this);

        // 监听listview滑到底部事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A page is requested only when scrolling stops, no load-more is pending, the last
                // visible row is the last row including the footer, and the server reported more.
                // Example: 20 stores plus the footer give a count of 21, so the request fires when
                // the last visible position is 20.
                if (scrollState == SCROLL_STATE_IDLE && !isLoading) {

                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                        if (isHasNextPag) {

                            // 加载更多
                            isLoading = true;

                            // The page is raised before doSearch(true) so the request reads the
                            // new value; doSearch or its callbacks lower it again if the load is
                            // refused or fails.
                            page++;

                            doSearch(true);

                        }

                    }
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Store rows occupy positions 0 to size - 1, so a position equal to the list size
                // is the footer and is ignored. Example: with 5 stores the footer sits at position
                // 5.
                if (position == adapter.getList().size()) {

                    return;

                }

                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);

                }

                KDSJModel model = adapter.getList().get(position);

                // Opens the store screen, passing the whole model and its store id.
                Intent intent = new Intent(KDSearchActivity_DIANWAI.this, NewKDOrderActivity_NewVison.class);


                intent.putExtra("model", model);
                intent.putExtra("store_id", model.getStore_id());

                startActivity(intent);

            }
        });

        // 加载热门关键字
        if (hot_keywords != null && hot_keywords.size() != 0) {

            li_add.setVisibility(View.VISIBLE);

            // At most ten hot keywords are shown as chips; with more than ten, the change-batch
            // control appears so another random ten can be drawn.
            if (hot_keywords.size() > 10) {

                li_hyp.setVisibility(View.VISIBLE);


                for (int i = 0; i < 10; i++) {

                    li_add.addView(getView(hot_keywords.get(i)));

                }

            } else {

                li_hyp.setVisibility(View.GONE);

                for (String str : hot_keywords) {

                    li_add.addView(getView(str));

                }

            }

        } else {

            // With no hot keywords both the chip container and the whole hot section are hidden.
            li_add.setVisibility(View.GONE);

            findViewById(R.id.re_hot_view).setVisibility(View.GONE);

        }

        // 清除历史
        findViewById(R.id.img_delete).setOnClickListener(this);

        // A goods tap inside a store row opens the same screen as a row tap, and also passes the
        // goods id and sort id.
        adapter.setGoodsClick(new KDSearchDianWaiAdapter.onItemGoodsClick() {
            @Override
            public void onGoodsClick(int position, String goodsId, String sort_id) {


                // Same footer guard as the row click.
                if (position == adapter.getList().size()) {

                    return;

                }

                KDSJModel model = adapter.getList().get(position);

                Intent intent = new Intent(KDSearchActivity_DIANWAI.this, NewKDOrderActivity_NewVison.class);


                intent.putExtra("model", model);
                intent.putExtra("store_id", model.getStore_id());
                intent.putExtra("goods_id", goodsId);

                intent.putExtra("sort_id", sort_id);

                startActivity(intent);
            }
        });


        // Filter data is fetched in the background; the popups use whatever lists exist when each
        // one is first created.
        doAction();

    }

    /**
     * Fetches filter data from new_KD_new. On success it stores category and sort lists locally,
     * the type list app-wide in SHTApp.type_list, and the special list and titles. Popups copy
     * these lists only when first created, so a popup opened before this response keeps the lists
     * it saw then.
     */
    private void doAction() {

        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD_new(), new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                KDNewContentModel model = SHTApp.gson.fromJson(res, KDNewContentModel.class);

                // Both errorCode 0 and the message "success" are required; any other answer leaves
                // the stored lists unchanged and only hides the dialog.
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {

                    KDNewResultModel result = model.getResult();

                    if (result == null) return;

                    category_list = result.getCategory_list();

                    sort_list = result.getSort_list();
                    SHTApp.type_list = result.getType_list();
                    special_list = result.getSpecial_list();
                    type_list_title = result.getType_list_title();
                    special_list_title = result.getSpecial_list_title();
                }

                hideProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the user gets a toast and the dialog is hidden; the filter
                // lists stay as they were.
                Toast.makeText(KDSearchActivity_DIANWAI.this, SHTApp.getForeign("网络请求失败，请检查网络连接是否正常！"), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Common parameters: device id, ticket when logged in, app_type 2, language when
                // set, version, and the area id under both now_city and city_id.
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {

                    params.put("ticket", SHTApp.ticket);

                }
                params.put("app_type", "2");

                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {

                    params.put("now_lang",SHTApp.now_lang_value);

                }

                params.put("app_version", SHTApp.versionCode + "");
                params.put("now_city",SHTApp.area_id);
                params.put("city_id", SHTApp.area_id);
                // Coordinates are sent only when both are non-zero, so a zero on either axis means
                // no location; each value goes out under two key names.
                if (SHTApp.Lat != 0 && SHTApp.Log_2 != 0) {
                    params.put("user_lat", SHTApp.Lat + "");
                    params.put("user_long", SHTApp.Log_2 + "");
                    params.put("lat", SHTApp.Lat + "");
                    params.put("lng", SHTApp.Log_2 + "");
                }
                return params;
            }
        };
        // 设置请求的Tag标签，可以在cancelAll(tag)中动态取消请求
        volleyRequest.setTag(TAG);
        // 将请求加入全局队列中
        SHTApp.getHttpQueue().add(volleyRequest);

    }


    @Override
    protected void onResume() {

        // History is reloaded on every resume, so keywords saved by doSearch appear when the user
        // comes back to this screen.
        super.onResume();

        onloadLocalHistorySearch();

    }

    private View getView(final String name) {

        // Builds one keyword chip, used for both hot and history keywords.
        View view = inflater.inflate(R.layout.item_hot, null);

        ((TextView) view.findViewById(R.id.name)).setText(name);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before setText so the watcher skips its typed search, leaving
                // the single explicit search below.
                isChooseHotBtn = true;
                edit_top.setText(name);
                // 手动搜索
                is_search = true;

                showProgressDialog(SHTApp.getForeign("加载中..."), true);
                doSearch(false);

            }
        });
        return view;
    }

    /**
     * 搜索操作
     */
    private void doSearch(final boolean isLoadMore) {

        // Runs a search for the current box text. A load-more that arrives while another search is
        // pending is dropped, and the page increment and loading flag it made are undone so a
        // later scroll can retry. A fresh search is never blocked here: it cancels the pending
        // request instead.
        if (isSearchIng && isLoadMore) {

            isLoading = false;
            page--;
            return;

        }

        // Cleared by whichever callback of this request runs; a request cancelled by a newer
        // search delivers no callback, so the newer request clears the flag.
        isSearchIng = true;

        // Fresh searches, refreshes and filter changes all restart at page 1.
        if (!isLoadMore) {
            page = 1;
        }

        // The filter bar appears only for explicit searches; search-as-you-type hides it.
        if (!is_search) {

            re_fix.setVisibility(View.GONE);
        } else {
            re_fix.setVisibility(View.VISIBLE);
        }

        // Each non-empty trimmed key is written to local history on every call, including
        // load-more and refresh.
        String key = edit_top.getText().toString().trim();
        if (TextUtils.isEmpty(key) == false) {

            dbSelectInfo.insertHistorySearchForKD(key);

        }

        // Drops any older search still in flight so its response cannot overwrite this one.
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                isSearchIng = false;

                KDFitstPageContentModel model = SHTApp.gson.fromJson(res, KDFitstPageContentModel.class);

                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {

                    KDFirstPageResultModel result = model.getResult();

                    // has_more controls both the load-more flag and the footer spinner; visibility
                    // is changed only when it differs.
                    boolean has_more = result.isHas_more();


                    // Any successful response swaps the hot and history panel for the result list.
                    li_main_content.setVisibility(View.VISIBLE);
                    li_hot_search.setVisibility(View.GONE);

                    if (has_more) {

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


                    List<KDSJModel> list = result.getStore_list();

                    // A load-more appends the new page to the adapter's list. A fresh search
                    // replaces the list, toggles the no-data view by whether the page is empty,
                    // and ends the pull-refresh animation.
                    if (isLoadMore) {

                        adapter.getList().addAll(list);

                    } else {

                        if (list != null && list.size() != 0) {

                            re_no_data.setVisibility(View.GONE);

                        } else {

                            re_no_data.setVisibility(View.VISIBLE);

                        }

                        adapter.setList(list);

                        refresh.refreshComplete();

                    }

                    // The hot keywords and their time come back from the server and replace the
                    // local ones; they are sent with the next search and feed the change-batch
                    // draw.
                    adapter.setShowAllDate(is_search);
                    hot_keywords = result.getHot_keywords();
                    hot_keywords_time = result.getHot_keywords_time();
                    adapter.notifyDataSetChanged();

                    hideProgressDialog();

                    // Clears the loading flags only after the list is updated, so the next scroll
                    // sees the new row count.
                    mHandler.sendEmptyMessageDelayed(7, 500);
                    isLoading = false;
                    isChooseHotBtn = false;

                } else {

                    // Server-side failure: a load-more gives back its page increment so the same
                    // page is requested on the next scroll.
                    if (isLoadMore) {
                        page--;
                    }
                    hideProgressDialog();
                    refresh.refreshComplete();
                    isLoading = false;
                    isChooseHotBtn = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure resets the same state as a server failure and also clears
                // isSearchIng, since the success branch that clears it did not run.
                hideProgressDialog();
                refresh.refreshComplete();
                isSearchIng = false;
                isChooseHotBtn = false;
                if (isLoadMore) {
                    page--;
                }
                isLoading = false;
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

                    params.put("now_lang",SHTApp.now_lang_value);

                }

                params.put("now_city",SHTApp.area_id);

                params.put("app_version", SHTApp.versionCode + "");

                // Prefers the LatKD/LogKD coordinates and falls back to Lat/Log_2 only when both
                // are zero; unlike doAction, coordinates are sent even when they are zero.
                if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0) {
                    params.put("user_lat", SHTApp.Lat + "");
                    params.put("user_long", SHTApp.Log_2 + "");
                    params.put("lat", SHTApp.Lat + "");
                    params.put("lng", SHTApp.Log_2 + "");
                } else {

                    params.put("user_lat", SHTApp.LatKD + "");
                    params.put("user_long", SHTApp.LogKD + "");
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                }
                // page is read when Volley builds the request body, so the value at that moment is
                // sent.
                params.put("page", page + "");



                // A non-empty now_shop_city replaces the area id put under now_city above, because
                // put overwrites the earlier entry.
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {

                    params.put("now_city", SHTApp.now_shop_city);

                }

                // Keywords are joined by single spaces: ["a", "b", "c"] becomes "a b c". Nothing
                // is sent if the joined text is empty.
                if (hot_keywords != null && hot_keywords.size() != 0) {

                    int size = hot_keywords.size();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < size; i++) {

                        if (i == 0) {

                            sb.append(hot_keywords.get(i));

                        } else {
                            sb.append(" ");
                            sb.append(hot_keywords.get(i));
                        }

                    }

                    if (sb.length() != 0) {

                        params.put("hot_keywords", sb.toString());
                    }

                }

                if (!TextUtils.isEmpty(hot_keywords_time)) {
                    params.put("hot_keywords_time", hot_keywords_time);

                }

                if (!TextUtils.isEmpty(cat_url)){

                    params.put("cat_url",cat_url);

                }
                if (!TextUtils.isEmpty(sort_url)){

                    params.put("sort_url",sort_url);

                }
                if (!TextUtils.isEmpty(type_url)){
                    params.put("type_url",type_url);

                }

                // With text in the box, a text search sends the key and is_search. A pending
                // barcode name forces is_search true, sends the name as the key and is then
                // cleared, so only this request is a barcode search. An empty box sends only
                // is_search.
                if (!TextUtils.isEmpty(edit_top.getText().toString().trim())) {

                    if (TextUtils.isEmpty(sName)) {

                        params.put("is_search", is_search + "");
                        params.put("search_type", "text");
                        params.put("key", edit_top.getText().toString().trim());

                    } else {

                        // 码扫描搜索
                        params.put("is_search", "true");

                        params.put("key", sName);
                        params.put("search_type", "barcode");

                        // 将变量清空
                        sName = null;
                    }

                } else {

                    // Without a key the request carries the filters and paging only.
                    params.put("is_search", is_search + "");
                }

                if (!TextUtils.isEmpty(special_url)){

                    params.put("special_url",special_url);
                }

                return params;
            }
        };
        // 设置请求的Tag标签，可以在cancelAll(tag)中动态取消请求
        volleyRequest.setTag(SAREACHTAG);
        // 将请求加入全局队列中
        SHTApp.getHttpQueue().add(volleyRequest);
    }

    /**
     * 获取10个随机字符
     *
     * @return
     */
    private List<String> getRandomList() {


        // Builds ten distinct keywords drawn at random from hot_keywords, comparing with equals;
        // the change-batch click calls it only when there are more than ten. Example: from 15
        // keywords it returns ten of them in random order.
        Random random = new Random();
        List<String> list = new ArrayList<>();

        while (list.size() < 10) {

            // The first draw is taken directly; later draws are kept only if equal to no keyword
            // already chosen, so the loop repeats until ten distinct ones are collected.
            if (list.size() > 0) {

                String str = hot_keywords.get(random.nextInt(hot_keywords.size()));

                boolean isHas = false;
                for (String s : list) {

                    if (s.equals(str)) {

                        isHas = true;

                    }

                }

                if (!isHas) {

                    list.add(str);

                }

            } else {

                list.add(hot_keywords.get(random.nextInt(hot_keywords.size())));

            }

        }

        return list;

    }

    /**
     * Drives search-as-you-type and switches the screen between the results and the hot and
     * history panel as the box fills or empties.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the search and clear buttons and moves the cursor to the end,
            // so text set by code does not leave it at the start. Unless a chip wrote the text,
            // each edit starts a search, explicit only when a barcode name is pending. Empty text
            // returns to the hot and history panel.
            String str = s.toString();
            // 搜索
            if (!TextUtils.isEmpty(str)) {

                btn_search.setVisibility(View.VISIBLE);
                deleteedittext.setVisibility(View.VISIBLE);
                // 设置下光标位置
                edit_top.setSelection(str.length());
                if (isChooseHotBtn == false) {
                    if (!TextUtils.isEmpty(sName)) {

                        is_search = true;

                    } else {

                        is_search = false;

                    }


                    // 可能的搜索
                    doSearch(false);
                }

            } else {

                li_main_content.setVisibility(View.GONE);

                li_hot_search.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.GONE);
                deleteedittext.setVisibility(View.GONE);

            }

        }
    };

    @Override
    public void onClick(View v) {
        // Every click is handled in one switch on the view id; the three filter tabs share one
        // pattern: toggle their own popup, close the other two, and build their own popup on first
        // use.
        switch (v.getId()) {
            case R.id.top_backs:// 返回
                finish();
                break;
            case R.id.btn_search:// 搜索

                // The keyboard is hidden before the emptiness check, so it closes even when
                // nothing is searched; a box holding only spaces counts as empty.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if (TextUtils.isEmpty(edit_top.getText().toString().trim())) {
                    return;
                }
                // 手动搜索
                is_search = true;

                showProgressDialog(SHTApp.getForeign("加载中..."), true);
                doSearch(false);


                break;
            case R.id.deleteedittext:

                // Clearing the text fires the watcher's empty branch, which brings back the hot
                // and history panel.
                edit_top.setText("");
                deleteedittext.setVisibility(View.GONE);
                break;

            case R.id.img_delete:

                // 加载动画
                animation_danchu = AnimationUtils.loadAnimation(KDSearchActivity_DIANWAI.this, R.anim.danchu);
                // The fade animation runs, then history is deleted and reloaded; the reload finds
                // no entries and hides the section.
                li_search_history.startAnimation(animation_danchu);

                // 删除搜索历史
                dbSelectInfo.deleteHistorySearchKD();

                onloadLocalHistorySearch();

                break;

            case R.id.li_hyp:


                // Replaces the ten shown chips with a fresh random ten; skipped when there are ten
                // or fewer keywords, since all of them are already shown.
                if (hot_keywords != null && hot_keywords.size() > 10) {

                    // 随机字符
                    List<String> list = getRandomList();


                    li_add.removeAllViews();
                    for (int i = 0; i < 10; i++) {
                        li_add.addView(getView(list.get(i)));
                    }

                }

                break;

            case R.id.re_all_c:
            case R.id.re_all_c2:

                // A second tap while the popup is showing just closes it and deselects the tab.
                if (mealCategoryPopupWindow != null && mealCategoryPopupWindow.isShowing()) {


                    mealCategoryPopupWindow.dismiss();

                    tv_all_c2.setSelected(false);

                    return;

                }

                tv_all_c2.setSelected(true);
                tv_all_city2.setSelected(false);
                tv_near2.setSelected(false);
                img_near_arrow2.setSelected(false);

                if (sortPopWindow != null) {
                    sortPopWindow.dismiss();
                }
                if (kdSendTypePopWindow != null) {
                    kdSendTypePopWindow.dismiss();
                }


                // The popup is built once and reused, so it keeps the category list it received
                // here.
                if (mealCategoryPopupWindow == null) {

                    mealCategoryPopupWindow = new KDAllCategoryPopupWindow(KDSearchActivity_DIANWAI.this);

                    mealCategoryPopupWindow.setData(category_list);

                    // A pick stores the category URL, shows its name on the tab and restarts at
                    // page 1 through the refresh layout's automatic refresh.
                    mealCategoryPopupWindow.setPopurwindow(new InterFaces.closePopurwindow() {
                        @Override
                        public void closePopurWindow(String id, String url) {


                            // 保存
                            cat_url = url;
                            page = 1;

                            tv_all_c2.setText(id);

                            refresh.autoRefresh();



                        }
                    });


                    mealCategoryPopupWindow.setCallBack(new InterFaces.dismissCallBack() {
                        @Override
                        public void callBack() {
                            tv_all_c2.setSelected(false);


                        }
                    });

                }


                // Below Android N the popup drops straight under re_fix. From N on it is placed at
                // an absolute y of re_fix's top on screen plus the two dimensions. Example: top at
                // 300 px with dimensions of 90 and 100 px places it at 490 px.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    if (!mealCategoryPopupWindow.isShowing()) {

                        mealCategoryPopupWindow.showAsDropDown(re_fix, 0, 0);

                    }


                } else {


                    int h = (int) getResources().getDimension(R.dimen.width45) + (int) getResources().getDimension(R.dimen.width50);

                    int[] l = new int[2];

                    re_fix.getLocationOnScreen(l);

                    if (!mealCategoryPopupWindow.isShowing()) {

                        mealCategoryPopupWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, h + l[1]);
                    }

                }


                break;

            case R.id.re_all_city:
            case R.id.re_all_city2:


                if (sortPopWindow != null && sortPopWindow.isShowing()) {


                    sortPopWindow.dismiss();

                    tv_all_city2.setSelected(false);

                    return;

                }

                tv_all_c2.setSelected(false);
                tv_all_city2.setSelected(true);
                tv_near2.setSelected(false);
                img_near_arrow2.setSelected(false);

                if (mealCategoryPopupWindow != null) {

                    mealCategoryPopupWindow.dismiss();

                }

                if (kdSendTypePopWindow != null) {

                    kdSendTypePopWindow.dismiss();

                }


                if (sortPopWindow == null) {

                    sortPopWindow = new KDSortPopWindow(KDSearchActivity_DIANWAI.this);

                    // 获取数据
                    int length = 300;

                    // Popup height is 300 by default, otherwise the width40 dimension times the
                    // number of options. Example: 4 options at 80 px give 320 px. It is computed
                    // once, when the popup is built.
                    if (sort_list != null && sort_list.size() != 0) {

                        int size = sort_list.size();

                        length = (int) (getResources().getDimension(R.dimen.width40) * size);

                    }
                    sortPopWindow.setData(sort_list, length);

                    sortPopWindow.setPopurwindow(new InterFaces.closePopurwindow() {
                        @Override
                        public void closePopurWindow(String id, String url) {

                            // 保存

                            sort_url = url;
                            // A pick stores the sort URL and restarts at page 1; the tab text
                            // keeps its label.
                            page = 1;

                            refresh.autoRefresh();



                        }
                    });


                    sortPopWindow.setCallBack(new KDSortPopWindow.dismissCallBack2() {
                        @Override
                        public void callBack() {

                            tv_all_city2.setSelected(false);


                        }
                    });

                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    if (!sortPopWindow.isShowing()) {

                        sortPopWindow.showAsDropDown(re_fix, 0, 0);

                    }


                } else {


                    int h = (int) getResources().getDimension(R.dimen.width45) + (int) getResources().getDimension(R.dimen.width50);

                    int[] l = new int[2];

                    re_fix.getLocationOnScreen(l);

                    if (!sortPopWindow.isShowing()) {

                        sortPopWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, h + l[1]);
                    }

                }

                break;

            case R.id.re_near:
            case R.id.re_near2:


                // Closing this popup by a second tap also deselects the arrow, which only this tab
                // has.
                if (kdSendTypePopWindow != null && kdSendTypePopWindow.isShowing()) {


                    kdSendTypePopWindow.dismiss();

                    tv_near2.setSelected(false);
                    img_near_arrow2.setSelected(false);
                    return;

                }

                tv_all_c2.setSelected(false);
                tv_all_city2.setSelected(false);
                tv_near2.setSelected(true);
                img_near_arrow2.setSelected(true);


                if (mealCategoryPopupWindow != null) {

                    mealCategoryPopupWindow.dismiss();

                }

                if (sortPopWindow != null) {

                    sortPopWindow.dismiss();

                }


                if (kdSendTypePopWindow == null) {

                    kdSendTypePopWindow = new KDSendTypePopWindow(KDSearchActivity_DIANWAI.this);

                    // 获取数据
                    int length = 300;

                    // Height follows the same rule as the sort popup, computed from the app-wide
                    // type list.
                    if (SHTApp.type_list != null && SHTApp.type_list.size() != 0) {

                        int size = SHTApp.type_list.size();

                        length = (int) (getResources().getDimension(R.dimen.width40) * size);

                    }
                    // The popup receives the app-wide type list plus the special list and the
                    // titles that doAction stored.
                    kdSendTypePopWindow.setData(SHTApp.type_list, length, special_list, type_list_title, special_list_title);

                    kdSendTypePopWindow.setPopurwindow(new InterFaces.closePopurwindowNew() {
                        // This callback stores both the type URL and the special tag, and shows
                        // the count badge only when num is above zero.
                        @Override
                        public void closePopurWindow(String id, String url, String urlTag, int num) {

                            // 保存

                            type_url = url;
                            page = 1;


                            // 活动的处理
                            special_url = urlTag;


                            // 显示圆圈
                            if (num > 0) {

                                tv_near_count2.setText(num + "");
                                tv_near_count2.setVisibility(View.VISIBLE);
                            } else {

                                tv_near_count2.setVisibility(View.GONE);

                            }

                            page = 1;

                            refresh.autoRefresh();

                        }

                        // The two-argument callback sets only the type URL; special_url and the
                        // badge stay as they were.
                        public void closePopurWindow(String id, String url) {

                            // 保存
                            type_url = url;
                            page = 1;

                            refresh.autoRefresh();


                        }
                    });

                    // Whichever way the popup is dismissed, the tab and arrow are deselected.
                    kdSendTypePopWindow.setCallBack(new KDSendTypePopWindow.dismissCallBack3() {

                        @Override
                        public void callBack() {
                            tv_near2.setSelected(false);
                            img_near_arrow2.setSelected(false);


                        }
                    });

                }

                // Uses the same version-dependent placement as the other two popups.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    if (!kdSendTypePopWindow.isShowing()) {

                        kdSendTypePopWindow.showAsDropDown(re_fix, 0, 0);

                    }


                } else {


                    int h = (int) getResources().getDimension(R.dimen.width45) + (int) getResources().getDimension(R.dimen.width50);

                    int[] l = new int[2];

                    re_fix.getLocationOnScreen(l);

                    if (!kdSendTypePopWindow.isShowing()) {

                        kdSendTypePopWindow.showAtLocation(re_fix, Gravity.NO_GRAVITY, 0, h + l[1]);
                    }

                }
                break;


        }
    }

    /**
     * Hex colour from the intent, used for the top bar.
     */
    private String shop_fitment_color;

    /**
     * Category popup, created on the first tap of its tab and then reused.
     */
    private KDAllCategoryPopupWindow mealCategoryPopupWindow;

    /**
     * Category and sort lists from doAction, read when their popups are first created.
     */
    private List<MealCategoryFatherModel> category_list;

    private KDSortPopWindow sortPopWindow;
    private List<NewSortModel> sort_list;

    /**
     * Delivery-type popup, created on first tap and reused.
     */
    private KDSendTypePopWindow kdSendTypePopWindow;


    /**
     * Does nothing when no dialog exists; otherwise it sets the message and whether back can
     * cancel it before showing.
     */
    public void showProgressDialog(String resId, boolean iscancel) {
        if (dialog == null) {
            return;
        }

        dialog.setMessage(resId);
        dialog.setCancelable(iscancel);
        dialog.show();
    }

    /**
     * Changes the text of the dialog in place, whether or not it is showing.
     */
    public void updateProgressContent(String resId) {
        if (dialog != null) {
            dialog.setMessage(resId);
        }
    }

    // 显示可取消的ProgressDialog
    public void showProgressDialog(String resId) {
        // Convenience overload that always shows a cancelable dialog.
        showProgressDialog(resId, true);
    }

    /**
     * Safe to call when no dialog is showing; every search and filter callback calls it.
     */
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A centred short toast built with the application context; calls to Toast with one String in
     * this class resolve to this helper.
     */
    private void Toast(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh and filter picks restart from page 1, keeping the current is_search
        // value and filters.
        page = 1;
        doSearch(false);

    }
}
