/*
 * Runs a search screen for stores: typing or pressing the search button sends a POST to
 * UrlUtil.new_cainixihuan2(), and the JSON reply fills a list of KDSJModel entries through
 * KDSearcherAdapter. The page field is shared by typing, the button and load-more. A fresh search
 * resets it to 1, load-more raises it before the request, and a failed load-more lowers it again
 * so the same page is retried. Each request is tagged with TAG, and any pending request with that
 * tag is cancelled first, so only the latest query's reply is applied. Tapping a row or a goods
 * entry opens NewKDOrderActivity_NewVison with the chosen store's model.
 */
package com.tortevia.pingtai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDSearcherAdapter;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KDSearchActivity extends BaseActivityForSwipeBack implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    private static final String TAG = "KDSearchActivity";
    private CanRefreshLayout refresh;
    private LinearLayout no_data;
    private ListView listview;
    private ImageView deleteedittext;
    private KDSearcherAdapter adapter;
    private EditText edit_main;
    private int page = 1;
    private CustomProgress dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registers with AppManager; onDestroy removes the entry again through finishActivity.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_kd_search);

        Button btn_one = findViewById(R.id.btn_search);
        btn_one.setText(SHTApp.getForeign("搜索"));

        findViewById(R.id.top_backs).setOnClickListener(this);
        btn_one.setOnClickListener(this);

        refresh = findViewById(R.id.refresh);

        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        no_data = findViewById(R.id.no_data);
        TextView tv_no_search_data = findViewById(R.id.tv_no_search_data);
        tv_no_search_data.setText(SHTApp.getForeign("没有搜索到相关数据"));

        // Pull-to-refresh stays off for this screen, since onRefresh is empty. Load-more is
        // switched on only after a successful reply reports has_more.
        refresh.setRefreshEnabled(false);
        refresh.setLoadMoreEnabled(false);

        refresh.setStyle(1, 1);

        listview = findViewById(R.id.finalsf_lv);
        dialog = new CustomProgress(this);
        deleteedittext = findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);
        edit_main = findViewById(R.id.edit_main);
        adapter = new KDSearcherAdapter(getApplicationContext());
        listview.setAdapter(adapter);

        edit_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text only hides the clear icon; the results already shown stay in
                // the list.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteedittext.setVisibility(View.GONE);
                } else {
                    deleteedittext.setVisibility(View.VISIBLE);
                    // Every non-empty edit starts a new search from page 1 without the progress
                    // dialog. Because doAction cancels pending requests tagged TAG, fast typing
                    // leaves only the last keystroke's request running.
                    page = 1;
                    doAction(false);
                }


            }
        });


        adapter.setClickKDItem(new KDSearcherAdapter.itemClickKDItem() {
            @Override
            public void showOrHide(int pos) {
                // Flips the tapped store's expanded goods flag in place, and the full
                // notifyDataSetChanged redraws rows with the new state.
                KDSJModel searchModel = adapter.getList().get(pos);
                if (searchModel.isShowGoodsView()) {
                    searchModel.setShowGoodsView(false);
                } else {
                    searchModel.setShowGoodsView(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickGoods(String name, String price, int pos) {
                Intent intent = new Intent(KDSearchActivity.this, NewKDOrderActivity_NewVison.class);
                KDSJModel searchModel = adapter.getList().get(pos);
                intent.putExtra("name", searchModel.getName());
                intent.putExtra("model", searchModel);
                // goods_id and sort_id are filled from the callback's name and price arguments as
                // they stand.
                intent.putExtra("goods_id", name);
                intent.putExtra("sort_id", price);
                intent.putExtra("store_id", searchModel.getStore_id());
                startActivity(intent);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap on the whole row opens NewKDOrderActivity_NewVison, while a goods tap
                // opens NewKDOrderActivity_NewVison.
                Intent intent = new Intent(KDSearchActivity.this, NewKDOrderActivity_NewVison.class);
                // Sends the same extras as a goods tap except goods_id and sort_id.
                KDSJModel searchModel = adapter.getList().get(i);
                intent.putExtra("name", searchModel.getName());
                intent.putExtra("model", searchModel);
                intent.putExtra("store_id", searchModel.getStore_id());
                startActivity(intent);
            }
        });
    }

    /**
     * isLoadMore decides whether a reply appends to or replaces the list, and whether a failure
     * rolls page back.
     */
    private void doAction(final boolean isLoadMore) {
        // Drops any earlier search still in flight so its reply cannot overwrite newer results.
        SHTApp.getHttpQueue().cancelAll(TAG);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.new_cainixihuan2(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleSearchResult(isLoadMore, response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Example: onLoadMore raised page from 1 to 2 and the request failed, so page
                // returns to 1 and the next load-more asks for page 2 again.
                if (isLoadMore) {
                    page--;
                }
                // Both indicators are completed because this listener does not know which one, if
                // any, is running.
                hideProgressDialog();
                refresh.loadMoreComplete();
                refresh.refreshComplete();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> p = new HashMap<>();

                p.put("Device-Id", SHTApp.deviceUuid);
                // ticket is sent only when it is non-empty.
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    p.put("ticket", SHTApp.ticket);
                }
                p.put("app_type", "2");
                p.put("now_lang", SHTApp.now_lang_value);
                p.put("now_city", SHTApp.area_id);

                p.put("app_version", SHTApp.versionCode + "");
                p.put("user_lat", SHTApp.Lat + "");
                p.put("user_long", SHTApp.Log_2 + "");
                p.put("page", page + "");
                p.put("now_lang", SHTApp.now_lang_value);
                // Whitespace-only or empty text leaves out the key parameter entirely.
                if (!TextUtils.isEmpty(edit_main.getText().toString().trim())) {
                    p.put("key", edit_main.getText().toString().trim());
                }
                return p;
            }
        };
        stringRequest.setTag(TAG);
        SHTApp.getHttpQueue().add(stringRequest);
    }

    private void handleSearchResult(boolean isLoadMore, String response) {
        //解析内容
        KDFitstPageContentModel kdFitstPageContentModel = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);

        // Success needs a non-null parse, errorCode 0 and errorMsg "success". Any other reply
        // takes the else branch, like a network error.
        if (kdFitstPageContentModel != null && kdFitstPageContentModel.getErrorCode() == 0 && kdFitstPageContentModel.getErrorMsg().equals("success")) {
            KDFirstPageResultModel resultModel = kdFitstPageContentModel.getResult();
            // The server's has_more flag decides whether scrolling to the end can fire onLoadMore
            // again.
            if (resultModel.isHas_more()) {
                refresh.setLoadMoreEnabled(true);
            } else {
                refresh.setLoadMoreEnabled(false);
            }
            List<KDSJModel> data = resultModel.getStore_list();
            if (isLoadMore) {
                // Load-more appends the new page to the rows already shown and leaves the no_data
                // view as it is.
                adapter.getList().addAll(data);
                refresh.loadMoreComplete();
            } else {//重新加载
                refresh.refreshComplete();
                // A fresh search replaces the rows. It then shows no_data when the page is null or
                // empty and hides it otherwise.
                adapter.setList(data);
                if (data == null || data.size() == 0) {
                    if (no_data.getVisibility() != View.VISIBLE) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (no_data.getVisibility() != View.GONE) {
                        no_data.setVisibility(View.GONE);
                    }
                }
            }
            adapter.notifyDataSetChanged();

            //已获取到内容，关闭加载框
            hideProgressDialog();
        } else {
            // A failed load-more rolls page back and hides the empty-state view, so the current
            // results stay visible. A failed fresh search leaves both the list and no_data
            // unchanged.
            if (isLoadMore) {
                page--;
                if (no_data.getVisibility() != View.GONE) {
                    no_data.setVisibility(View.GONE);
                }
            }
            hideProgressDialog();
            refresh.loadMoreComplete();
            refresh.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so that no reply callback touches the views of a destroyed
        // activity.
        SHTApp.getHttpQueue().cancelAll(TAG);
        hideProgressDialog();
        AppManager.getAppManager().finishActivity(KDSearchActivity.class);
        super.onDestroy();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request because getParams reads it; both failure paths lower
        // it again.
        page++;
        doAction(true);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.deleteedittext:
                edit_main.setText("");
                break;
            case R.id.btn_search:
                // Whitespace-only input is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(edit_main.getText().toString().trim())) {
                    Toast.makeText(this, SHTApp.getForeign("搜索内容不能为空！"), Toast.LENGTH_SHORT).show();
                    return;
                }
                //关闭键盘
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // Unlike a search from typing, a button search shows a cancelable progress dialog,
                // which is closed by either the reply or the error.
                showProgressDialog(SHTApp.getForeign("正在搜索..."), true);
                page = 1;
                doAction(false);
                break;
        }
    }


    /**
     * dialog is created in onCreate, so the null guard only matters for calls made before that.
     */
    public void showProgressDialog(String content, boolean bool) {
        if (dialog == null) return;
        dialog.setMessage(content);
        dialog.setCancelable(bool);
        dialog.show();
    }

    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    /**
     * Shorthand for a progress dialog the user can cancel.
     */
    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
