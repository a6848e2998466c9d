/*
 * Provides an order-search screen: on creation it binds views, loads saved search history from
 * DBSelectInfo and shows that panel only when it has entries, then wires the input box and the
 * history list. Tapping the search button stores the typed text in history and posts it as
 * "keywords" through VolleyRequest, while tapping a history entry posts that entry without storing
 * it again. A reply is parsed with Gson in refreshOrder, which hides the history panel and fills
 * OrderAdapter. Pressing send or enter instead hands the trimmed text to
 * KKDDActivity_NewVersion.sSearchKey and closes the screen; the back button empties that field
 * before closing.
 */
package com.tortevia.pingtai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.OrderAdapter;
import com.tortevia.pingtai.adapter.SearchHistoryAdapter;
import com.tortevia.pingtai.model.AllOrderContentModel;
import com.tortevia.pingtai.model.AllOrderModel;
import com.tortevia.pingtai.util.DBSelectInfo;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;
import com.vincent.filepicker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(com.tortevia.pingtai.R.id.et_search_my_orders)
    EditText mEtSearchMyOrders;
    @BindView(com.tortevia.pingtai.R.id.deleteedittext)
    ImageView mDeletedText;
    @BindView(com.tortevia.pingtai.R.id.tv_search)
    TextView tvSearch;
    @BindView(com.tortevia.pingtai.R.id.tv_last_search)
    TextView tvLastSearch;
    @BindView(com.tortevia.pingtai.R.id.lv_search_history)
    ListView mLvSearchHistory;
    @BindView(com.tortevia.pingtai.R.id.btn_clear_history_search)
    Button mBtnClearHistorySearch;
    @BindView(com.tortevia.pingtai.R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(com.tortevia.pingtai.R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(com.tortevia.pingtai.R.id.list)
    ListView mListView;
    @BindView(com.tortevia.pingtai.R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(com.tortevia.pingtai.R.id.ll_search_orders)
    RelativeLayout mLlSearchOrders;
    private OrderAdapter mAdapter;
    private final static String TAG = "SEARCHORDERBYKEY";
    /**
     * Raw list whose items are read back as Strings; the same list is handed to mSAdapter, so a
     * row position in mLvSearchHistory indexes it directly.
     */
    private List mSearchHistory;
    private SearchHistoryAdapter mSAdapter;
    private DBSelectInfo mDbSelectInfo;
    private String mSearchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before initWidget and setListener, because both dereference the bound
        // views straight away.
        ButterKnife.bind(this);
        initWidget();
        setListener();
    }

    private void initWidget() {

        mEtSearchMyOrders.addTextChangedListener(watcher);
        mDbSelectInfo = new DBSelectInfo(getApplication());
        mSearchHistory = mDbSelectInfo.getHistorySearchOrder();

        // Both null and empty hide the history panel, and in that case mSAdapter is never created.
        if (mSearchHistory == null || mSearchHistory.size() == 0) {
            mLlSearch.setVisibility(View.GONE);
        } else {
            mLlSearch.setVisibility(View.VISIBLE);
            mSAdapter = new SearchHistoryAdapter(getApplicationContext());
            mSAdapter.setList(mSearchHistory);
            mLvSearchHistory.setAdapter(mSAdapter);
        }
        // The result adapter is created on every path, so refreshOrder can always use it.
        mAdapter = new OrderAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        //输入框监听
        mEtSearchMyOrders.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//当actionId == XX_SEND(这里是4) 或者 event.getKeyCode == ENTER(66) 时，也就是按下enter键时 要执行的方法
                    // Trimmed, so whitespace-only input becomes an empty string; this path does
                    // not add the text to history.
                    mSearchKey = mEtSearchMyOrders.getText().toString().trim();
                    // The key is passed back through a static field instead of searching on this
                    // screen, and the activity closes right after.
                    KKDDActivity_NewVersion.sSearchKey = mSearchKey;
                    finish();
                    return true;
                }
                return false;
            }
        });
        mLvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw stored text is what gets sent as keywords, while the box shows it passed
                // through SHTApp.getForeign.
                String gitem = (String) mSearchHistory.get(position);
                mEtSearchMyOrders.setText(SHTApp.getForeign(gitem));
                getOrderListByType(gitem);
            }
        });
    }

    /**
     * One handler serves four ids, picked apart by view.getId().
     */
    @OnClick({com.tortevia.pingtai.R.id.btn_clear_history_search, com.tortevia.pingtai.R.id.deleteedittext, R.id.iv_back, com.tortevia.pingtai.R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.tortevia.pingtai.R.id.btn_clear_history_search:
                mDbSelectInfo.deleteHistorySearchOrders();
                mSAdapter.setList(null);
                mSAdapter.notifyDataSetChanged();
                break;
            case com.tortevia.pingtai.R.id.deleteedittext:
                // setText("") also fires the watcher's afterTextChanged, which hides the delete
                // icon as well.
                mEtSearchMyOrders.setText("");
                mDeletedText.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                // The keyboard is hidden only when the window's decor view exists.
                if (getWindow().peekDecorView() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                KKDDActivity_NewVersion.sSearchKey = "";
                finish();
                break;
            case com.tortevia.pingtai.R.id.tv_search:
                // Untrimmed, unlike the enter-key path; it is written to history before the
                // request, so it stays saved even if the request fails.
                String s = mEtSearchMyOrders.getText().toString();
                mDbSelectInfo.insertHistorySearchOrder(s);
                getOrderListByType(s);
                break;
        }
    }

    /**
     * Keeps the delete icon visible only while the box holds text; it is registered in initWidget.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String changeContent = s.toString();
            //查看删除按钮状态
            if (changeContent == "" || changeContent == null || changeContent.equals("") ) {
                mDeletedText.setVisibility(View.GONE);
            } else {
                mDeletedText.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public int getConentLayout() {
        return com.tortevia.pingtai.R.layout.activity_search_order;
    }

    @Override
    public void ininlayout() {
    }


    /**
     * Builds the POST form for the order list. Keywords and ticket are added only when non-empty,
     * so a blank key with no ticket yields just Device-Id, app_type "2", now_lang, now_city and
     * app_version. versionCode becomes a string by concatenating it with "".
     */
    private Map<String, String> setParamsOfGetOrder(String order_type) {
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(order_type)) {
            param.put("keywords", order_type);
        }
        param.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            param.put("ticket", SHTApp.ticket);
        }
        param.put("app_type", "2");
        param.put("now_lang", SHTApp.now_lang_value);
        param.put("now_city", SHTApp.area_id);
        param.put("app_version", SHTApp.versionCode + "");
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            param.put("now_lang", SHTApp.now_lang_value);
        }
        return param;
    }


    private void getOrderListByType(String order_type) {
        final Map<String, String> param = setParamsOfGetOrder(order_type);
        // Posts to UrlUtil.getOrderList() under TAG; replies arrive through the callback below.
        VolleyRequest.post(UrlUtil.getOrderList(), TAG, new VolleyRequest.VolleyPostCallback() {
                    @Override
                    public void onPostSuccess(String response) {
                        // Always a fresh search here, so results replace the list rather than
                        // being appended.
                        refreshOrder(response, false);
                    }


                    @Override
                    public void onPostFailed() {
                        Toast(SHTApp.getForeign("数据请求失败！"));
                        mRefresh.refreshComplete();
                        mRefresh.loadMoreComplete();
                        hideProgressDialog();

                    }
                }
                , param);
    }


    /**
     * isLoadmore chooses between appending to the adapter's list and replacing it.
     */
    private void refreshOrder(String result, boolean isLoadmore) {
        mLlSearch.setVisibility(View.GONE);
        hideProgressDialog();

        // Gson returns null for an empty response string, which falls through to the else branch.
        AllOrderContentModel allOrderContentModel = SHTApp.gson.fromJson(result, AllOrderContentModel.class);
        // A reply counts as success only when it parsed, its error code is 0 and its message is
        // exactly "success".
        if (allOrderContentModel != null
                && allOrderContentModel.getErrorCode() == 0
                && allOrderContentModel.getErrorMsg().equals("success")) {
            // Stays 0 for a null or empty result, which also shows the no-data text.
            int datasize = 0;
            List<AllOrderModel> list1 = allOrderContentModel.getResult();
            if (list1 != null && list1.size() != 0) {
                datasize = list1.size();
                mTvNoData.setVisibility(View.GONE);
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
            }

            // fewer than a full page of 10 means there is nothing more to load
            if (datasize < 10) {
                mRefresh.setLoadMoreEnabled(false);
            } else {
                // For example, 7 results disable load-more, while exactly 10 enable it because
                // another page may exist.
                mRefresh.setLoadMoreEnabled(true);
            }
            if (isLoadmore) {
                mAdapter.getList().addAll(list1);
                mRefresh.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            } else {
                // A replaced list is scrolled back to its first row.
                mAdapter.setList(list1);
                mRefresh.refreshComplete();
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
            }
            mListView.setFocusable(false);
        }else {
            // If parsing gave null there is no server message, so only the indicators are stopped.
            if (allOrderContentModel != null) {
                Toast(allOrderContentModel.getErrorMsg());
            }
            mRefresh.refreshComplete();
            mRefresh.loadMoreComplete();
        }
    }
}
