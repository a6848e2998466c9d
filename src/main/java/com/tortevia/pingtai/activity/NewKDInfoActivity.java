/*
 * Shows a paged list of nearby shops that the user can filter by category, sort order and delivery
 * type, and opens shops, category pages or a barcode search from it. On startup, ininlayout builds
 * the views and fills the app-wide category, sort and type lists through doAction if they are
 * empty. It then either asks for location permission, which leads to initLocation and
 * MyLocationListener, or refreshes at once when coordinates are already stored in SHTApp. Each
 * refresh or load-more goes through getCaiNiXiHuanList, which sends the current page, coordinates
 * and the chosen filter urls, then fills the adapter and may rebuild the paged icon menu. The
 * fields page, isLoading and isHasNextPag are shared by the list's idle listener, the scroll view
 * listener and the response handlers, and together they keep one page load in flight at a time.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.alleFen.utils.ListUtil;
import com.alleFen.wighet.ListViewForScrollView;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDSJNewAdapter;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CategoryFatherModel;
import com.tortevia.pingtai.model.CategorySonModel;
import com.tortevia.pingtai.model.KDContentModel;
import com.tortevia.pingtai.model.KDFindCategoryModel;
import com.tortevia.pingtai.model.KDFirstPageResultModel;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.model.KDNewContentModel;
import com.tortevia.pingtai.model.KDNewResultModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.model.SpecialModel;
import com.tortevia.pingtai.popupwindow.KDPopupWindow;
import com.tortevia.pingtai.popupwindow.KDSendTypePopWindow;
import com.tortevia.pingtai.popupwindow.KDSortPopWindow;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewKDInfoActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Broadcast action for a change in location providers. The receiver below listens for it so it
     * can start locating once location services are turned on.
     */
    protected static final String ACTION_GPS = "android.location.PROVIDERS_CHANGED";
    /**
     * Request code for the location permission. onRequestPermissionsResult starts initLocation
     * when the first result for this code is a grant.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the camera permission. When it is granted, onRequestPermissionsResult opens
     * the scanner directly.
     */
    private static final int REQUEST_CODE_ASK_OPENCAMERA = 99;
    /**
     * Volley tags. Each request method cancels every queued request with its own tag before adding
     * a new one: SEARCHTAG for barcode lookups, TAG for the category and config requests, TAG2 for
     * the shop list.
     */
    private static final String SEARCHTAG = "SEARCHTAG";
    private static final String TAG = "getList";
    private static final String TAG2 = "NewKDInfoActivity";
    /**
     * Position in SHTApp.category_list of the parent category that matches cat_url. MyThread sets
     * it, and message 1 and the category popup read it.
     */
    private int ChooseIndex;
    /**
     * Cached y offset for the popups on Android N and later. A value of 0 means getHieght has not
     * computed it yet.
     */
    int popupHeight;
    private KDSJNewAdapter adapter;
    private String cat_url;
    private TextView edit_top;
    private LinearLayout eightLayout;
    private View footerView;
    /**
     * Taken from the last successful shop-list response. It is sent back with the next list
     * request and handed to the search screen.
     */
    private String hot_keywords_time;
    private View img_near_arrow;
    private View img_near_arrow2;
    private LayoutInflater inflater;
    private InteractiveDialog interactiveDialogLocation;
    /**
     * Set before opening the manual address screen. onResume clears it and reloads the list once
     * when the user comes back.
     */
    boolean isJumpChangeAddress;
    private KDPopupWindow kdPopupWindow;
    private KDSendTypePopWindow kdSendTypePopWindow;
    private LinearLayout li_fenlei;
    private LinearLayout li_progress;
    /**
     * Replaced on each initLocation call. The listener stops it after its first callback, and
     * onDestroy stops it as well.
     */
    LocationClient locationClient;
    /**
     * The "turn on location" dialog. The broadcast receiver dismisses it once location services
     * report as on.
     */
    InteractiveDialog mInteractiveDlg;
    /**
     * Entries of the paged icon menu. A cell on menu page p, slot n, maps to index p*10+n, which
     * myGetView and onClickItem use.
     */
    private List<KDFindCategoryModel> menuList;
    private LinearLayout menupoints;
    private ListViewForScrollView mlistview;
    private ViewPager mymenu;
    private String name;
    private NestedScrollView nest_scroll_view;
    private View re_no_locate_perssion;
    private CanRefreshLayout refresh;
    private KDSortPopWindow sortPopWindow;
    private String sort_url;
    /**
     * The special list and the two titles are filled by doActionNew and handed to the
     * delivery-type popup, which reads them only when it is first built.
     */
    private List<SpecialModel> special_list;
    private String special_list_title;
    private String special_url;
    private TextView te_fenlei;
    private TextView te_paixu;
    private TextView te_sendtype;
    private TextView title;
    private TextView tv_hand_locate;
    private TextView tv_location_fail;
    private TextView tv_near_count;
    private TextView tv_relocate;
    private String type_list_title;
    private String type_url;
    /**
     * Holds one inflated menu page for each ten menu entries. It is rebuilt on every initMainMenu
     * call.
     */
    private List viewListMain;
    private String village_id;
    /**
     * Side length in pixels of each page-indicator dot, read from a dimension resource.
     */
    private int pointSize;
    /**
     * One-based page of the shop list. It is reset to 1 for a refresh or a new filter and raised
     * before a load-more. The error listener lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Copied from the response's has_more flag. Both scroll listeners check it before loading the
     * next page.
     */
    private boolean isHasNextPag = false;
    /**
     * Set to true before a load-more request and cleared on every response path. Without it, the
     * two scroll listeners could ask for the same page twice.
     */
    private boolean isLoading = false;
    /**
     * Hot search keywords from the latest list response. They are sent back space-joined and
     * passed to the search screen.
     */
    private List<String> hot_keywords = new ArrayList<>();
    /**
     * Handler made with the no-argument constructor while the activity is built, so it uses that
     * thread's looper. MyThread posts message 1 here so the view updates run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Message 1 comes from MyThread after it has resolved cat_url. It moves the
                // category popup's selection to ChooseIndex, and the title and the category label
                // both show name.
                case 1:
                    if (kdPopupWindow != null) {
                        kdPopupWindow.setSelectIndex(ChooseIndex);
                    }
                    String s = title.getText().toString().trim();
                    if (!TextUtils.isEmpty(s) && s.equals(SHTApp.getForeign("分类选择")) && !TextUtils.isEmpty(name)
                            && !SHTApp.isComeFromCommunity) {
                        title.setText(name);
                        te_fenlei.setText(name);
                    } else {
                        title.setText(name);
                        te_fenlei.setText(name);
                    }
                    break;
                // Message 7 is sent 500 ms after a successful list load and turns pull-to-refresh
                // back on.
                case 7:
                    refresh.setRefreshEnabled(true);
                    break;
            }
        }
    };
    /**
     * Reacts only to the provider-change action. When Utils.isOPen reports location as on, it
     * closes the open-location dialog and starts a new location request.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_GPS)) {
                if (Utils.isOPen(NewKDInfoActivity.this)) {
                    if (mInteractiveDlg != null && mInteractiveDlg.isShowing()) {
                        mInteractiveDlg.dismiss();
                    }

                    initLocation();
                }
            }
        }
    };
    /**
     * Index of the menu page whose dot is currently red. initMainMenu resets it to 0 whenever the
     * pages are rebuilt.
     */
    private int prePositionMain = 0;

    /**
     * One listener instance is shared by every LocationClient this activity creates, so
     * initLocation and onDestroy can unregister it from the old client.
     */
    BDLocationListener myListener = new MyLocationListener();

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops on every callback, including a null or zero fix. A failed fix is therefore not
            // retried until the user taps relocate or location is turned on again.
            locationClient.stop();
            // A latitude or longitude of exactly 0 counts as no fix, and nothing is stored or
            // refreshed.
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                LocateModel locate = new LocateModel();
                String locationDescrib = location.getLocationDescribe();
                locate.cityName = location.getCity();
                // When the latitude's decimal text contains "4.9E", both coordinates are stored as
                // 0.0. Later checks then treat them as no location of their own.
                if (("" + location.getLatitude()).contains("4.9E")) {
                    locate.lat = 0.0;
                    locate.lng = 0.0;
                } else {
                    locate.lat = location.getLatitude();
                    locate.lng = location.getLongitude();
                }
                locate.locateName = locationDescrib;
                // These app-wide fields hold the coordinates of their own. Every request in this
                // screen reads them before it falls back to Lat and Log_2.
                SHTApp.LatKD = locate.lat;
                SHTApp.LogKD = locate.lng;
                // Hides the no-location panel and asks the refresh layout to refresh. Its listener
                // is this activity's onRefresh, which reloads page 1 with the new coordinates.
                re_no_locate_perssion.setVisibility(View.GONE);
                refresh.autoRefresh();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a return from the manual address screen. The flag is cleared first, so
        // later resumes do not reload again.
        if(isJumpChangeAddress){
            isJumpChangeAddress=false;
            refresh.autoRefresh();
        }
    }

    /**
     * Fetches the special-offer list and its titles for the delivery-type popup. Only the response
     * listener of doAction calls it, so when the category list was already cached at startup this
     * request is not sent.
     */
    private void doActionNew() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD_new(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        KDNewContentModel model = SHTApp.gson.fromJson(response, KDNewContentModel.class);
                        // Stores data only when errorCode is 0 and errorMsg is exactly "success".
                        // Any other reply leaves the earlier values, or null, in place.
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            KDNewResultModel result = model.getResult();
                            special_list = result.getSpecial_list();
                            type_list_title = result.getType_list_title();
                            special_list_title = result.getSpecial_list_title();
                        }
                        hideProgressDialog();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }

        }) {
            // Coordinate choice: LatKD and LogKD when LogKD is non-zero, else Lat and Log_2 when
            // both are non-zero, else no coordinates at all. For example, LogKD 0 with Lat 31.2
            // and Log_2 121.5 sends lat "31.2" and lng "121.5".
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("app_version", SHTApp.versionCode + "");
                map.put("now_city", SHTApp.area_id);

                if (!TextUtils.isEmpty(SHTApp.now_shop_city))
                    map.put("now_shop_city", SHTApp.now_shop_city);

                if (!TextUtils.isEmpty(SHTApp.now_lang_value))
                    map.put("now_lang", SHTApp.now_lang_value);
                map.put("city_id", SHTApp.area_id);
                if (SHTApp.LogKD != 0) {
                    map.put("user_lat", SHTApp.LatKD + "");
                    map.put("user_long", SHTApp.LogKD + "");
                    map.put("lat", "" + SHTApp.LatKD + "");
                    map.put("lng", "" + SHTApp.LogKD + "");
                } else if (SHTApp.Lat != 0 && SHTApp.Log_2 != 0) {
                    map.put("user_lat", SHTApp.Lat + "");
                    map.put("user_long", SHTApp.Log_2 + "");
                    map.put("lat", "" + SHTApp.Lat + "");
                    map.put("lng", "" + SHTApp.Log_2 + "");
                }
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Loads the category, sort and delivery-type lists into static fields on SHTApp, which later
     * instances of this screen reuse. On success it goes on to doActionNew and starts MyThread to
     * resolve cat_url against the new category list.
     */
    private void doAction() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        KDContentModel model = SHTApp.gson.fromJson(response, KDContentModel.class);
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            SHTApp.category_list = model.getResult().getCategory_list();
                            SHTApp.sort_list = model.getResult().getSort_list();
                            SHTApp.type_list = model.getResult().getType_list();
                            doActionNew();
                            MyThread thread = new MyThread();
                            thread.start();
                        }
                        hideProgressDialog();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this config request shows a failure toast. The other requests in this
                // screen just hide the progress dialog.
                Toast.makeText(NewKDInfoActivity.this, SHTApp.getForeign("数据请求失败！"), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }

        }) {
            // Unlike the list and special requests, this one always sends LatKD and LogKD, even
            // when they are 0.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("lat", SHTApp.LatKD + "");
                map.put("lng", SHTApp.LogKD + "");
                if (!TextUtils.isEmpty(SHTApp.now_shop_city))
                    map.put("now_shop_city", SHTApp.now_shop_city);
                map.put("app_version", SHTApp.versionCode + "");
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Builds the screen once. refresh, adapter and mlistview are set before the first doAction,
     * autoRefresh or permission request, because their callbacks use them.
     */
    @Override
    public void ininlayout() {
        inflater = LayoutInflater.from(this);
        mymenu = findViewById(R.id.mymenu);
        nest_scroll_view = findViewById(R.id.nest_scroll_view);
        initScrollListener();
        // getDimension returns a float in pixels. The cast drops the fraction, for example 6.5
        // becomes 6.
        pointSize = (int) getResources().getDimension(R.dimen.margintop6);
        village_id = getIntent().getStringExtra("village_id");
        re_no_locate_perssion = findViewById(R.id.re_no_locate_perssion);
        TextView tv_saomagou = findViewById(R.id.tv_saomagou);
        edit_top = findViewById(R.id.edit_top);
        tv_saomagou.setText(SHTApp.getForeign("扫码购"));
        edit_top.setHint(SHTApp.getForeign("请输入商家、商品名称"));
        tv_hand_locate = findViewById(R.id.tv_hand_locate);
        tv_relocate = findViewById(R.id.tv_relocate);
        tv_location_fail = findViewById(R.id.tv_location_fail);
        ((TextView) findViewById(R.id.edit_top)).setText(SHTApp.getForeign("请输入商家、商品名称"));
        tv_hand_locate.setText(SHTApp.getForeign("手动定位"));
        tv_relocate.setText(SHTApp.getForeign("重新加载"));
        tv_location_fail.setText(SHTApp.getForeign("定位失败"));
        menupoints = findViewById(R.id.menupoints);
        tv_relocate.setOnClickListener(this);
        tv_hand_locate.setOnClickListener(this);
        AppManager.getAppManager().addActivity(this);
        changeBackgroundResources(findViewById(R.id.parent));
        findViewById(R.id.top_backs).setOnClickListener(this);
        findViewById(R.id.re_search).setOnClickListener(this);
        // In community mode the search bar and the category bar are hidden, and the title is fixed
        // to a set label in place of the intent's name.
        if (SHTApp.isComeFromCommunity) {
            findViewById(R.id.re_search).setVisibility(View.GONE);
        }
        title = findViewById(R.id.title);
        name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        if (SHTApp.isComeFromCommunity) {
            title.setText(SHTApp.getForeign("周边快店"));
        }
        tv_near_count = findViewById(R.id.tv_near_count);
        img_near_arrow = findViewById(R.id.img_near_arrow);

        findViewById(R.id.re_fenlei).setOnClickListener(this);
        findViewById(R.id.re_paixu).setOnClickListener(this);
        findViewById(R.id.re_sendtype).setOnClickListener(this);

        te_fenlei = findViewById(R.id.te_fenlei);
        te_fenlei.setText(SHTApp.getForeign("全部分类"));
        te_paixu = findViewById(R.id.te_paixu);
        te_paixu.setText(SHTApp.getForeign("智能排序"));
        te_sendtype = findViewById(R.id.te_sendtype);
        te_paixu.setText(SHTApp.getForeign("智能排序"));
        te_sendtype.setText(SHTApp.getForeign("配送类型"));
        // Overwrites the default category label with the intent's name. A missing extra leaves the
        // label empty until message 1 sets it.
        te_fenlei.setText(getIntent().getStringExtra("name"));
        li_fenlei = findViewById(R.id.li_fenlei);
        if (SHTApp.isComeFromCommunity) {
            li_fenlei.setVisibility(View.GONE);
        }

        // Only the part before the first "&" is kept. For example, "12&type=3" becomes "12", and a
        // url with no "&" is kept whole.
        cat_url = getIntent().getStringExtra("cat_url");
        if (!TextUtils.isEmpty(cat_url))
            cat_url = cat_url.split("&")[0];
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);
        mlistview = findViewById(R.id.mlistview);
        adapter = new KDSJNewAdapter(getApplicationContext());
        // The loading row is a list footer, so the list has one more row than the adapter data.
        // The item click check and the bottom check in the idle listener both rely on this.
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading2, null);
        ((TextView) footerView.findViewById(R.id.loadstate_tv)).setText(SHTApp.getForeign("正在加载..."));
        li_progress = footerView.findViewById(R.id.li_progress);
        li_progress.setVisibility(View.GONE);
        mlistview.addFooterView(footerView);
        mlistview.setAdapter(adapter);
        // The category list lives in SHTApp across instances. It is fetched only when it is null
        // or empty; otherwise MyThread resolves the name from the cached list at once.
        if (SHTApp.category_list == null || SHTApp.category_list.size() == 0) {
            doAction();
        } else {
            MyThread thread = new MyThread();
            thread.start();
        }
        // When neither coordinate pair is complete, the permission request leads to initLocation
        // on grant. Otherwise the list loads right away with the stored coordinates.
        if ((SHTApp.LatKD == 0 || SHTApp.LogKD == 0) && (SHTApp.Lat == 0 || SHTApp.Log_2 == 0)) {
            requestPermissions(getLocatePermissions());
        } else {
            refresh.autoRefresh();
        }
        mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 滚动状态改变时调用的方法
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (!isLoading && view.getLastVisiblePosition() == (view.getCount() - 1) && isHasNextPag) {
                            // Reached only when scrolling stops with the footer, the last row,
                            // visible, no load in flight, and a further page reported. The flag is
                            // set before the request so a second idle event cannot repeat it.
                            isLoading = true;
                            page++;
                            getCaiNiXiHuanList(true);
                        }
                        break;
                    //拖动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    //滑行
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the data size is the footer row, so a tap on it does
                // nothing.
                if (position == adapter.getList().size()) {
                    return;
                }
                Intent intent = new Intent(NewKDInfoActivity.this, NewKDOrderActivity_NewVison.class);
                KDSJModel model = adapter.getList().get(position);
                intent.putExtra("name", model.getName());
                intent.putExtra("model", model);
                intent.putExtra("store_id", model.getStore_id());
                startActivity(intent);
            }
        });
        findViewById(R.id.li_saomago).setOnClickListener(this);
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired.
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_GPS);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Opens the scanner with request code 3 if the camera permission is already granted; otherwise
     * it asks for it. The scan result comes back through onActivityResult.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPENCAMERA);
        } else {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(openCameraIntent, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry of grantResults is checked. An empty array, which happens when the
        // request is cancelled, counts as a denial.
        switch (requestCode) {
            case REQUEST_CODE_ASK_OPENCAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 3);

                } else {
                    Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A location grant starts locating. A denial does nothing here, and the
                    // no-location panel stays as it is.
                    initLocation();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees every result first. After that, any result that carries data,
        // whatever its request code, is treated as a scan, and its "Code" extra goes to doSearch.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String sysCode = data.getStringExtra("Code");
            doSearch(sysCode);
        }
    }

    /**
     * Looks up a scanned barcode. When the result object has a non-empty name, it opens the search
     * screen with the code and that name. An empty reply, a missing result or name, or bad JSON
     * all end in the not-found toast, while a network error only hides the progress dialog.
     */
    private void doSearch(final String sysCode) {
        SHTApp.getHttpQueue().cancelAll(SEARCHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.doSearch(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                JSONObject result = json.optJSONObject("result");
                                if (result != null) {
                                    String name = result.optString("name");
                                    if (!TextUtils.isEmpty(name)) {
                                        Intent intent = new Intent(NewKDInfoActivity.this, KDSearchActivity_DIANWAI.class);
                                        intent.putExtra("sysCode", sysCode);
                                        intent.putExtra("name", name);
                                        startActivity(intent);
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Toast.makeText(NewKDInfoActivity.this, SHTApp.getForeign("没有搜索到商品"), Toast.LENGTH_SHORT).show();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }

        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("barcode", sysCode);
                return map;
            }

        };
        request.setTag(SEARCHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Each filter button builds its popup only on the first tap. Later taps reuse it with the data
     * it was given then, so lists loaded afterwards do not reach an already built popup.
     */
    @Override
    public void onClick(View v) {
        int h;
        switch (v.getId()) {
            case R.id.li_saomago:
                // Repeats the check in openCamera. Either way, a missing permission leads to the
                // same request code.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPENCAMERA);
                } else {
                    openCamera();
                }
                break;
            case R.id.re_fenlei:
                te_fenlei.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.listup2, 0);
                if (kdPopupWindow == null) {
                    kdPopupWindow = new KDPopupWindow(this);
                    kdPopupWindow.setSelectIndex(ChooseIndex);
                    kdPopupWindow.setData(SHTApp.category_list);
                    kdPopupWindow.setPopurwindow(new InterFaces.closePopurwindow() {
                        @Override
                        public void closePopurWindow(String label, String url) {
                            // A new category clears paging back to page 1. Each list request
                            // cancels any pending TAG2 request, so of the refresh and the direct
                            // call, only the last list load delivers.
                            cat_url = url;
                            page = 1;
                            refresh.autoRefresh();
                            te_fenlei.setText(label);
                            getCaiNiXiHuanList(false);
                        }
                    });
                    kdPopupWindow.setCallBack(new InterFaces.dismissCallBack() {
                        @Override
                        public void callBack() {
                            te_fenlei.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.listdown, 0);
                        }
                    });
                }
                // Below Android N the popup drops down under the filter bar. From N on it is
                // placed at the fixed y offset from getHieght, measured from the window's top.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!kdPopupWindow.isShowing()) {
                        kdPopupWindow.showAsDropDown(li_fenlei, 0, 0);
                    }
                } else {
                    if (!kdPopupWindow.isShowing()) {
                        kdPopupWindow.showAtLocation(li_fenlei, Gravity.NO_GRAVITY, 0, getHieght());
                    }
                }

                break;
            case R.id.re_paixu:
                te_paixu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.listup2, 0);
                if (sortPopWindow == null) {
                    sortPopWindow = new KDSortPopWindow(this);
                    // The popup height is 300 px when there is no sort list, otherwise the number
                    // of entries times the width40 dimension. If that dimension resolves to 80 px,
                    // 4 entries give 320 px.
                    if (SHTApp.sort_list == null || SHTApp.sort_list.size() == 0) {
                        h = 300;
                    } else {
                        int size = SHTApp.sort_list.size();
                        h = (int) (size * getResources().getDimension(R.dimen.width40));
                    }
                    sortPopWindow.setHeight(this);
                    sortPopWindow.setData(SHTApp.sort_list, h);
                    sortPopWindow.setPopurwindow(new InterFaces.closePopurwindow() {

                        @Override
                        public void closePopurWindow(String label, String url) {
                            sort_url = url;
                            page = 1;
                            refresh.autoRefresh();
                            te_paixu.setText(label);
                            getCaiNiXiHuanList(false);
                        }
                    });
                    sortPopWindow.setCallBack(new KDSortPopWindow.dismissCallBack2() {
                        @Override
                        public void callBack() {
                            te_paixu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.listdown, 0);
                        }
                    });
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!sortPopWindow.isShowing()) {
                        sortPopWindow.showAsDropDown(li_fenlei, 0, 0);
                    }
                } else {
                    if (!sortPopWindow.isShowing()) {
                        sortPopWindow.showAtLocation(li_fenlei, Gravity.NO_GRAVITY, 0, getHieght());
                    }
                }
                break;
            case R.id.re_search:
                Intent intent1 = new Intent(this, KDSearchActivity_DIANWAI.class);
                // Hands the latest hot keywords and their time to the search screen. The list is
                // cast to Serializable to fit the extra.
                intent1.putExtra("hot_keywords", (Serializable) hot_keywords);
                intent1.putExtra("hot_keywords_time", hot_keywords_time);
                startActivity(intent1);
                break;
            case R.id.re_sendtype:
                img_near_arrow.setSelected(true);
                if (kdSendTypePopWindow == null) {
                    kdSendTypePopWindow = new KDSendTypePopWindow(this);
                    int h2 = 300;
                    if (SHTApp.type_list != null && SHTApp.type_list.size() != 0) {
                        int size = SHTApp.type_list.size();
                        h2 = (int) (size * getResources().getDimension(R.dimen.width40));
                    }
                    kdSendTypePopWindow.setHeight(this);
                    kdSendTypePopWindow.setData(SHTApp.type_list, h2, special_list, type_list_title, special_list_title);
                    // The first overload sets the delivery type, its label and reloads. The
                    // four-argument one sets the type and special urls and a count badge, and
                    // leaves the reload to autoRefresh.
                    kdSendTypePopWindow.setPopurwindow(new InterFaces.closePopurwindowNew() {
                        public void closePopurWindow(String label, String url) {
                            type_url = url;
                            page = 1;
                            refresh.autoRefresh();
                            te_sendtype.setText(label);
                            getCaiNiXiHuanList(false);
                        }

                        @Override
                        public void closePopurWindow(String label, String url, String url2, int count) {
                            type_url = url;
                            page = 1;
                            special_url = url2;
                            refresh.autoRefresh();
                            // A count above zero shows the number on the badge. Zero or below
                            // hides it.
                            if (count > 0) {
                                tv_near_count.setText(count + "");
                                tv_near_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_near_count.setVisibility(View.GONE);
                            }
                        }
                    });
                    kdSendTypePopWindow.setCallBack(new KDSendTypePopWindow.dismissCallBack3() {
                        @Override
                        public void callBack() {
                            img_near_arrow.setSelected(false);
                        }
                    });
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!kdSendTypePopWindow.isShowing()) {
                        kdSendTypePopWindow.showAsDropDown(li_fenlei, 0, 0);
                    }
                } else {
                    if (!kdSendTypePopWindow.isShowing()) {
                        kdSendTypePopWindow.showAtLocation(li_fenlei, Gravity.NO_GRAVITY, 0, getHieght());
                    }
                }
                break;
            case R.id.top_backs:
                finish();
                break;
            case R.id.tv_hand_locate:
                // Set before leaving, so onResume reloads the list when the user returns from
                // choosing an address.
                isJumpChangeAddress=true;
                Intent intentLocate = new Intent(this, KDChangeAddressActivity.class);
                intentLocate.putExtra("addressName", "定位失败");
                startActivity(intentLocate);
                break;
            case R.id.tv_relocate:
                requestPermissions(getLocatePermissions());
                break;
        }
    }


    /**
     * Sums three fixed heights (50, 45 and 40 dp, run through Utils.dip2px), the status bar height
     * and 1 px. The sum is computed once and cached, so a later change in status bar height is not
     * picked up.
     */
    private int getHieght() {
        if (popupHeight == 0) {
            popupHeight = Utils.dip2px(50) + Utils.dip2px(45) + Utils.dip2px(40) + Utils.getStatusBarHeight(NewKDInfoActivity.this) + 1;
        }
        return popupHeight;
    }

    /**
     * Loads one page of shops. isLoadMore decides whether the rows are appended or replace the
     * list. It returns early, only completing the refresh, when all four stored coordinates are 0,
     * so the spinner does not hang without location.
     */
    private void getCaiNiXiHuanList(final boolean isLoadMore) {
        if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0 && SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
            refresh.refreshComplete();
            return;
        }
        SHTApp.getHttpQueue().cancelAll(TAG2);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Any reply, even a failed one, hides the no-location panel, because
                        // coordinates were already needed to send the request.
                        re_no_locate_perssion.setVisibility(View.GONE);
                        KDFitstPageContentModel model = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            KDFirstPageResultModel result = model.getResult();
                            // Theme 1 hides the filter bar and shows the icon menu when the slider
                            // list has entries. Any other theme shows the filters and hides the
                            // menu.
                            if (result.getTheme() == 1) {
                                li_fenlei.setVisibility(View.GONE);
                                if (ListUtil.notEmpty(result.getSlider_list())) {
                                    findViewById(R.id.hvp).setVisibility(View.VISIBLE);
                                    initMainMenu(result.getSlider_list());
                                }
                            } else {
                                li_fenlei.setVisibility(View.VISIBLE);
                                findViewById(R.id.hvp).setVisibility(View.GONE);
                            }
                            // has_more decides both whether scrolling may load the next page and
                            // whether the footer's progress row is shown.
                            if (result.isHas_more()) {
                                isHasNextPag = true;
                                if (li_progress.getVisibility() != View.VISIBLE)
                                    li_progress.setVisibility(View.VISIBLE);
                            } else {
                                if (li_progress.getVisibility() != View.GONE)
                                    li_progress.setVisibility(View.GONE);
                                isHasNextPag = false;
                            }
                            List<KDSJModel> list = result.getStore_list();
                            // A load-more appends to the adapter's current list. A refresh
                            // replaces the list, so paging has to start again from page 1.
                            if (isLoadMore) {
                                adapter.getList().addAll(list);
                                refresh.loadMoreComplete();
                            } else {
                                refresh.refreshComplete();
                                adapter.setList(list);
                            }
                            hot_keywords = result.getHot_keywords();
                            hot_keywords_time = result.getHot_keywords_time();
                            adapter.notifyDataSetChanged();
                            hideProgressDialog();
                            // Pull-to-refresh is turned back on half a second after a successful
                            // load.
                            mHandler.sendEmptyMessageDelayed(7, 500);
                            isLoading = false;
                        } else {
                            hideProgressDialog();
                            isLoading = false;
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                isLoading = false;
                // Only a failed load-more lowers the page, so the next scroll asks for the same
                // page again.
                if (isLoadMore) page--;
                refresh.loadMoreComplete();
                refresh.refreshComplete();
            }

        }) {
            // The coordinate choice depends on LatKD alone. If LatKD is 0, Lat and Log_2 are sent
            // even when LogKD is non-zero; otherwise LatKD and LogKD are sent.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                if (SHTApp.LatKD == 0) {
                    map.put("user_lat", SHTApp.Lat + "");
                    map.put("user_long", SHTApp.Log_2 + "");
                    map.put("lat", "" + SHTApp.Lat + "");
                    map.put("lng", "" + SHTApp.Log_2 + "");
                } else {
                    map.put("user_lat", SHTApp.LatKD + "");
                    map.put("user_long", SHTApp.LogKD + "");
                    map.put("lat", "" + SHTApp.LatKD + "");
                    map.put("lng", "" + SHTApp.LogKD + "");
                }
                map.put("page", page + "");
                // The hot keywords are joined with single spaces, so ["tea", "rice"] is sent as
                // "tea rice". An empty list sends no parameter.
                if (hot_keywords != null && hot_keywords.size() != 0) {
                    int size = hot_keywords.size();
                    StringBuffer joinedKeywords = new StringBuffer();
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            joinedKeywords.append(hot_keywords.get(i));
                        } else {
                            joinedKeywords.append(" ");
                            joinedKeywords.append(hot_keywords.get(i));
                        }
                    }
                    if (joinedKeywords.length() != 0) {
                        map.put("hot_keywords", joinedKeywords.toString());
                    }
                }
                if (!TextUtils.isEmpty(hot_keywords_time)) {
                    map.put("hot_keywords_time", hot_keywords_time);
                }

                if (!TextUtils.isEmpty(SHTApp.area_id))
                    map.put("now_city", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.area_id2))
                    map.put("now_city2", SHTApp.area_id2);
                // Each filter url set by a popup or by the intent is sent only when it is
                // non-empty. An unset filter leaves its parameter out entirely.
                if (!TextUtils.isEmpty(cat_url))
                    map.put("cat_url", cat_url);
                if (!TextUtils.isEmpty(sort_url))
                    map.put("sort_url", sort_url);

                if (!TextUtils.isEmpty(type_url))
                    map.put("type_url", type_url);
                if (!TextUtils.isEmpty(special_url))
                    map.put("special_url", special_url);
                return map;
            }
        };
        request.setTag(TAG2);
        SHTApp.getHttpQueue().add(request);
    }

    private void initScrollListener() {
        // Loads the next page whenever the scroll reaches exactly the bottom. Like the list's
        // idle listener, this path checks isLoading and isHasNextPag.
        nest_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //获取到内容高度
            int contentHeight = v.getChildAt(0).getMeasuredHeight();
            //NestedScrollView 的高度
            int nestedScrollViewMeasuredHeight = v.getMeasuredHeight();
            //滚动到底部
            if (scrollY == contentHeight - nestedScrollViewMeasuredHeight && !isLoading && isHasNextPag) {
                // Unlike the list's idle listener, this path goes through onLoadMore, which raises
                // page itself.
                isLoading = true;
                onLoadMore();
            }
        });
    }

    /**
     * Splits the menu into pages of ten, two rows of five. For example, 23 entries give r = 3 and
     * count = 3: pages 0 and 1 are full, and page 2 holds entries 20 to 22. An empty or null list
     * hides the menu and leaves the old pages in place.
     */
    private void initMainMenu(List<KDFindCategoryModel> menuList) {
        if (menuList == null || menuList.size() == 0) {
            findViewById(R.id.hvp).setVisibility(View.GONE);
            return;
        }
        this.menuList = menuList;
        viewListMain = new ArrayList();
        int size = menuList.size();
        int r = size % 10;
        int count = (r == 0 ? (size / 10) : size / 10 + 1);
        // Clears the dots from any earlier build and moves the red dot back to the first page,
        // matching the new adapter.
        menupoints.removeAllViews();
        prePositionMain = 0;
        for (int i = 0; i < count; i++) {

            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.activity_tenmenu, null);

            // A single page with at most five entries drops its second row and shrinks the pager
            // to the width100 dimension in height.
            if (count == 1 && size <= 5) {
                view.findViewById(R.id.halfView).setVisibility(View.GONE);
                findViewById(R.id.hvp).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDimension(R.dimen.width100))));
            }
            viewListMain.add(view);
            View pointView = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointSize, pointSize);
            lp.leftMargin = 10;
            pointView.setLayoutParams(lp);
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.roundred);
            } else {
                pointView.setBackgroundResource(R.drawable.roundgury);
            }
            menupoints.addView(pointView);
            // With one page, the dot row is hidden, since there is nothing to page through.
            if (count == 1) menupoints.setVisibility(View.GONE);

            int last = 10;
            // Only the last page of a multi-page menu uses r, and an r of 0 means that page is
            // full. A single page uses the full list size as its limit, which is at most ten.
            if (i == (count - 1) && (count > 1)) {
                if (r != 0) {
                    last = r;
                }
                for (int n = 0; n < last; n++) {
                    // Slots 0 to 4 go in the first row child, and slots 5 to 9 go in the second at
                    // n % 5. Each click listener keeps the absolute index k.
                    if (n < 5) {
                        int k = i * 10 + n;
                        View view2 = myGetView(k);
                        eightLayout = (LinearLayout) (((LinearLayout) view.getChildAt(0)).getChildAt(n));
                        eightLayout.setOnClickListener(new onClickItem(k));
                        eightLayout.addView(view2);

                    } else {
                        int k = i * 10 + n;
                        View view2 = myGetView(k);
                        eightLayout = (LinearLayout) (((LinearLayout) view.getChildAt(1)).getChildAt(n % 5));
                        eightLayout.setOnClickListener(new onClickItem(k));
                        eightLayout.addView(view2);
                    }
                }
            } else {
                if (count == 1) {
                    last = menuList.size();
                }
                for (int n = 0; n < last; n++) {
                    if (n < 5) {
                        int k = i * 10 + n;
                        View view2 = myGetView(k);
                        eightLayout = (LinearLayout) (((LinearLayout) view.getChildAt(0)).getChildAt(n));
                        eightLayout.setOnClickListener(new onClickItem(k));
                        eightLayout.addView(view2);

                    } else {
                        int k = i * 10 + n;
                        View view2 = myGetView(k);
                        eightLayout = (LinearLayout) (((LinearLayout) view.getChildAt(1)).getChildAt(n % 5));
                        eightLayout.setOnClickListener(new onClickItem(k));
                        eightLayout.addView(view2);
                    }
                }
            }
        }
        // The pager gets a new adapter on each rebuild, so the pages always match the latest
        // menuList.
        mymenu.setAdapter(new TakeOutAdvAdapter(viewListMain));
        mymenu.setOnPageChangeListener(new GuidePageChangeListener2());
    }

    /**
     * Builds one menu cell from menuList[i]: the icon loaded with Glide, the name, and a discount
     * label that is shown only when mark_name is non-empty.
     */
    private View myGetView(int i) {
        View view2 = inflater.inflate(R.layout.mymenuitem_new, null, false);
        TextView itemname = view2.findViewById(R.id.name);
        TextView tv_discount = view2.findViewById(R.id.tv_discount);
        ImageView headImage = view2.findViewById(R.id.imh1);
        KDFindCategoryModel model = menuList.get(i);
        String url = model.getPic();
        Glide.with(this).load(url).into(headImage);
        itemname.setText(model.getName());
        if (!TextUtils.isEmpty(model.getMark_name())) {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(model.getMark_name());
        } else {
            tv_discount.setVisibility(View.GONE);
        }
        return view2;
    }


    /**
     * Routes a menu url by substring checks in a fixed order, and the first match wins. For
     * example, "...#cat-5" opens this screen for category "5", "#cat-all" opens the "all"
     * category, and "#shop-9" opens shop "9". Every extracted value is the rest of the url after
     * its marker. An empty url does nothing.
     */
    private void handleUrl(String url, String name) {
        if (TextUtils.isEmpty(url)) return;
        // A publish-detail url with type 2 or 3 needs a login. Without a ticket it shows a toast
        // and opens the login screen.
        if (url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))) {
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                Intent intent = new Intent(this, LoginActivity.class);
                Toast.makeText(this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                startActivity(intent);
            } else {
                startActivity(new Intent(this, UniversalPapTuiActivity.class));
            }
        } else if (url.contains("c=Shop") && url.contains("cat_url=")) {
            // The 8 skips the length of "cat_url=". For example, "c=Shop&cat_url=7" gives "7".
            String cat_url = url.substring(url.indexOf("cat_url=") + 8, url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            String cat = url.substring(url.indexOf("#cat-") + 5, url.length());
            if (!TextUtils.isEmpty(cat)) {
                trunToInfoActivity(cat, name);
            }
        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
        } else if (url.contains("c=Shop") && url.contains("&cat-url=")) {
            String cat_url = url.substring(url.indexOf("&cat-url=") + 9, url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("c=Shop") && url.contains("&cat=")) {
            String cat_url = url.substring(url.indexOf("&cat=") + 5, url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("#shop-")) {
            String store_id = url.substring(url.indexOf("#shop-") + 6, url.length());
            Intent intent = new Intent(NewKDInfoActivity.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
        } else {
            // A shop index url that matched none of the branches above is ignored. Any other url
            // opens in the web view.
            if (url.contains("c=Shop") && url.contains("a=index")) {
                return;
            }
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Keeps the red dot on the selected menu page by turning the previous dot grey and the new one
     * red.
     */
    private final class GuidePageChangeListener2 implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            menupoints.getChildAt(prePositionMain).setBackgroundResource(R.drawable.roundgury);
            menupoints.getChildAt(position).setBackgroundResource(R.drawable.roundred);
            prePositionMain = position;
        }

    }

    /**
     * Holds an absolute index into menuList. It is read at click time, so it always points into
     * the list from the latest build.
     */
    class onClickItem implements View.OnClickListener {

        private int index;

        public onClickItem(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            KDFindCategoryModel model = menuList.get(index);
            String url = model.getUrl();
            handleUrl(url, model.getName());
        }
    }

    /**
     * Opens a new copy of this screen on top of the current one, filtered by the given category.
     * That copy cuts cat_url at the first "&" again.
     */
    private void trunToInfoActivity(String cat_url, String name) {
        Intent intent = new Intent(NewKDInfoActivity.this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", cat_url);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Uses request code 1. A grant for it starts locating here, and the result is also passed to
     * the superclass.
     */
    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Uses the app-wide permission list, so the relocate button and the startup path ask for the
     * same permissions.
     */
    public String[] getLocatePermissions() {
        return SHTApp.PERMISSIONLOCATE;
    }


    /**
     * Builds once a dialog that the user cannot dismiss by cancelling. Its OK button opens this
     * app's system settings page so location permission can be granted there.
     */
    private void showLactionDialog() {
        if (interactiveDialogLocation == null) {
            interactiveDialogLocation = new InteractiveDialog(this);
            interactiveDialogLocation.setGravity();
            interactiveDialogLocation.setCancelable(false);
            interactiveDialogLocation.setTitle(SHTApp.getForeign("去授权"));
            interactiveDialogLocation.setSummary(SHTApp.getForeign("您未允许获得定位权限，您可在系统设置中开启"));
            interactiveDialogLocation.setOnDialogClickListener(new OnDialogClickListener() {

                @Override
                public void onOk() {
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!interactiveDialogLocation.isShowing()) {
            interactiveDialogLocation.show();
        }
    }

    /**
     * Built once and reused. OK opens the system location settings with request code 0. The
     * no-location panel stays visible until a successful list load or a location fix hides it.
     */
    private void showOpenGPSDialog() {
        if (mInteractiveDlg == null) {
            mInteractiveDlg = new InteractiveDialog(this);
            mInteractiveDlg.setTitle(SHTApp.getForeign("请开启定位"));
            mInteractiveDlg.setOkTitle(SHTApp.getForeign("去开启"));
            mInteractiveDlg.setGravity();
            mInteractiveDlg.setSummary(SHTApp.getForeign("您的位置信息将用于位置接口的相关距离计算"));
            mInteractiveDlg
                    .setOnDialogClickListener(new OnDialogClickListener() {

                        @Override
                        public void onOk() {

                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result of this settings screen also reaches onActivityResult,
                            // where only a result carrying data would be handled as a scan.
                            startActivityForResult(intent, 0);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        mInteractiveDlg.show();
        re_no_locate_perssion.setVisibility(View.VISIBLE);
    }

    /**
     * Locating needs location services on. Without them the dialog is shown and the method
     * returns; once the user turns them on, the broadcast receiver calls this method again.
     */
    private void initLocation() {
        if (!Utils.isOPen(this)) {
            showOpenGPSDialog();
            return;
        }
        // Any earlier client is unregistered and stopped before a new one is made, so only one
        // client ever reports to myListener.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.disableCache(true);//禁止启用缓存定位
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        // A 5000 ms scan span is requested, but the listener stops the client after its first
        // callback.
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
        option.setOpenGps(true);//打开GPS
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);//设置是否需要返回位置的poi
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);//收集Crash信息
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }


    /**
     * Starts a fresh load from page 1. A load-more started before it is cancelled by the shared
     * TAG2 tag.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getCaiNiXiHuanList(false);
    }

    /**
     * Callers must set isLoading first. This method only raises the page and requests the next one
     * for appending.
     */
    public void onLoadMore() {
        page++;
        getCaiNiXiHuanList(true);
    }

    @Override
    public void onDestroy() {
        // Cancels pending list and config requests so their callbacks do not touch views after
        // destruction. Barcode searches, tagged SEARCHTAG, are not cancelled here.
        SHTApp.getHttpQueue().cancelAll(TAG2);
        SHTApp.getHttpQueue().cancelAll(TAG);
        // Open popups are dismissed so none stays attached to the finishing window.
        if (kdSendTypePopWindow != null && kdSendTypePopWindow.isShowing()) kdSendTypePopWindow.dismiss();
        if (sortPopWindow != null && sortPopWindow.isShowing()) sortPopWindow.dismiss();
        if (kdPopupWindow != null && kdPopupWindow.isShowing()) kdPopupWindow.dismiss();
        // Pairs with registerBoradcastReceiver in ininlayout. Unregistering a receiver that was
        // never registered would throw.
        unregisterReceiver(mBroadcastReceiver);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        AppManager.getAppManager().finishActivity(NewKDInfoActivity.class);
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_new_category;
    }

    /**
     * Runs off the main thread. For each parent category in order, it checks the parent's cat_url
     * and then each child's, and stops at the first match. For example, a match in a child of
     * parent 2 sets ChooseIndex to 2 and name to the child's name, then posts message 1. An empty
     * cat_url or no match changes nothing.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(cat_url)) {
                int size = SHTApp.category_list.size();
                for (int i = 0; i < size; i++) {
                    CategoryFatherModel model = SHTApp.category_list.get(i);
                    if (model.getCat_url().equals(cat_url)) {
                        ChooseIndex = i;
                        name = model.getCat_name();
                        mHandler.sendEmptyMessage(1);
                        return;
                    }

                    List<CategorySonModel> list = model.getSon_list();

                    if (list != null && list.size() != 0) {
                        for (CategorySonModel categorySonModel : list) {
                            if (categorySonModel.getCat_url().equals(cat_url)) {
                                ChooseIndex = i;
                                name = categorySonModel.getCat_name();
                                mHandler.sendEmptyMessage(1);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
