/*
 * Runs an errand screen with a map whose center pin picks a start address, plus two order modes,
 * delivery and buy, chosen by server-provided category tabs. At startup the map centers on the
 * app's stored location, and each time the user stops panning it reverse-geocodes the center into
 * a start address and asks the server for nearby riders to draw as markers. Start and end
 * addresses come back from picker screens through onActivityResult, which fills model_s, model_e
 * and the coordinate fields. checkIsJump then marks them on the map and opens the delivery order
 * screen once the contact, item type and both address texts are filled. Buy-mode taps open
 * HelpMeBuyDialog over the category list loaded by initBuy and lead to the buy order screen, and
 * isShowPoint stops later pans from overwriting a start once a point is shown.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.HelpMeBuyDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BuyConetntModel;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.BuySonModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.NewPTCatModel;
import com.tortevia.pingtai.model.NewPTContentModel;
import com.tortevia.pingtai.model.NewPTResultModel;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with AppManager in ininlayout and removes itself through it in onDestroy; most
 * taps are routed through its own onClick by view id.
 */
public class PaoTuiActivity_NewVersion extends BaseActivity implements View.OnClickListener {

    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    /**
     * Map center that is reverse-geocoded and sent to the rider search; both start at 0, which
     * ininlayout treats as "not set yet" and replaces with the app's location.
     */
    private double latitude, longitude;
    private ImageView img;
    /**
     * Counts searchAroundPoi calls so the pin bounce is skipped on the very first search and
     * played on every later one.
     */
    private int Jindex;
    private TextView tv_qs_count;
    private TextView tv_fa;
    private TextView tv_song, tv_song_desc_sub;
    private ActionUtil actionUtil;
    /**
     * Created on the thread that builds the activity, so messages run on that thread's looper.
     * Only what 1 is handled: the first entry of the reverse-geocode list becomes the start name
     * and a fresh model_s. showTwoPoint also posts its delayed recenter here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<SearchAddressModle> result_Mode = (List<SearchAddressModle>) msg.obj;
                    if (ListUtil.notEmpty(result_Mode)) {
                        SearchAddressModle data = result_Mode.get(0);
                        tv_chufa_desc.setText(data.name);

                        // Replaces any earlier start with one that has blank id and contact
                        // fields; its coordinates are the current map center, written as strings.
                        model_s = new SearchAddressModle();
                        model_s.adress_id = "";
                        model_s.address = "";
                        model_s.name = data.name;
                        model_s.phone = "";
                        model_s.nickName = "";
                        model_s.lat = latitude + "";
                        model_s.lng = longitude + "";
                    }
                    break;
            }

        }
    };
    private TextView tv_chufa_desc, tv_chufa_desc_sub, tv_buy_desc, tv_song_desc;
    private LinearLayout li_sq_count;
    private LayoutInflater inflater;
    private Button btn_chufa, btn_songda;
    private TextView tv_wp_type, tv_current_address, tv_user_info;
    private TextView tv_xiadan;
    /**
     * Item type and weight returned by ThingsActivity_NewVersion; they are sent back to that
     * screen when it reopens and on to the delivery screen.
     */
    private String typeName;
    private LinearLayout li_title_add;
    /**
     * Child index in li_title_add of the highlighted tab; a tab tap uses it to restyle the old tab
     * before switching.
     */
    private int chooseIndex = 0;
    /**
     * Category id of the selected tab, sent to both the delivery and the buy order screens.
     */
    private String cid;
    private View li_delivery_view;
    private View li_buy_view;
    private LinearLayout li_cat_add;
    private int kiloIndex;
    double defultMin;
    /**
     * Start and end coordinates sent to the delivery screen; they are filled by the address
     * pickers, and the start also by the user's address while no start is chosen.
     */
    private double buyBegLat;
    private double buyBegLng;
    private double buyEndLat;
    private double buyEndLng;
    /**
     * Saved-address ids sent to the address manager and the delivery screen; both are reset to
     * null after the delivery screen opens.
     */
    private String adress_id_start;
    private String adress_id_end;
    /**
     * 1 when the start picker was opened, 2 for the end; both pickers share request codes 110 and
     * 120, so onActivityResult reads this to know which side the result fills.
     */
    private int actionType = 1;
    /**
     * Set to true in checkIsJump whenever a start or end exists and never reset here, so from then
     * on map pans no longer show the loading text or search again.
     */
    boolean isShowPoint = false;
    /**
     * Rider marker icon used by searchAroundPoi for every rider point.
     */
    private BitmapDescriptor bitmap;
    private SearchAddressModle model_s;
    private SearchAddressModle model_e;
    /**
     * The suggested address of the card (the user's own), which the card's tap makes the start.
     */
    private SearchAddressModle model_current;
    /**
     * Marker for a start shown alone; kept so that a new start removes the old marker instead of
     * stacking another one.
     */
    private Overlay startOverlay;
    /**
     * 2 when the selected tab's type is 2 (buy panel), 3 for any other type; sent to the item-type
     * screen and the delivery screen.
     */
    private int currentType;
    /**
     * Flag from the init response, forwarded unchanged to the buy order screen.
     */
    int hide_purchase_nearby;
    /**
     * Order page address from the init response; the re_tt tap opens it in a web view only after
     * login and does nothing while it is null or empty.
     */
    String order_url;

    @Override
    public void ininlayout() {
        AppManager.getAppManager().addActivity(this);
        actionUtil = ActionUtil.getInstance();
        TextView title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("小猪跑腿"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        img = findViewById(R.id.img);
        li_title_add = findViewById(R.id.li_title_add);
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        li_sq_count = findViewById(R.id.li_sq_count);
        inflater = LayoutInflater.from(this);
        tv_qs_count = findViewById(R.id.tv_qs_count);
        tv_fa = findViewById(R.id.tv_fa);
        tv_fa.setText(SHTApp.getForeign("发"));
        tv_song = findViewById(R.id.tv_song);
        tv_song.setText(SHTApp.getForeign("送"));
        tv_chufa_desc = findViewById(R.id.tv_chufa_desc);
        tv_chufa_desc.setHint(SHTApp.getForeign("从哪来发出"));
        findViewById(R.id.tv_chufa_desc_new).setOnClickListener(this);
        btn_chufa = findViewById(R.id.btn_chufa);
        btn_chufa.setText(SHTApp.getForeign("常用"));
        btn_chufa.setOnClickListener(this);

        tv_song_desc = findViewById(R.id.tv_song_desc);
        tv_song_desc_sub = findViewById(R.id.tv_song_desc_sub);
        tv_song_desc.setHint(SHTApp.getForeign("送到哪里去"));
        tv_song_desc.setOnClickListener(this);

        btn_songda = findViewById(R.id.btn_songda);
        btn_songda.setText(SHTApp.getForeign("常用"));
        btn_songda.setOnClickListener(this);

        tv_wp_type = findViewById(R.id.tv_wp_type);
        tv_wp_type.setOnClickListener(this);

        tv_buy_desc = findViewById(R.id.tv_buy_desc);

        tv_chufa_desc_sub = findViewById(R.id.tv_chufa_desc_sub);
        tv_chufa_desc_sub.setHint(SHTApp.getForeign("请填写联系人信息"));
        tv_buy_desc.setHint(SHTApp.getForeign("输入想买的商品，如1杯星巴克拿铁"));
        tv_wp_type.setHint(SHTApp.getForeign("要配送的物品类型、重量"));
        tv_xiadan = findViewById(R.id.tv_xiadan);
        tv_xiadan.setHint(SHTApp.getForeign("下单"));
        tv_xiadan.setOnClickListener(this);


        tv_current_address = findViewById(R.id.tv_current_address);
        tv_user_info = findViewById(R.id.tv_user_info);
        findViewById(R.id.li_choose_current_address).setOnClickListener(this);
        findViewById(R.id.closePP).setOnClickListener(this);
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.scooter);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Drives the pin-drop lookup: the start of a pan shows a loading text in the start field
        // and the end of a pan searches around the new center; both return early once isShowPoint
        // is set, so a chosen start is not overwritten.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                if (isShowPoint) {
                    return;
                }
                tv_chufa_desc.setText(SHTApp.getForeign("正在获取定位..."));
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (isShowPoint) {
                    return;
                }
                LatLng target = mapStatus.target;
                latitude = target.latitude;
                longitude = target.longitude;
                searchAroundPoi();
            }
        });
        mMapView.showZoomControls(false);
        // Both are zero only on first layout, so the map is centered on the app's last known
        // location and searched at once instead of waiting for the first pan.
        if (latitude == 0 && longitude == 0) {
            latitude = SHTApp.Lat;
            longitude = SHTApp.Log_2;
            showCurrentPoint();
            searchAroundPoi();
        }
        li_delivery_view = findViewById(R.id.li_delivery_view);
        li_buy_view = findViewById(R.id.li_buy_view);
        showProgressDialog(SHTApp.getForeign("加载中..."));
        li_cat_add = findViewById(R.id.li_cat_add);
        li_buy_view.setOnClickListener(this);
        // The three requests run independently and may answer in any order; initDeliverAround
        // checks model_s so it never replaces a start already set by another path.
        init();
        initBuy();
        initDeliverAround();
        // Order list entry: without a ticket it goes to login and stops; with one it opens
        // order_url only when that is set.
        findViewById(R.id.re_tt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(PaoTuiActivity_NewVersion.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(order_url)) {
                    Intent intent = new Intent(PaoTuiActivity_NewVersion.this, WebViewActivity.class);
                    intent.putExtra("url", order_url);
                    startActivity(intent);
                }
            }
        });
    }

    private void initDeliverAround() {
        // Fetches the user's own address to suggest as start; when the address text is present it
        // fills model_current and shows the suggestion card with address and contact.
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.initDelieveArround(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        JSONObject userAdress = result.optJSONObject("userAdress");
                        if (userAdress != null) {
                            String name = userAdress.optString("name");
                            String phone = userAdress.optString("phone");
                            String address = userAdress.optString("adress");
                            // optDouble gives NaN when a key is missing. While no start is chosen,
                            // the start coordinates are taken even when no address text follows.
                            double userLat = userAdress.optDouble("latitude");
                            double userLng = userAdress.optDouble("longitude");
                            // The user's coordinates become the start coordinates only while no
                            // start model exists.
                            if (model_s == null) {
                                buyBegLat = userLat;
                                buyBegLng = userLng;
                            }
                            if (!TextUtils.isEmpty(address)) {
                                model_current = new SearchAddressModle();
                                model_current.adress_id = userAdress.optString("adress_id");
                                model_current.sex = userAdress.optInt("sex");
                                // "detail" goes into address and "adress" into name, matching how
                                // the pickers fill name with the address title and address with
                                // the detail line.
                                model_current.address = userAdress.optString("detail");
                                model_current.name = userAdress.optString("adress");
                                model_current.phone = phone;
                                model_current.nickName = userAdress.optString("name");
                                model_current.lat = userLat + "";
                                model_current.lng = userLng + "";
                                // The suggestion becomes the start silently only if no start was
                                // set; the card is shown in either case.
                                if (model_s == null) {
                                    model_s = model_current;
                                }
                                findViewById(R.id.re_current_location).setVisibility(View.VISIBLE);
                                // The contact line stays hidden unless a name is present; it shows
                                // name and phone joined with no separator, so name "A" and phone
                                // "123" give "A123".
                                tv_user_info.setVisibility(View.GONE);
                                tv_current_address.setText(address);
                                if (!TextUtils.isEmpty(name)) {
                                    String str = name + phone;
                                    if (!TextUtils.isEmpty(str)) {
                                        tv_user_info.setVisibility(View.VISIBLE);
                                        tv_user_info.setText(str);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error path hides the progress dialog; a successful answer leaves that
                // to init and initBuy.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", SHTApp.Lat + "");
                map.put("lng", SHTApp.Log_2 + "");
                map.put("type", "baidu");
                return map;
            }
        };
        RequestQueue httpQueue = SHTApp.getHttpQueue();
        httpQueue.add(sr);
    }

    private void initBuy() {
        // Loads the buy categories into result, which ShowBuyTypeDialog hands to HelpMeBuyDialog,
        // and shows one tile per category in li_cat_add.
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.initBuy(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BuyConetntModel buyConetntModel = SHTApp.gson.fromJson(response, BuyConetntModel.class);
                if (buyConetntModel != null) {
                    int errorCode = buyConetntModel.getErrorCode();
                    String errorMsg = buyConetntModel.getErrorMsg();
                    // Only errorCode 0 with the message "success" is accepted; any other answer
                    // leaves the tiles and result as they were.
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        result = buyConetntModel.getResult();
                        if (ListUtil.notEmpty(result)) {
                            // Old tiles are removed first so a repeated load rebuilds the row
                            // instead of appending to it.
                            li_cat_add.removeAllViews();
                            for (int i = 0; i < result.size(); i++) {
                                BuyFatherModel buyFatherModel = result.get(i);
                                View view = getCatTitleView(buyFatherModel, i);
                                li_cat_add.addView(view);
                            }
                        }
                    }
                }
                // Runs for any parsed answer, successful or not, so the dialog closes even when no
                // tiles were built.
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", SHTApp.Lat + "");
                map.put("lng", SHTApp.Log_2 + "");
                return map;
            }
        };
        RequestQueue httpQueue = SHTApp.getHttpQueue();
        httpQueue.add(sr);

    }

    /**
     * Null until initBuy succeeds; it is passed to the dialog as is, so a dialog opened earlier
     * gets null.
     */
    private List<BuyFatherModel> result;

    /**
     * Each tile opens the buy dialog with its own position; re_main's params are cast to
     * FrameLayout.LayoutParams, so its parent in buy_cat must be a FrameLayout.
     */
    private View getCatTitleView(BuyFatherModel buyFatherModel, int index) {
        View inflate = inflater.inflate(R.layout.buy_cat, null);
        TextView name = inflate.findViewById(R.id.name);
        ImageView img = inflate.findViewById(R.id.img);
        inflate.findViewById(R.id.v_select).setVisibility(View.GONE);
        RelativeLayout re_main = inflate.findViewById(R.id.re_main);
        name.setText(buyFatherModel.getName());
        Glide.with(this).load(buyFatherModel.getImg()).error(R.mipmap.ic_launcher).into(img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) re_main.getLayoutParams();
        // Fits five and a half tiles across after four 10dp gaps; with a 1080px screen and
        // dip2px(10) of 30, (1080 - 120) / 5.5 = 174.5, cast to 174px.
        layoutParams.width = (int) ((SHTApp.screenWidth - Utils.dip2px(10) * 4) / 5.5);
        re_main.setLayoutParams(layoutParams);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowBuyTypeDialog(index);
            }
        });
        return inflate;
    }

    private void init() {
        // Loads the page title, category tabs, order page address and hide_purchase_nearby;
        // rebuilding the tab strip also selects the first tab through getTitleView.
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.initPaoTui(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NewPTContentModel newPTContentModel = SHTApp.gson.fromJson(response, NewPTContentModel.class);
                if (newPTContentModel != null) {
                    int errorCode = newPTContentModel.getErrorCode();
                    String errorMsg = newPTContentModel.getErrorMsg();
                    // Same acceptance rule as initBuy: errorCode 0 and the message "success",
                    // otherwise nothing on screen changes.
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        NewPTResultModel result = newPTContentModel.getResult();
                        if (result != null) {
                            hide_purchase_nearby = result.getHide_purchase_nearby();
                            // Tabs are cleared before rebuilding so a repeated load does not
                            // duplicate them.
                            li_title_add.removeAllViews();
                            String page_title = result.getPage_title();
                            TextView title = findViewById(R.id.title);
                            title.setText(page_title);
                            List<NewPTCatModel> catList = result.getCatList();
                            order_url = result.getOrder_url();
                            // Tabs are added in list order, so a tab's list position equals its
                            // child index, which chooseIndex relies on.
                            if (catList != null && catList.size() != 0) {
                                int size = catList.size();
                                for (int i = 0; i < size; i++) {
                                    NewPTCatModel newPTCatModel = catList.get(i);
                                    View titleView = getTitleView(i, newPTCatModel);
                                    li_title_add.addView(titleView);
                                }
                            }
                        }
                    }
                }

                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", SHTApp.Lat + "");
                map.put("lng", SHTApp.Log_2 + "");
                return map;
            }
        };
        RequestQueue httpQueue = SHTApp.getHttpQueue();
        httpQueue.add(sr);

    }

    /**
     * Tab at index 0 starts selected: black text, header-color underline, its cid and currentType
     * set and its panel shown; the others get grey text and a transparent underline.
     */
    private View getTitleView(final int index, final NewPTCatModel titileModel) {
        View view = inflater.inflate(R.layout.item_mainjain_title, null);
        final TextView name = view.findViewById(R.id.name);
        final View line = view.findViewById(R.id.lines);
        String catName = titileModel.getCat_name();
        name.setText(catName);
        if (index == 0) {
            name.setTextColor(Color.BLACK);
            cid = titileModel.getCid();
            line.setBackgroundColor(SHTApp.mobile_head_color);
            if (titileModel.getType() == 2) {
                currentType = 2;
                li_buy_view.setVisibility(View.VISIBLE);
                li_delivery_view.setVisibility(View.GONE);
            } else {
                currentType = 3;
                li_delivery_view.setVisibility(View.VISIBLE);
                li_buy_view.setVisibility(View.GONE);
            }
        } else {
            name.setTextColor(Color.parseColor("#666666"));
            line.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Un-highlights the tab at chooseIndex, then highlights this one and records its
                // index so the next tap can undo it.
                View layoutView = li_title_add.getChildAt(chooseIndex);
                TextView name_t = layoutView.findViewById(R.id.name);
                name_t.setTextColor(Color.parseColor("#666666"));
                View v_lines = layoutView.findViewById(R.id.lines);
                v_lines.setBackgroundColor(Color.TRANSPARENT);
                name.setTextColor(Color.BLACK);
                line.setBackgroundColor(SHTApp.mobile_head_color);
                chooseIndex = index;
                cid = titileModel.getCid();
                // Type 2 shows the buy panel; any other value shows the delivery panel and sets
                // currentType to 3.
                if (titileModel.getType() == 2) {
                    li_buy_view.setVisibility(View.VISIBLE);
                    li_delivery_view.setVisibility(View.GONE);
                    currentType = 2;
                } else {
                    currentType = 3;
                    li_delivery_view.setVisibility(View.VISIBLE);
                    li_buy_view.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_newpaotui;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.li_buy_view:
                ShowBuyTypeDialog(0);
                break;
            case R.id.btn_chufa:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                // actionType is set before launching because the shared result handler reads it to
                // pick the start or end side.
                actionType = 1;
                Intent intent1 = new Intent(this, SHAddressManagerActivity.class);
                intent1.putExtra("adress_id", adress_id_start);
                startActivityForResult(intent1, 110);
                break;
            case R.id.tv_chufa_desc_new:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                actionType = 1;
                Intent intent3 = new Intent(this, HandChooseAddressActivity_NewVersion.class);
                // Passes the current start model, possibly null, as "model".
                intent3.putExtra("model", model_s);
                startActivityForResult(intent3, 120);
                break;
            case R.id.tv_song_desc:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                actionType = 2;
                Intent intent2 = new Intent(this, HandChooseAddressActivity_NewVersion.class);
                intent2.putExtra("model", model_e);
                startActivityForResult(intent2, 120);
                break;
            case R.id.btn_songda:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                actionType = 2;
                Intent intent = new Intent(this, SHAddressManagerActivity.class);
                intent.putExtra("adress_id", adress_id_end);
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_wp_type:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                Intent intent5 = new Intent(this, ThingsActivity_NewVersion.class);
                intent5.putExtra("typeName", typeName);
                intent5.putExtra("kiloIndex", kiloIndex);
                intent5.putExtra("type", currentType+"");
                startActivityForResult(intent5, 666);
                break;
            case R.id.closePP:
                // Only hides the card; model_current is kept and still used if the card is shown
                // again.
                findViewById(R.id.re_current_location).setVisibility(View.GONE);
                break;
            case R.id.li_choose_current_address:
                // Copies the suggested address and contact into the origin fields, which also
                // hides the card, and makes the suggested address the start.
                String trim = tv_current_address.getText().toString().trim();
                String userInfo = tv_user_info.getText().toString();
                setValue_DelieveDesc(trim, userInfo);
                model_s = model_current;
                checkIsJump();
                break;
            case R.id.tv_xiadan:
                // An empty description opens the dialog at the first category instead of ordering;
                // this check comes before the login check.
                String buyDesc = tv_buy_desc.getText().toString().trim();
                if (TextUtils.isEmpty(buyDesc)) {
                    ShowBuyTypeDialog(0);
                    return;
                }
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                Intent intent4 = new Intent(this, BuyActivity_NewVersion.class);
                intent4.putExtra("str", buyDesc);
                intent4.putExtra("cid", cid);
                intent4.putExtra("hide_purchase_nearby", hide_purchase_nearby);
                startActivity(intent4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 666) {
            typeName = data.getStringExtra("typeName");
            kiloIndex = data.getIntExtra("kiloIndex", 0);
            defultMin = data.getDoubleExtra("defultMin", 0);
            // Weight label: below the minimum it reads as "less than" the minimum, so kiloIndex 0
            // with defultMin 1.0 shows typeName、less than 1.0 kg; kiloIndex 5 shows typeName、5 kg,
            // using the localized words.
            if (kiloIndex < defultMin) {
                tv_wp_type.setText(typeName + "、" + SHTApp.getForeign("小于") + defultMin + SHTApp.getForeign("公斤"));
            } else {
                tv_wp_type.setText(typeName + "、" + kiloIndex + SHTApp.getForeign("公斤"));
            }
        }
        if (resultCode == 110) {
            if (data == null) {
                return;
            }
            // Saved-address result: GroupAddress carries numeric lat/lng, copied straight into the
            // coordinate fields and, as strings, into the side's model.
            GroupAddress result_mode = (GroupAddress) data.getSerializableExtra("model");
            if (result_mode == null) {
                return;
            }
            if (actionType == 1) {
                adress_id_start = result_mode.adress_id;
                buyBegLat = result_mode.lat;
                buyBegLng = result_mode.lng;
                String address_name = result_mode.address_name;
                String name = result_mode.name;
                String phone = result_mode.phone;
                String user = name + phone;
                setValue_DelieveDesc(address_name, user);
                // An existing start model is updated in place; one is created only when none
                // exists.
                if (model_s == null) {
                    model_s = new SearchAddressModle();
                }
                model_s.adress_id = adress_id_start;
                model_s.address = result_mode.detail;
                model_s.name = result_mode.address_name;
                model_s.phone = result_mode.phone;
                model_s.nickName = result_mode.name;
                model_s.lat = buyBegLat + "";
                model_s.lng = buyBegLng + "";
            } else {
                buyEndLat = result_mode.lat;
                adress_id_end = result_mode.adress_id;
                buyEndLng = result_mode.lng;
                // End side mirrors the start side and shows its text through
                // setValue_DelieveDesc2.
                if (model_e == null) {
                    model_e = new SearchAddressModle();
                }
                model_e.adress_id = adress_id_end;
                model_e.address = result_mode.detail;
                model_e.name = result_mode.address_name;
                model_e.phone = result_mode.phone;
                model_e.nickName = result_mode.name;
                model_e.lat = buyEndLat + "";
                model_e.lng = buyEndLng + "";
                String address_name = result_mode.address_name;
                String name = result_mode.name;
                String phone = result_mode.phone;
                String user = name + phone;
                setValue_DelieveDesc2(address_name, user);
            }
        } else if (requestCode == 120) {  //地址
            if (data == null) {
                return;
            }
            // Hand-chosen result replaces the side's model as a whole; its string coordinates are
            // parsed with Utils.stringToDouble and the saved-address id comes from the "aID"
            // extra, which may be absent.
            SearchAddressModle result_mode = (SearchAddressModle) data.getSerializableExtra("model");
            if (result_mode == null) {
                return;
            }
            if (actionType == 1) {
                model_s = result_mode;
                buyBegLat = Utils.stringToDouble(result_mode.lat);
                buyBegLng = Utils.stringToDouble(result_mode.lng);
                adress_id_start = data.getStringExtra("aID");
                String address_name = result_mode.name;
                String name = result_mode.nickName;
                String phone = result_mode.phone;
                String user = name + phone;
                setValue_DelieveDesc(address_name, user);
            } else {
                model_e = result_mode;
                buyEndLat = Utils.stringToDouble(result_mode.lat);
                buyEndLng = Utils.stringToDouble(result_mode.lng);
                adress_id_end = data.getStringExtra("aID");
                String address_name = result_mode.name;
                String name = result_mode.nickName;
                String phone = result_mode.phone;
                String user = name + phone;
                setValue_DelieveDesc2(address_name, user);
            }
        }
        checkIsJump();
    }

    /**
     * Takes "lng,lat" pairs joined by ";", each pair with longitude first, and returns the
     * spherical centroid in degrees under keys "lng" and "lat". Points (0,0) and (90,0) give unit
     * vectors (1,0,0) and (0,1,0), average (0.5,0.5,0), so lng 45 and lat 0.
     */
    public static Map<String, Double> getCenterPoint(String coords) {
        String[] coordinateStrings = coords.split(";");

        double totalX = 0, totalY = 0, totalZ = 0;
        int numCoordinates = coordinateStrings.length;

        for (int i = 0; i < coordinateStrings.length; i++) {
            // Index 1 of each pair is latitude, index 0 longitude; a pair without a comma throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            double latitude = Double.parseDouble(coordinateStrings[i].split(",")[1]) * Math.PI / 180;
            double longitude = Double.parseDouble(coordinateStrings[i].split(",")[0]) * Math.PI / 180;

            // Each point becomes a unit vector on the sphere so that averaging works across the
            // 180° meridian, where plain averaging of degrees would not.
            double x = Math.cos(latitude) * Math.cos(longitude);
            double y = Math.cos(latitude) * Math.sin(longitude);
            double z = Math.sin(latitude);

            totalX += x;
            totalY += y;
            totalZ += z;
        }

        double centroidX = totalX / numCoordinates;
        double centroidY = totalY / numCoordinates;
        double centroidZ = totalZ / numCoordinates;

        // atan2 uses ratios, so the averaged vector need not have length 1; for antipodal points
        // it is (0,0,0) and atan2 returns 0 for both values.
        double centralLongitude = Math.atan2(centroidY, centroidX);
        double centralLatitude = Math.atan2(centroidZ, Math.sqrt(centroidX * centroidX + centroidY * centroidY));

        Map<String, Double> centralPoint = new HashMap<>();
        centralPoint.put("lng", centralLongitude * 180 / Math.PI);
        centralPoint.put("lat", centralLatitude * 180 / Math.PI);

        return centralPoint;
    }

    /**
     * Clears every overlay (rider markers and startOverlay's marker included), places start and
     * end markers and fits both in view; needs model_s and model_e with parseable coordinates.
     */
    private void showTwoPoint() {
        mBaiduMap.clear();
        LatLng start = new LatLng(Utils.stringToDouble(model_s.lat), Utils.stringToDouble(model_s.lng));
        LatLng end = new LatLng(Utils.stringToDouble(model_e.lat), Utils.stringToDouble(model_e.lng));
        Overlay overlay = mBaiduMap.addOverlay(new MarkerOptions()
                .position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.send)));
        Overlay overlay2 = mBaiduMap.addOverlay(new MarkerOptions()
                .position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The casts hold because both overlays were added from MarkerOptions.
        builder.include(((Marker) overlay).getPosition());
        builder.include(((Marker) overlay2).getPosition());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        // The zoom is read inside the runnable, so it is the level reached after the bounds update
        // one second earlier; the map then animates to the centroid two levels further out.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                double v = start.latitude < end.latitude ? start.latitude : end.latitude;
                double longtiLatitude = Utils.divide(start.longitude + end.longitude, 2);
                Map<String, Double> centerPoint = getCenterPoint(start.longitude + "," + start.latitude + ";" + end.longitude + "," + end.latitude);
                LatLng target = new LatLng(centerPoint.get("lat"), centerPoint.get("lng"));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newLatLngZoom(target, mBaiduMap.getMapStatus().zoom - 2));
            }
        }, 1000);
    }

    /**
     * Draws whatever addresses exist, then checks the form and opens the delivery screen when it
     * is complete; the rider count is hidden on every call.
     */
    private void checkIsJump() {
        tv_qs_count.setVisibility(View.GONE);
        if (model_s != null && model_e != null) {
            isShowPoint = true;
            showTwoPoint();
            img.setVisibility(View.GONE);
        } else if (model_s != null) {
            isShowPoint = true;
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.send);
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(Utils.stringToDouble(model_s.lat), Utils.stringToDouble(model_s.lng)))
                    .icon(bitmap);
            // The previous start-only marker is removed so that a changed start leaves a single
            // marker.
            if (startOverlay != null) {
                startOverlay.remove();
            }
            startOverlay = mBaiduMap.addOverlay(option);
            img.setVisibility(View.GONE);
        } else if (model_e != null) {
            isShowPoint = true;
            img.setVisibility(View.GONE);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.end);
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(Utils.stringToDouble(model_e.lat), Utils.stringToDouble(model_e.lng)))
                    .icon(bitmap);
            // The end-only marker is not kept in a field, unlike startOverlay.
            mBaiduMap.addOverlay(option);
        }
        // Without an origin contact it stops here, even with both addresses set, turning the hint
        // red and shaking the field.
        if (StringUtils.isEmpty(tv_chufa_desc_sub.getText().toString().trim())) {
            tv_chufa_desc_sub.setHintTextColor(Color.parseColor("#ff1818"));
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);//加载动画资源文件
            tv_chufa_desc_sub.startAnimation(shake); //给组件播放动画效果
            return;
        }
        // Launch needs an item type and text in both address fields; all three are checked as
        // shown on screen, not against the models.
        if (!TextUtils.isEmpty(typeName) && !TextUtils.isEmpty(tv_chufa_desc.getText().toString()) && !TextUtils.isEmpty(tv_song_desc.getText().toString())) {
            Intent intent = new Intent(this, DelieveActivity_NewVersion.class);
            intent.putExtra("cid", cid);
            intent.putExtra("kiloIndex", kiloIndex);
            intent.putExtra("typeName", typeName);
            intent.putExtra("buyBegLat", buyBegLat);
            intent.putExtra("buyBegLng", buyBegLng);
            intent.putExtra("defultMin", defultMin);
            intent.putExtra("buyEndLat", buyEndLat);
            intent.putExtra("buyEndLng", buyEndLng);
            intent.putExtra("adress_id_start", adress_id_start);
            intent.putExtra("adress_id_end", adress_id_end);
            intent.putExtra("model_s", model_s);
            intent.putExtra("model_e", model_e);
            intent.putExtra("currentType", currentType);
            startActivity(intent);
            // Clearing the address texts means later calls will not launch again until both
            // addresses are entered anew; model_s, model_e and the origin contact are kept.
            tv_song_desc.setText("");
            tv_chufa_desc.setText("");
            adress_id_end = null;
            adress_id_start = null;
            tv_song_desc_sub.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the weight field of the same name; callers pass a category position (a
     * tile's index or 0), and result goes to the dialog as is.
     */
    private void ShowBuyTypeDialog(int kiloIndex) {
        HelpMeBuyDialog helpMeBuyDialog = new HelpMeBuyDialog(this, result, kiloIndex);
        helpMeBuyDialog.setXiaDanBtn(new HelpMeBuyDialog.clickXiaDanBtn() {
            @Override
            public void xiaDan() {
                // Ordering from the dialog needs a description (otherwise a toast and the dialog
                // stays), then login, then opens the buy screen.
                String buyDesc = tv_buy_desc.getText().toString().trim();
                if (TextUtils.isEmpty(buyDesc)) {
                    Toast(SHTApp.getForeign("请输入您的商品需求"));
                    return;
                }
                helpMeBuyDialog.dismiss();
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(PaoTuiActivity_NewVersion.this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                Intent intent4 = new Intent(PaoTuiActivity_NewVersion.this, BuyActivity_NewVersion.class);
                intent4.putExtra("cid", cid);
                intent4.putExtra("str", buyDesc);
                intent4.putExtra("hide_purchase_nearby", hide_purchase_nearby);
                startActivity(intent4);
            }

            @Override
            public void assignStr(String str) {
                // The dialog writes its chosen text into the description field, which xiaDan and
                // selectShop read later.
                tv_buy_desc.setText(str);
            }

            @Override
            public void selectShop(BuySonModel shop) {
                // A null shop is ignored and the dialog stays open; otherwise the description may
                // be empty here, unlike in xiaDan.
                if (shop == null) {
                    return;
                }
                String buyDesc = tv_buy_desc.getText().toString().trim();
                helpMeBuyDialog.dismiss();
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent login = new Intent(PaoTuiActivity_NewVersion.this, LoginActivity.class);
                    startActivity(login);
                    return;
                }
                Intent intent4 = new Intent(PaoTuiActivity_NewVersion.this, BuyActivity_NewVersion.class);
                intent4.putExtra("id", shop.getId());
                intent4.putExtra("cid", cid);
                intent4.putExtra("str", buyDesc);
                // Sent both as an id and as a Parcelable, so BuySonModel must implement Parcelable
                // for the cast to succeed.
                intent4.putExtra("shop", (android.os.Parcelable) shop);
                intent4.putExtra("hide_purchase_nearby", hide_purchase_nearby);
                startActivity(intent4);
            }
        });
        helpMeBuyDialog.show(getSupportFragmentManager(), "HelpMeBuyDialog");
    }

    /**
     * Fills the origin address and contact and hides the suggestion card; the contact filled here
     * is what checkIsJump tests before launching.
     */
    private void setValue_DelieveDesc(String address_name, String user) {
        tv_chufa_desc_sub.setText(user);
        tv_chufa_desc.setText(address_name);
        findViewById(R.id.re_current_location).setVisibility(View.GONE);
    }

    /**
     * The end contact line is hidden when empty and shown otherwise.
     */
    private void setValue_DelieveDesc2(String address_name, String user) {
        if (TextUtils.isEmpty(user)) {
            tv_song_desc_sub.setVisibility(View.GONE);
        } else {
            tv_song_desc_sub.setText(user);
            tv_song_desc_sub.setVisibility(View.VISIBLE);
        }
        tv_song_desc.setText(address_name);
    }


    /**
     * Moves the camera to latitude/longitude at zoom level 18 without animation.
     */
    private void showCurrentPoint() {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.locate);
        MapStatusUpdate status = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(point)
                        .zoom(18)
                        .build());
        mBaiduMap.setMapStatus(status);
    }

    /**
     * Runs two lookups for the current center: a reverse geocode through ActionUtil, whose results
     * reach mHandler, and a rider search POST.
     */
    private void searchAroundPoi() {
        if (Jindex > 0) {
            // Bounces the pin 40px up and back: 200ms each way through one reversed repeat, 400ms
            // in all.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40f);
            animation.setDuration(200);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            img.setAnimation(animation);
            animation.start();
        }
        Jindex++;
        actionUtil.getAllAddressByLocation(latitude + "," + longitude);
        actionUtil.setAddressByLocation(new InterFaces.interGetAddressByLocation() {
            @Override
            public void success(List obj) {
                Message message = new Message();
                message.what = 1;
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void faild() {
                // mHandler has no case for what 2, so a failed lookup leaves the start field as it
                // was.
                mHandler.sendEmptyMessage(2);
            }
        });
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.searchQS(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The count bar is hidden first and shown again only when at least one rider
                    // comes back; an empty list returns before clearing, so earlier markers stay.
                    li_sq_count.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        JSONArray returnDeliver = result.optJSONArray("returnDeliver");
                        if (returnDeliver == null || returnDeliver.length() == 0) {
                            return;
                        }
                        // Clearing before drawing riders also removes any start or end marker on
                        // the map.
                        mBaiduMap.clear();
                        for (int i = 0; i < returnDeliver.length(); i++) {
                            JSONObject itemData = returnDeliver.optJSONObject(i);
                            double lat = itemData.optDouble("lat");
                            double lng = itemData.optDouble("lng");
                            LatLng point = new LatLng(lat, lng);
                            OverlayOptions option = new MarkerOptions()
                                    .zIndex(i)
                                    .position(point)
                                    .icon(bitmap);
                            mBaiduMap.addOverlay(option);
                        }
                        li_sq_count.setVisibility(View.VISIBLE);
                        // The count sits between the two localized phrases, so 3 riders gives
                        // prefix + "3" + suffix.
                        tv_qs_count.setText(SHTApp.getForeign("附近有") + returnDeliver.length() + SHTApp.getForeign("位骑手等待为您服务"));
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", latitude + "");
                map.put("lng", longitude + "");
                map.put("type", "baidu");
                return map;
            }
        };
        RequestQueue httpQueue = SHTApp.getHttpQueue();
        httpQueue.add(sr);
    }

    @Override
    public void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        AppManager.getAppManager().finishActivity(PaoTuiActivity_NewVersion.class);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }


}
