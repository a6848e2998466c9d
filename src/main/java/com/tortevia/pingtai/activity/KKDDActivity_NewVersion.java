/*
 * Shows the user's orders as a paged, pull-to-refresh list split into status tabs, with a
 * right-side drawer that filters by business type and a popup of extra order links. onResume
 * resets to page one, fetches the tab definitions, and then loads either the list for a pending
 * search key or the unfiltered list. Tapping a tab stores its status and triggers a refresh. Every
 * list request takes its parameters from setParamsOfGetOrder, which reads the shared fields mPage
 * and mStatus, and every response goes through refreshOrder, which replaces or appends adapter
 * rows. Deleting an order goes from a confirm dialog to a POST, then removes the row locally and
 * lowers the current tab's badge.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.BusinessTypeAdapter;
import com.tortevia.pingtai.adapter.OrderAdapter;
import com.tortevia.pingtai.adapter.OtherOrderAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.ShowPJDialog;
import com.tortevia.pingtai.model.AllOrderContentModel;
import com.tortevia.pingtai.model.AllOrderModel;
import com.tortevia.pingtai.model.OrderNewModel;
import com.tortevia.pingtai.popupwindow.SelectKDPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KKDDActivity_NewVersion extends BaseActivityForSwipeBack implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    /**
     * Used as the Volley tag for order-list requests, so getAllOrders and onDestroy can cancel
     * them together, and as the log tag.
     */
    private final static String TAG = "KKDDActivity_NewVersion";
    /**
     * Tag for the business-type request, so onDestroy can cancel it separately from list requests.
     */
    private static final String BUSINESS_TYPE = "business_type";

    private LayoutInflater mInflater;
    private CanRefreshLayout mRefresh;
    private LinearLayout mTitleAdd;
    private ListView mListView;
    private HorizontalScrollView mHSTitle;
    private TextView mNoDate;


    private OrderAdapter mAdapter;

    private CustomProgress mDialog;

    /**
     * The 1-based page sent to the server. onRefresh, onResume and drawer close set it to 1, and
     * onLoadMore increments it.
     */
    private int mPage = 1;
    /**
     * Status filter sent with every list request. It starts from the "status" intent extra and is
     * replaced by the status of whichever tab is tapped.
     */
    private int mStatus = 0;

    private boolean mIsLoadCompleted = false;
    /**
     * Id and list position of the order picked for deletion. They are set by the adapter's delete
     * callback and read later, when the confirm dialog's OK runs deleteOrder.
     */
    private String mDeleteId = null;
    private int mDeletePosition = 0;
    private InteractiveDialog interactiveDialog;
    private ShowPJDialog showPJDialog;
    SelectKDPopupWindow menuWindow;

    /**
     * Tab definitions from getOrderTYpe, one title view per entry in mTitleAdd.
     */
    private List<OrderNewModel> mOrderList;

    @BindView(R.id.ll_choose_orders)
    LinearLayout mChooseOrders;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.iv_choose_icon)
    ImageView mChooseIcon;
    @BindView(R.id.tv_choose_note)
    TextView mChooseNote;
    @BindView(R.id.ll_choose_button)
    LinearLayout llChooseButton;
    @BindView(R.id.gv_business_type)
    GridView mGvBusinessType;
    @BindView(R.id.tv_classification_title)
    TextView mTvClassificationTitle;
    @BindView(R.id.dl_choose_order)
    DrawerLayout mDLChoose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rl_drawer)
    RelativeLayout mRlDrawer;
    @BindView(R.id.ll_search_orders)
    LinearLayout mLLSearchOrders;
    @BindView(R.id.tv_search_my_orders)
    TextView mSearchMyOrders;
    /**
     * Maps each business type's "value" field to its "name" field. mBusinessTypeList keeps the
     * "value" entries in server order, so a grid position can be turned into the "name" sent as
     * the type filter.
     */
    private Map<String, String> mBusinessTypeMap;
    private List<String> mBusinessTypeList;
    private BusinessTypeAdapter mBusinessTypeAdapter;
    /**
     * Grid position of the chosen business type, or UNSELECTED. It survives the lists being
     * cleared and reloaded, so it is range-checked before use.
     */
    private int mBusinessTypeSelected = -1;
    private final int UNSELECTED = -1;
    /**
     * Search key consumed by the next onResume. It is static and public, so other screens can set
     * it before this one resumes, and it is cleared once used.
     */
    public static String sSearchKey = "";
    /**
     * Extra order entries from the "other" part of the status response. They fill the popup and
     * decide whether its trigger is visible.
     */
    private List<OrderNewModel> mOtherList;
    @BindView(R.id.ll_other_order)
    LinearLayout mLlOtherOrder;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入队列管理中
        AppManager.getAppManager().addActivity(this);
        // ButterKnife.bind must run after setContentView, because setAllTextViewText reads the
        // bound views on the next lines.
        setContentView(R.layout.item_kddd_new);
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        setAllTextViewText();
        mTitleAdd = findViewById(R.id.li_title_add);
        mNoDate = findViewById(R.id.tv_nodate);
        mNoDate.setText(SHTApp.getForeign("暂无订单"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        mDialog = new CustomProgress(this);
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
        // Load-more stays off until refreshOrder sees a full page of results.
        mRefresh.setLoadMoreEnabled(false);
        mHSTitle = findViewById(R.id.hs_title);
        mRefresh.setStyle(1, 1);
        changeBackgroundResources(findViewById(R.id.re_kddd_top));
        // The initially highlighted tab and its status come from the launching intent, both
        // defaulting to 0.
        chooseIndex = getIntent().getIntExtra("position", 0);
        mStatus = getIntent().getIntExtra("status", 0);
        mLlOtherOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView();
            }
        });
        mListView = findViewById(R.id.refresh_content);
        mAdapter = new OrderAdapter(KKDDActivity_NewVersion.this.getApplicationContext());
        mAdapter.setClickBtn(new OrderAdapter.onClickBtn() {
            @Override
            public void clickBtn(int position) {
                // Opens the new-order screen for the store of the row whose button was pressed.
                AllOrderModel model = mAdapter.getList().get(position);
                Intent intent = new Intent(KKDDActivity_NewVersion.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id", model.getStore_id());
                startActivity(intent);
            }

            @Override
            public void clickBtn(String url) {
                CommonUtil.handlerUrl(KKDDActivity_NewVersion.this, url);
            }

            @Override
            public void delete(int position) {
                // Only the id and position are stored here. The delete request itself is sent only
                // after the user confirms in showDialog.
                AllOrderModel model = mAdapter.getList().get(position);
                if (model != null) {
                    mDeleteId = model.getId();
                    mDeletePosition = position;
                    showDialog();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllOrderModel model = mAdapter.getList().get(position);
                if (model != null) {
                    // Rows typed "shop" open the native order detail screen by order id, and every
                    // other type is routed through the row's redirect URL.
                    if (model.getType().equals("shop")) {
                        Intent intent2 = new Intent(KKDDActivity_NewVersion.this, ShopOrderInfoActivity_NewVersion.class);
                        intent2.putExtra("order_id", model.getOrder_id());
                        startActivity(intent2);
                    } else {
                        CommonUtil.handlerUrl(KKDDActivity_NewVersion.this, model.getRedirect_url());
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // Sets up the filter drawer. The lists themselves are first loaded in onResume, not here.
        initParams();
    }

    /***
     * 其他订单
     */
    private void showPopView() {
        // A new popup and adapter are built on every tap, so the popup always shows the current
        // mOtherList.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_view_bubble, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        ListView listView = view.findViewById(R.id.lv_other);
        OtherOrderAdapter otherOrderAdapter = new OtherOrderAdapter(KKDDActivity_NewVersion.this, mOtherList);
        listView.setAdapter(otherOrderAdapter);
        // Anchors the popup below the "other orders" trigger, shifted 74 pixels to the left.
        popupWindow.showAsDropDown(mLlOtherOrder, -74, 0);
        //item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry opens its URL in the web view screen, and the popup is then
                // dismissed. A tap outside the popup also closes it, since outside touch is
                // enabled.
                Intent intent = new Intent(KKDDActivity_NewVersion.this.getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", mOtherList.get(position).getUrl());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    private void setAllTextViewText() {
        // Each fixed label is passed through SHTApp.getForeign before it is shown.
        mTitle.setText(SHTApp.getForeign("订单"));
        mSearchMyOrders.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_search_my_orders)));
        mChooseNote.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_no_choose)));
        mBtnReset.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_reset)));
        mBtnConfirm.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_confirm)));
        mTvClassificationTitle.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_by_bussiness)));
    }

    private void initParams() {
        mBusinessTypeMap = new HashMap<>();
        mBusinessTypeList = new ArrayList<>();
        //先锁定 右面侧滑页面的显示
        mDLChoose.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDLChoose.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer opens, the type lists are emptied and fetched again. If the
                // drawer closes before the fetch returns, the lists are still empty and the close
                // handler falls back to the unfiltered list.
                mBusinessTypeMap.clear();
                mBusinessTypeList.clear();
                getBusinessTypeList();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer is what applies the filter. The grid tap and the reset button
                // only change mBusinessTypeSelected, and the reload happens here from page 1.
                mPage = 1;
                if (mBusinessTypeSelected != UNSELECTED && mBusinessTypeSelected < mBusinessTypeList.size()) {
                    //选中状态，显示选中的订单
                    String key = mBusinessTypeList.get(mBusinessTypeSelected);
                    String name = mBusinessTypeMap.get(key);
                    Log.i(TAG, "name = " + name);
                    // The value passed is the "name" field looked up through the map. For example,
                    // if position 1 is selected and the list holds "A" then "B", this sends
                    // mBusinessTypeMap.get("B").
                    getOrderListByType(name);
                } else {
                    // With no type selected or no types loaded, closing the drawer reloads the unfiltered list.
                    getAllOrders(false);
                }
                changeSelectStatus();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage = 1;
        // The progress dialog stays up until refreshOrder or a failure callback hides it.
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        changeSelectStatus();
        //获取分类订单
        getOrderTYpe();
        if (!TextUtils.isEmpty(sSearchKey)) {
            mSearchMyOrders.setText(SHTApp.getForeign(sSearchKey));
            // A pending search key is sent as the list's type parameter, and its text replaces the
            // search hint. Clearing it afterwards means later resumes load the unfiltered list.
            getOrderListByType(sSearchKey);
            sSearchKey = "";
        } else {
            getAllOrders(false);
            mSearchMyOrders.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_search_my_orders)));
        }
    }

    /**
     * 筛选按钮，显示修改
     */
    private void changeSelectStatus() {
        // Swaps the filter icon and note text between the unselected and selected looks, based
        // only on mBusinessTypeSelected.
        if (mBusinessTypeSelected == UNSELECTED) {
            mChooseIcon.setImageDrawable(getResources().getDrawable(R.drawable.item_kddd_new_choose));
            mChooseNote.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_no_choose)));
        } else {
            mChooseIcon.setImageDrawable(getResources().getDrawable(R.drawable.item_kddd_new_choosed));
            mChooseNote.setText(SHTApp.getForeign(getResources().getString(R.string.item_kddd_new_choosed)));
        }
    }

    /**
     * 删除订单
     */
    private void showDialog() {
        // The confirm dialog is built once and reused. Its OK handler calls deleteOrder, which
        // reads mDeleteId at that moment, so it always acts on the most recently chosen row.
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(SHTApp.getForeign("删除"));
            interactiveDialog.setSummary(SHTApp.getForeign("确定删除此订单吗？"));
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    deleteOrder();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!interactiveDialog.isShowing()) {
            interactiveDialog.show();
        }
    }

    private int chooseIndex = 0;

    /**
     * Builds one tab view. The tab's index becomes chooseIndex when it is tapped, and its model
     * supplies the status sent with list requests.
     */
    private View getTitleView(final int index, final OrderNewModel titileModel) {
        View view = mInflater.inflate(R.layout.item_mainjain_title, null);
        final TextView name = view.findViewById(R.id.name);
        final View line = view.findViewById(R.id.lines);
        final TextView count = view.findViewById(R.id.count);
        name.setText(titileModel.getText());
        // Badge rule: no badge for 0 or less, the exact number from 1 to 99, and "99+" above that.
        // For example, 150 shows "99+" and 7 shows "7".
        if (titileModel.getNums() > 0) {
            count.setVisibility(View.VISIBLE);
            if (titileModel.getNums() > 99) {
                count.setText("99+");
            } else {
                count.setText(titileModel.getNums() + "");
            }
        } else {
            count.setVisibility(View.GONE);
        }
        if (index == chooseIndex) {
            name.setTextColor(Color.BLACK);
            line.setBackgroundColor(SHTApp.mobile_head_color);
        } else {
            name.setTextColor(Color.parseColor("#666666"));
            line.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight from the tab at the old chooseIndex before highlighting
                // this one. This relies on that index still being a child of mTitleAdd.
                View child = mTitleAdd.getChildAt(chooseIndex);
                TextView childName = child.findViewById(R.id.name);
                childName.setTextColor(Color.parseColor("#666666"));
                View childLine = child.findViewById(R.id.lines);
                childLine.setBackgroundColor(Color.TRANSPARENT);
                name.setTextColor(Color.BLACK);
                line.setBackgroundColor(SHTApp.mobile_head_color);
                if (titileModel.getNums() > 0) {
                    if (titileModel.getNums() > 99) {
                        count.setVisibility(View.VISIBLE);
                        count.setText("99+");
                    } else {
                        count.setVisibility(View.VISIBLE);
                        count.setText(titileModel.getNums() + "");
                    }
                }
                chooseIndex = index;
                mStatus = titileModel.getStatus();
                // autoRefresh fires onRefresh, which resets mPage to 1 and reloads with the
                // mStatus just set.
                mRefresh.autoRefresh();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls the strip so the chosen tab's left edge sits 100 pixels from the
                        // strip's left edge. This runs after a 5 ms delay instead of at once.
                        mHSTitle.scrollTo(mTitleAdd.getChildAt(chooseIndex).getLeft() - 100, 0);
                    }
                }, 5);
            }
        });
        return view;
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Sends mDeleteId as "id", and sends it only when it is non-empty. The row and badge
        // change only when errorCode is 0. Any other code, or a network error, just hides the
        // progress dialog.
        showProgressDialog(SHTApp.getForeign("正在删除") + "...");
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.deleteOrder(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    hideProgressDialog();
                    JSONObject json = new JSONObject(response);
                    int errorCode = json.optInt("errorCode");
                    if (errorCode == 0) {
                        // The badge adjusted is the one on the currently highlighted tab, taken
                        // from chooseIndex.
                        View childAt = mTitleAdd.getChildAt(chooseIndex);
                        if (childAt != null) {
                            TextView countText = childAt.findViewById(R.id.count);
                            String s = countText.getText().toString();
                            // The badge text is the only count kept here, so it is parsed back and
                            // lowered by one. Below zero it is set to 0 and hidden. The capped
                            // "99+" text holds no exact count, so it is left as it is.
                            if (!"99+".equals(s)) {
                                int count = Utils.stringToInt(s);
                                count--;
                                if (count < 0) {
                                    count = 0;
                                    countText.setVisibility(View.GONE);
                                }
                                countText.setText(count + "");
                            }
                        }
                        // Removes the row by the position stored when delete was tapped. This
                        // assumes the adapter list has not been reloaded in between.
                        mAdapter.getList().remove(mDeletePosition);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // The same common fields that setParamsOfGetOrder adds to list requests, without
                // the page, status or type.
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    params.put("ticket", SHTApp.ticket);
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value))
                    params.put("now_lang", SHTApp.now_lang_value);
                if (!TextUtils.isEmpty(mDeleteId)) {
                    params.put("id", mDeleteId);
                }
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 显示评价
     */
    private void showDialog(final String str, final String url) {
        // Built once, so setDesc and the OK handler's URL are fixed by the first call. Later calls
        // only show the existing dialog again.
        if (showPJDialog == null) {
            showPJDialog = new ShowPJDialog(this);
            showPJDialog.setDesc(str);
            showPJDialog.setOnDialogClickListener(new OnDialogClickListener() {

                @Override
                public void onOk() {
                    Intent i = new Intent(KKDDActivity_NewVersion.this, WebViewActivity.class);
                    i.putExtra("url", url);
                    startActivity(i);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!showPJDialog.isShowing()) {
            showPJDialog.show();
        }
    }

    /**
     * isLoader selects append mode, used by load-more, or replace mode for all other callers.
     */
    private void getAllOrders(final boolean isLoader) {
        // 取消在队列中的所有请求
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getOrderList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refreshOrder(response, isLoader);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoader) {
                    // Undoes onLoadMore's increment, so the next load-more asks for the same page
                    // again.
                    mPage--;
                }
                Toast(SHTApp.getForeign("数据请求失败！"));
                mRefresh.refreshComplete();
                mRefresh.loadMoreComplete();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Adds the drawer's business type, or omits it when getSelectedBusinessType
                // returns null.
                return setParamsOfGetOrder(getSelectedBusinessType());
            }
        };
        //设置标签，根据Tag取消请求
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 设置获取订单列表参数
     *
     * @param orderType 订单筛选类型
     */
    private Map<String, String> setParamsOfGetOrder(String orderType) {
        // The type key is included only for a non-empty orderType, so getOrderTYpe's "" and a null
        // filter both leave it out.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderType)) {
            params.put("type", orderType);
        }
        params.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket))
            params.put("ticket", SHTApp.ticket);
        params.put("app_type", "2");
        // now_lang is always written here, and then written again with the same value only when it
        // is non-empty.
        params.put("now_lang", SHTApp.now_lang_value);
        params.put("now_city", SHTApp.area_id);
        params.put("app_version", SHTApp.versionCode + "");
        // page and status come from the shared fields at the moment this map is built.
        params.put("page", mPage + "");
        if (!TextUtils.isEmpty(SHTApp.now_lang_value))
            params.put("now_lang", SHTApp.now_lang_value);
        params.put("status", mStatus + "");
        return params;
    }

    private void refreshOrder(String response, boolean isLoader) {
        hideProgressDialog();
        AllOrderContentModel contentModel = SHTApp.gson.fromJson(response.toString(), AllOrderContentModel.class);
        // Success requires both errorCode 0 and errorMsg "success". Anything else shows errorMsg
        // as a toast and only stops the refresh and load-more spinners.
        if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")) {
            mIsLoadCompleted = true;
            List<AllOrderModel> lists = contentModel.getResult();
            int count = 0;
            if (lists == null || lists.size() == 0) {
                mNoDate.setVisibility(View.VISIBLE);
            } else {
                count = lists.size();
                mNoDate.setVisibility(View.GONE);
            }
            // A page of 10 or more rows is taken to mean more may follow. For example, 10 rows
            // enable load-more, and 7 rows, or an empty result, disable it.
            if (count >= 10) {
                mRefresh.setLoadMoreEnabled(true);
            } else {
                mRefresh.setLoadMoreEnabled(false);
            }
            if (isLoader) {
                if (lists != null) {
                    // Append mode adds the new rows after the existing ones. Replace mode swaps
                    // the whole list and scrolls back to the first row.
                    mAdapter.getList().addAll(lists);
                }
                mRefresh.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setList(lists);
                mRefresh.refreshComplete();
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
            }
            mListView.setFocusable(false);
        } else {
            if (contentModel != null) {
                Toast(contentModel.getErrorMsg());
            }
            mRefresh.refreshComplete();
            mRefresh.loadMoreComplete();
        }
    }

    public void onDestroy() {
        hideProgressDialog();
        // Cancels both tagged request groups, so no callback touches this activity's views after
        // it is destroyed.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(BUSINESS_TYPE);
        AppManager.getAppManager().finishActivity(KKDDActivity_NewVersion.class);
        super.onDestroy();
    }

    private void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String strContent, boolean isCancel) {
        // No-op until onCreate has created mDialog.
        if (mDialog == null) return;
        mDialog.setMessage(strContent);
        mDialog.setCancelable(isCancel);
        mDialog.show();
    }

    public void updateProgressContent(String strContent) {
        if (mDialog != null) {
            mDialog.setMessage(strContent);
        }
    }

    public void showProgressDialog(String strProgress) {
        showProgressDialog(strProgress, true);
    }

    public void hideProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.te_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both the request code and the result code are 88.
        if (requestCode == 88 && resultCode == 88) {
            mRefresh.autoRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and getAllOrders lowers it again if the request
        // fails.
        mPage++;
        getAllOrders(true);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getAllOrders(false);
    }

    @OnClick({R.id.btn_confirm, R.id.ll_search_orders, R.id.tv_choose_note, R.id.btn_reset, R.id.ll_choose_orders, R.id.rl_drawer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Closing the drawer triggers onDrawerClosed, which runs the filtered or
                // unfiltered reload.
                mDLChoose.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_reset:
                // Reset only clears the selection and the grid highlight. The list reloads
                // unfiltered once the drawer closes.
                mBusinessTypeSelected = UNSELECTED;
                updateGridView(mBusinessTypeSelected);
                changeSelectStatus();
                break;
            case R.id.ll_search_orders:
                startActivity(new Intent(this, SearchOrderActivity.class));
                break;
            case R.id.tv_choose_note:
                // Opening the drawer triggers onDrawerOpened, which fetches the business types.
                mDLChoose.openDrawer(Gravity.RIGHT);
                Log.i(TAG, "select = " + mBusinessTypeSelected);
                break;
        }
    }

    /**
     * 获取分类列表
     */
    private void getBusinessTypeList() {
        // Each result entry adds its "value" to the ordered list and maps it to its "name". The
        // grid is rebuilt only after the whole array has parsed. An empty result, or a JSON error,
        // leaves the grid as it was.
        VolleyRequest.get(UrlUtil.getBusinessTypeList(), BUSINESS_TYPE, result -> {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray jsonArray = jo.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String type_id = jsonArray.getJSONObject(i).getString("name");
                        String type_name = jsonArray.getJSONObject(i).getString("value");
                        //做成对应
                        mBusinessTypeMap.put(type_name, type_id);
                        //列表获取订单时，使用
                        mBusinessTypeList.add(type_name);
                    }
                    showBusinessType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showBusinessType() {
        mBusinessTypeAdapter = new BusinessTypeAdapter(this, mBusinessTypeList);
        // Reapplies a selection kept from an earlier drawer session to the new adapter.
        if (mBusinessTypeSelected > -1) {
            mBusinessTypeAdapter.setSelection(mBusinessTypeSelected);
        }
        mGvBusinessType.setAdapter(mBusinessTypeAdapter);
        //设置点击事件
        mGvBusinessType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "position =" + position);
                // A tap only moves the highlight and records the position. Nothing is fetched
                // until the drawer closes.
                updateGridView(position);
                mBusinessTypeSelected = position;
            }
        });
    }

    private void updateGridView(int i) {
        mBusinessTypeAdapter.setSelection(i);
        mBusinessTypeAdapter.notifyDataSetChanged();
    }

    private String getSelectedBusinessType() {
        // Returns null when nothing is selected or when the type list has not been reloaded yet.
        // The caller then sends no type filter.
        if (mBusinessTypeSelected == UNSELECTED || mBusinessTypeSelected >= mBusinessTypeList.size()) {
            return null;
        }
        return mBusinessTypeMap.get(mBusinessTypeList.get(mBusinessTypeSelected));
    }

    /**
     * 根据订单类型，获取订单列表
     *
     * @param type 订单筛选类型
     */
    private void getOrderListByType(String type) {
        // The params are built now, so page and status are the values at call time. The result
        // always replaces the list, and load-more is never used here.
        Map<String, String> params = setParamsOfGetOrder(type);
        VolleyRequest.post(UrlUtil.getOrderList(), TAG, new VolleyRequest.VolleyPostCallback() {
            @Override
            public void onPostSuccess(String result) {
                refreshOrder(result, false);
            }

            @Override
            public void onPostFailed() {
                Toast(SHTApp.getForeign("数据请求失败！"));
                mRefresh.refreshComplete();
                mRefresh.loadMoreComplete();
                hideProgressDialog();
            }
        }, params);
    }


    private void getOrderTYpe() {
        Map<String, String> params = setParamsOfGetOrder("");
        // The status request has an empty tag, and its failure callback does nothing, so the tabs
        // keep whatever they showed before.
        VolleyRequest.post(UrlUtil.getOrderStatus(), "", new VolleyRequest.VolleyPostCallback() {
            @Override
            public void onPostSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                // Two response shapes are accepted. An object holding "list" and "other" arrays
                // fills both lists. A plain array fills only the tabs and leaves mOtherList
                // unchanged.
                if (jsonObject.get("result") instanceof JSONObject) {
                    mOrderList = gson.fromJson(((JSONObject) jsonObject.get("result")).get("list").toString(), new TypeToken<List<OrderNewModel>>() {
                    }.getType());
                    mOtherList = gson.fromJson(((JSONObject) jsonObject.get("result")).get("other").toString(), new TypeToken<List<OrderNewModel>>() {
                    }.getType());
                } else {
                    mOrderList = gson.fromJson(jsonObject.get("result").toString(), new TypeToken<List<OrderNewModel>>() {
                    }.getType());
                }
                setOrderType();
            }

            @Override
            public void onPostFailed() {

            }
        }, params);
    }

    private void setOrderType() {
        // Tabs are rebuilt only when the new list is non-empty, so an empty response keeps the old
        // tabs.
        if (mOrderList != null && mOrderList.size() != 0) {
            int size = mOrderList.size();
            mTitleAdd.removeAllViews();
            for (int i = 0; i < size; i++) {
                OrderNewModel orderNewModel = mOrderList.get(i);
                mTitleAdd.addView(getTitleView(i, orderNewModel));
            }
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 5 ms delay, scrolls the highlighted tab into place, using the same
                // 100-pixel inset as a tab tap. It is skipped when chooseIndex has no matching
                // child.
                View child = mTitleAdd.getChildAt(chooseIndex);
                if (child != null) {
                    mHSTitle.scrollTo(child.getLeft() - 100, 0);
                }
            }
        }, 5);
        // The "other orders" trigger is shown only when there is at least one extra entry for its
        // popup.
        if (mOtherList != null && mOtherList.size() != 0) {
            mLlOtherOrder.setVisibility(View.VISIBLE);
        } else {
            mLlOtherOrder.setVisibility(View.GONE);
        }
    }


}
