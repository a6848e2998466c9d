/*
 * A search screen that posts the typed keyword, paging and location values to a store-listing
 * endpoint and shows the returned stores in a list with a loading footer. Each edit of the search
 * field, a tap on the search button and pull-to-refresh all call doSearch(false) to load page 1
 * again. Scrolling to the footer calls doSearch(true), which appends the next page. The fields
 * page, isLoading and isHasNextPag are shared by the scroll listener and the response callbacks to
 * keep one page request in flight. The category and goods/store tabs only change highlighting and
 * are not sent with the request.
 */
package com.tortevia.pingtai.zb;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.adapter.ZBChooseStoreAdapter;
import com.tortevia.pingtai.zb.model.ZBStoreModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
public class SearchGoodsOrStoreActivity extends BaseActivityForSwipeBackZB implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Every search request carries this tag, so doSearch can cancel all earlier ones in the shared
     * queue before it adds a new one.
     */
    private static final String SAREACHTAG = "SAREACHTAG";
    private TextView tv_goods_name;
    private TextView tv_store_name;
    private View linesSP;
    private View linesDP;
    private LinearLayout li_sub_title;
    private LinearLayout li_title_add;

    private ListView listView;
    private ZBChooseStoreAdapter adapter;

    private CanRefreshLayout refresh;

    /**
     * Copied from has_more in the last successful reply. The scroll listener only asks for another
     * page while this is true.
     */
    private boolean isHasNextPag = false;
    private boolean isLoading = false;
    /**
     * The 1-based page sent as "page". It goes up before a load-more, is reset to 1 by a new
     * search, and goes back down when a load-more fails.
     */
    private int page = 1;

    private View footerView;
    private LinearLayout li_progress;
    private LayoutInflater inflater;
    protected CustomProgress dialog;

    private View re_no_data;

    /**
     * Index in li_title_add of the highlighted category tab. It starts at 0 to match the tab that
     * getTitleView highlights by default.
     */
    private int chooseIndex = 0;

    private EditText edit_top;
    private Button btn_search;
    private FrameLayout deleteedittext;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every edit that leaves non-empty text starts a fresh first-page search with no progress
        // dialog. Empty text does nothing here, so the clear control hides the button itself.
        @Override
        public void afterTextChanged(Editable s) {
            String searchKeyWord = s.toString();
            if(!TextUtils.isEmpty(searchKeyWord)){
                btn_search.setVisibility(View.VISIBLE);
                deleteedittext.setVisibility(View.VISIBLE);
                // Keeps the cursor at the end of the text after each change.
                edit_top.setSelection(searchKeyWord.length());

                doSearch(false);
            }
        }
    };

    /**
     * Re-enables pull-to-refresh when a message with what equal to 7 arrives. Any other message is
     * ignored.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    refresh.setRefreshEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with AppManager. onDestroy removes it again by class.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.zb_activity_searchgoods_store);
        dialog = new CustomProgress(this);
        TextView tv_title_content = findViewById(R.id.title);
        tv_title_content.setText(SHTApp.getForeign("搜索店铺或商品"));
        findViewById(R.id.top_backs).setOnClickListener(this);

        refresh = findViewById(R.id.canRefreshLayout);
        refresh.setOnRefreshListener(this);
        // The layout's own load-more is turned off because paging is driven by the list's scroll
        // listener.
        refresh.setLoadMoreEnabled(false);

        refresh.setStyle(1, 1);

        listView = findViewById(R.id.listView);
        adapter = new ZBChooseStoreAdapter(this);
        // Gives the adapter an empty list, which responses later clear and fill through getList().
        adapter.setList(new ArrayList<ZBStoreModel>());
        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.loading3, null);
        ((TextView) footerView.findViewById(R.id.loadstate)).setText(SHTApp.getForeign("\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e\u5546\u5bb6\u63a5\u5165\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85~"));
        li_progress = footerView.findViewById(R.id.li_progress);
        li_progress.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older Android versions require. It then
        // occupies the last list position, after all stores.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only when scrolling stops with the footer as the last visible row.
                // For example, with 10 stores and the footer, getCount() is 11 and the last
                // visible position must be 10.
                if (scrollState == SCROLL_STATE_IDLE && !isLoading && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    if (isHasNextPag) {
                        // isLoading is set before the request so further idle scroll events cannot
                        // start a second page. It is cleared again by a successful onResponse, a
                        // failed load-more or a newer first-page search.
                        isLoading = true;
                        page++;
                        doSearch(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With N stores the footer sits at position N, so a tap on it is ignored.
                if (position == adapter.getList().size()) {// 如果点击的是加载更多
                    return;
                }

                // A tap on a store row only hides the soft keyboard.
                View decorView = getWindow().peekDecorView();//隐藏软键盘
                if (null != decorView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

            }
        });

        re_no_data = findViewById(R.id.re_no_data);
        ((TextView) findViewById(R.id.tv_s_nodata)).setText(SHTApp.getForeign("没有搜索到相关数据"));
        edit_top = findViewById(R.id.edit_top);
        edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
        edit_top.addTextChangedListener(watcher);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setText(SHTApp.getForeign("搜索"));
        btn_search.setOnClickListener(SearchGoodsOrStoreActivity.this);
        btn_search.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color_ZB, true, 10));
        deleteedittext = findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_goods_name.setText(SHTApp.getForeign("商品"));
        tv_store_name.setText(SHTApp.getForeign("店铺"));
        linesSP = findViewById(R.id.linesSP);
        linesDP = findViewById(R.id.linesDP);
        findViewById(R.id.re1).setOnClickListener(this);
        findViewById(R.id.re2).setOnClickListener(this);
        li_sub_title = findViewById(R.id.li_sub_title);
        li_title_add = findViewById(R.id.li_title_add);

        // Four fixed category labels. Each becomes a tab view whose position in li_title_add
        // equals its index.
        List<String> lists = new ArrayList<>();
        lists.add("快店");
        lists.add("商城");
        lists.add("团购");
        lists.add("餐饮");
        if (lists.size() != 0) {
            int count = lists.size();
            String info = null;
            for (int i = 0; i < count; i++) {
                info = lists.get(i);
                li_title_add.addView(getTitleView(i, info));
            }
        }
    }

    /**
     * Builds one category tab. A click un-highlights the tab at chooseIndex, highlights this one
     * and records its index. This relies on tabs being added in index order, so that
     * getChildAt(chooseIndex) is the previously chosen tab.
     */
    private View getTitleView(final int index, String info) {
        View view1 = inflater.inflate(R.layout.zb_item_precious_title, null);
        final TextView name = view1.findViewById(R.id.name);
        final View line = view1.findViewById(R.id.lines);
        name.setText(info);
        if (index == 0) {//第一个默认选中状态
            name.setTextColor(SHTApp.mobile_head_color_ZB);
            line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
        } else {
            name.setTextColor(Color.parseColor("#666666"));
            line.setBackgroundColor(Color.TRANSPARENT);
        }

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view2 = li_title_add.getChildAt(chooseIndex);
                TextView oldName = view2.findViewById(R.id.name);
                oldName.setTextColor(Color.parseColor("#666666"));
                View oldLine = view2.findViewById(R.id.lines);
                oldLine.setBackgroundColor(Color.TRANSPARENT);//之前的去掉选中状态
                name.setTextColor(SHTApp.mobile_head_color_ZB);//显示点击选中的状态
                line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
                chooseIndex = index;
            }
        });

        return view1;
    }


    private void doSearch(final boolean isLoadMore) {
        // Cancelling earlier requests stops a slower stale reply from overwriting newer results. A
        // load-more started while a first-page search is pending cancels that search as well.
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        // A new first search resets paging. Clearing isLoading matters because a cancelled
        // load-more never reaches its own reset.
        if (!isLoadMore) {
            page = 1;
            isLoading = false;
        }

        VolleyRequest req = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed into KDFitstPageContentModel. If parsing gives null,
                // everything below is skipped, including dismissing the dialog.
                KDFitstPageContentModel model = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);
                if (model != null) {
                    int code = model.getErrorCode();
                    String msgFromServer = model.getErrorMsg();
                    // Both a zero error code and the exact message "success" are needed; any other
                    // reply leaves the list and flags as they were and only ends the dialog and
                    // refresh.
                    if (code == 0 && msgFromServer.equals("success")) {
                        KDFirstPageResultModel result = model.getResult();//获取元素内容
                        // 更多处理
                        if (result.isHas_more()) {
                            isHasNextPag = true;
                            if (li_progress.getVisibility() != View.VISIBLE)
                                li_progress.setVisibility(View.VISIBLE);
                        } else {
                            if (li_progress.getVisibility() != View.GONE)
                                li_progress.setVisibility(View.GONE);
                            isHasNextPag = false;
                        }

                        // Only store_list is used. Each KDSJModel is copied into a ZBStoreModel
                        // carrying just its id, name and image.
                        List<KDSJModel> list = result.getStore_list();

                        // A first-page reply switches the no-data view, ends the refresh animation
                        // and clears old rows. A load-more skips this and appends, so page 2 with
                        // 10 stores grows the list from 10 to 20 rows.
                        if (isLoadMore == false) {
                            if (list == null || list.size() == 0) {
                                re_no_data.setVisibility(View.VISIBLE);
                            } else {
                                re_no_data.setVisibility(View.GONE);
                            }
                            refresh.refreshComplete();
                            adapter.getList().clear();
                        }
                        if (list != null) {
                            for (KDSJModel store : list) {
                                ZBStoreModel storeModel = new ZBStoreModel();
                                storeModel.setStore_id(store.getStore_id());
                                storeModel.setName(store.getName());
                                storeModel.setImage(store.getImage());
                                adapter.getList().add(storeModel);
                            }
                        }

                        // Runs for both first-page and appended results, after the rows are added.
                        adapter.notifyDataSetChanged();
                        hideProgressDialog();
                        isLoading = false;
                    } else {
                        hideProgressDialog();
                        refresh.refreshComplete();
                        // Undoes the page++ made by the scroll listener, so the next scroll asks
                        // for the same page again. For example, a failed page 3 sets page back to
                        // 2, and the next idle scroll raises it to 3 again.
                        if (isLoadMore) {
                            page--;
                            isLoading = false;
                        }
                    }
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error ends the dialog and refresh, and rolls back a load-more in the
                // same way as a rejected reply.
                hideProgressDialog();
                refresh.refreshComplete();
                if (isLoadMore) {
                    page--;
                    isLoading = false;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Builds the POST form. It always holds device id, app_type, now_city, version,
                // coordinates and page. It holds ticket, now_lang and key only when they are
                // non-empty.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                // now_city starts as area_id. The put for now_shop_city further down replaces it
                // under the same key when that value is non-empty.
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", (SHTApp.versionCode + ""));
                // When both KD coordinates are 0, the general Lat/Log_2 pair is sent instead. The
                // chosen pair fills both user_lat/user_long and lat/lng.
                if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0) {
                    params.put("user_lat", "" + SHTApp.Lat);
                    params.put("user_long", "" + SHTApp.Log_2);
                    params.put("lat", "" + SHTApp.Lat);
                    params.put("lng", "" + SHTApp.Log_2);
                } else {
                    params.put("user_lat", "" + SHTApp.LatKD);
                    params.put("user_long", "" + SHTApp.LogKD);
                    params.put("lat", "" + SHTApp.LatKD);
                    params.put("lng", "" + SHTApp.LogKD);
                }
                // Read when Volley builds the body, so a load-more sends the already incremented
                // page.
                params.put("page", page + "");
                // The typed keyword, read when the request is sent, as for page.
                String key = edit_top.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    params.put("key", key);
                }
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_city", SHTApp.now_shop_city);
                }
                return params;
            }
        };
        req.setTag(SAREACHTAG);
        // The request runs asynchronously. Its callbacks update the list and paging fields later.
        SHTApp.getHttpQueue().add(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting empty text fires the watcher, which does nothing for empty text. The current
            // results stay in the list.
            case R.id.deleteedittext://清空条件
                edit_top.setText("");
                deleteedittext.setVisibility(View.GONE);
                btn_search.setVisibility(View.GONE);
                break;
            // The goods tab highlights itself and shows the category row. The store tab below does
            // the reverse and hides the row. Neither starts a search.
            case R.id.re1:
                tv_goods_name.setTextColor(SHTApp.mobile_head_color_ZB);
                linesSP.setBackgroundColor(SHTApp.mobile_head_color_ZB);
                tv_store_name.setTextColor(Color.BLACK);
                linesDP.setBackgroundColor(Color.TRANSPARENT);
                li_sub_title.setVisibility(View.VISIBLE);
                break;
            case R.id.re2:
                tv_store_name.setTextColor(SHTApp.mobile_head_color_ZB);
                linesDP.setBackgroundColor(SHTApp.mobile_head_color_ZB);
                tv_goods_name.setTextColor(Color.BLACK);
                linesSP.setBackgroundColor(Color.TRANSPARENT);
                li_sub_title.setVisibility(View.GONE);
                break;
            case R.id.top_backs:
                finish();
                break;
            case R.id.btn_search:
                // The keyboard is hidden before the input check, so a blank or whitespace-only
                // query still dismisses it and then does nothing.
                View decorView = getWindow().peekDecorView();//隐藏软键盘
                if (null != decorView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

                String contentItem = edit_top.getText().toString().trim();
                if (TextUtils.isEmpty(contentItem)) {
                    return;
                }
                // The dialog is cancelable. Both the response and error callbacks call
                // hideProgressDialog.
                showProgressDialog(SHTApp.getForeign("加载中..."), true);
                doSearch(false);
                break;
        }
    }

    /**
     * 加载框
     *
     * @param message
     * @param cancelable
     */
    public void showProgressDialog(String message, boolean cancelable) {
        // Does nothing if the dialog was never created. onCreate creates it before any search can
        // start.
        if (dialog == null) {
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 更改dialog内容
     *
     * @param message
     */
    public void updateProgressContent(String message) {
        // Changes the text of the dialog without showing it.
        if (dialog != null)
            dialog.setMessage(message);
    }

    /**
     * 加载中
     *
     * @param message 显示信息
     */
    public void showProgressDialog(String message) {
        // Shorthand for showing a cancelable dialog.
        showProgressDialog(message, true);
    }

    public void hideProgressDialog() {
        // Safe to call when no dialog is showing. Callbacks call it after searches that never
        // opened it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // doSearch(false) also sets page to 1. Refreshing reloads the first page with the current
        // keyword, and an empty keyword is simply left out of the form.
        page = 1;
        doSearch(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks AppManager to finish and remove this screen's class from its stack when the
        // activity is destroyed.
        AppManager.getAppManager().finishActivity(SearchGoodsOrStoreActivity.class);
    }
}
