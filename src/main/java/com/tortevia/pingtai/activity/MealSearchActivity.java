/*
 * Searches meals and stores by keyword and shows the results in a paged list. Typing in the edit
 * field or tapping search resets page to 1 and calls doAction(false), while the refresh layout's
 * load-more gesture advances page and calls doAction(true). Both send the keyword and page through
 * one Volley request tagged TAG, so a newer request cancels an older pending one. The response
 * either replaces the adapter's list or appends to it, and turns load-more on or off from the
 * returned total page count. Row taps and adapter callbacks open web, group or store screens, and
 * send the user to login when no ticket is held.
 */
package com.tortevia.pingtai.activity;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.NewMealAdapter;
import com.tortevia.pingtai.model.NewMealCaiNiContentModel;
import com.tortevia.pingtai.model.NewMealModel;
import com.tortevia.pingtai.model.NewMealResultModel2;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MealSearchActivity extends BaseActivityForSwipeBack implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener{
    private ListView listview;
    private CanRefreshLayout refresh;
    /**
     * 1-based page number sent with each request; it is reset to 1 for a new search, incremented
     * before a load-more, and stepped back if that load fails.
     */
    private int page = 1;
    private NewMealAdapter adapter;
    private CustomProgress dialog;
    private ImageView deleteedittext;
    private EditText edit_main;
    private boolean isHasNextPag = false;

    /**
     * Empty-result notice, shown only after a fresh search returns an empty or null store list.
     */
    private LinearLayout no_data;

    private boolean isLoading = false;

    private static final String TAG = "MealSearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed by class in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_meal_search);

        Button btn_search = findViewById(R.id.btn_search);
        btn_search.setText(SHTApp.getForeign("搜索"));

        findViewById(R.id.top_backs).setOnClickListener(this);
        btn_search.setOnClickListener(this);
        refresh = findViewById(R.id.refresh_layout);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        no_data = findViewById(R.id.layout_base_bottom);
        TextView tv_no_search_data = findViewById(R.id.tv_no_search_data);
        tv_no_search_data.setText(SHTApp.getForeign("抱歉，未能找到您搜索的商家或商品"));
        // Pull-to-refresh stays off throughout; load-more starts off and is switched on only after
        // a response reports more pages than the current one.
        refresh.setRefreshEnabled(false);
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);

        listview = findViewById(R.id.listview);
        dialog = new CustomProgress(this);
        deleteedittext = findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);

        edit_main = findViewById(R.id.edit_main);

        adapter = new NewMealAdapter(getApplicationContext());

        listview.setAdapter(adapter);

        edit_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text only hides the clear button and keeps the last results; any
                // non-empty change starts a fresh search from page 1 without the progress dialog,
                // unlike the search button.
                if (TextUtils.isEmpty(editable.toString())) {
                    deleteedittext.setVisibility(View.GONE);
                } else {
                    deleteedittext.setVisibility(View.VISIBLE);
                    page = 1;
                    doAction(false);
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<NewMealModel> strugs = adapter.getList();
                // A position equal to the list size has no model behind it, so it is ignored
                // rather than passed to get().
                if (strugs==null||strugs.size() == 0) {
                    return;
                }
                if(strugs!=null){
                    if(position == strugs.size())return;
                }
                NewMealModel mode_item = strugs.get(position);
                Intent intent_hwb=new Intent(MealSearchActivity.this,WebViewActivity.class);
                // Every "appapi" in the item URL becomes "wap" before the URL is handed to
                // WebViewActivity as the "url" extra.
                intent_hwb.putExtra("url",mode_item.getUrl().replaceAll("appapi","wap"));
                startActivity(intent_hwb);
            }
        });

        adapter.setClickItemMeal(new NewMealAdapter.onClickItemMeal() {
            @Override
            public void click(String group_id, int pin_num) {
                if (TextUtils.isEmpty(group_id)) return;
                Intent intent = null;
                // A positive pin_num opens PGrounpActivity with both extras; zero or a negative
                // value opens GroupInFoActivity with only group_id.
                if (pin_num > 0) {
                    intent = new Intent(MealSearchActivity.this, PGrounpActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("pin_num", pin_num);
                } else {
                    intent = new Intent(MealSearchActivity.this, GroupInFoActivity.class);
                    intent.putExtra("group_id", group_id);
                }
                startActivity(intent);
            }

            @Override
            public void click(String store_id, String sjname) {
                // An empty SHTApp.ticket is treated as not logged in: the login screen opens, a
                // toast is shown, and the store screen is not opened.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(MealSearchActivity.this, LoginActivity.class);
                    startActivity(intent);

                    Toast.makeText(MealSearchActivity.this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent(MealSearchActivity.this, YHMDActivity.class);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("sjname", sjname);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the current keyword and page, then applies the response in Volley's callback.
     * isLoadMore decides whether results are appended to or replace the adapter's list, and
     * whether a failure rolls page back by one.
     */
    private void doAction(final boolean isLoadMore) {

        // Cancelling by TAG first means that while text is being typed only the latest query's
        // response reaches the listeners, since Volley does not deliver callbacks for cancelled
        // requests.
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request=new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_meal(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A null parse result is followed only by hiding the dialog; the refresh layout
                // and page are left as they are.
                NewMealCaiNiContentModel contentModel = SHTApp.gson.fromJson(s, NewMealCaiNiContentModel.class);
                hideProgressDialog();
                if (contentModel != null) {
                    int errCode = contentModel.getErrorCode();
                    String errMsg = contentModel.getErrorMsg();
                    // Only errorCode 0 with message "success" touches the list. Any other parsed
                    // response hides the dialog, ends loading and steps a load-more page back.
                    if (errCode == 0 && errMsg.equals("success")) {
                        refresh.refreshComplete();
                        //成功
                        NewMealResultModel2 resultModel = contentModel.getResult();
                        List<NewMealModel> strugs = resultModel.getStore_list();
                        int totalPage = resultModel.getTotalPage();
                        // Example: totalPage 3 with page 2 keeps load-more on; once page reaches 3
                        // it turns off, so the gesture never requests page 4.
                        if (totalPage > page) {
                            refresh.setLoadMoreEnabled(true);
                        } else {
                            refresh.setLoadMoreEnabled(false);
                        }
                        if (isLoadMore) {
                            // Appends into the list the adapter already holds, so this relies on
                            // an earlier fresh search having given the adapter a list.
                            adapter.getList().addAll(strugs);
                            refresh.loadMoreComplete();
                        } else {
                            refresh.refreshComplete();
                            adapter.setList(strugs);
                            no_data.setVisibility(strugs == null || strugs.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        hideProgressDialog();
                        isLoading = false;
                    } else {
                        if (isLoadMore) {
                            // Example: a failed load of page 3 returns page to 2, so the next
                            // load-more asks for page 3 again.
                            page--;
                        }
                        isLoading = false;
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                    }
                }
            }
        },
                new Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse (VolleyError error){
                        // Volley-level errors get the same rollback and clean-up as a response
                        // with a non-success code, plus hiding the dialog.
                        if (isLoadMore) {
                            page--;
                        }
                        hideProgressDialog();
                        isLoading = false;
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                    }
                }

                ) {
                    @Override
                    protected Map<String, String> getParams () {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Device-Id", SHTApp.deviceUuid);
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        params.put("ticket", SHTApp.ticket);
                    }
                    params.put("app_type", "2");
                    params.put("now_lang", SHTApp.now_lang_value);
                    params.put("now_city", SHTApp.area_id);
                    params.put("app_version", "" + SHTApp.versionCode);
                    params.put("lat", "" + SHTApp.Lat);
                    params.put("long", "" + SHTApp.Log_2);
                    params.put("page", "" + page);
                    if (!TextUtils.isEmpty(SHTApp.area_id)) {
                        params.put("now_city", SHTApp.area_id);
                    }
                    // The second area id is sent as now_city2 only when it is non-empty.
                    if (!TextUtils.isEmpty(SHTApp.area_id2)) {
                        params.put("now_city2", SHTApp.area_id2);
                    }
                    params.put("keyword", edit_main.getText().toString().trim());
                    return params;
                }
                };
        request.setTag(TAG);
        SHTApp.getHttpQueue().

                add(request);

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending search so that no response handler updates this activity's views
        // after it is destroyed.
        SHTApp.getHttpQueue().cancelAll(TAG);
        hideProgressDialog();
        AppManager.getAppManager().finishActivity(MealSearchActivity.class);
        super.onDestroy();
    }

    /**
     * Pull-to-refresh is disabled in onCreate, so this listener is left without work.
     */
    public void onRefresh() {
    }

    public void onLoadMore() {
        // page is advanced before the request so that getParams sends the next page; doAction
        // steps it back if the load fails.
        page++;
        doAction(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.btn_search:
                // A blank or whitespace-only keyword shows a toast and sends nothing.
                if (TextUtils.isEmpty(edit_main.getText().toString().trim())) {
                    Toast.makeText(MealSearchActivity.this, SHTApp.getForeign("搜索内容不能为空！"), Toast.LENGTH_SHORT).show();
                    return;
                }

                // peekDecorView can return null when the window has no decor view yet, in which
                // case hiding the keyboard is skipped.
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                showProgressDialog(SHTApp.getForeign("正在搜索..."), true);
                // Unlike typing, the button shows a cancelable progress dialog before the page-1
                // search; the response handlers hide it.
                page = 1;
                doAction(false);

                break;
            case R.id.deleteedittext:
                // Setting empty text fires the watcher, which hides this button and does not
                // search.
                edit_main.setText("");
                break;

        }
    }

    /**
     * 显示自定义Dialog
     *
     * @param message
     * @param isCancel
     */
    public void showProgressDialog(String message, boolean isCancel) {
        // Does nothing if the dialog was never created.
        if (dialog == null) {
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(isCancel);
        dialog.show();
    }

    /**
     * 更新ProgressDialog 文本
     *
     * @param message
     */
    public void updateProgressContent(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /**
     * 显示自定义Dialog
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Shorthand that always makes the dialog cancelable.
        showProgressDialog(message, true);
    }

    /**
     * 隐藏自定义Dialog
     */
    public void hideProgressDialog() {
        // Called from every response path and from onDestroy; a null dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
