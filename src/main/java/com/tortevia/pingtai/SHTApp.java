package com.tortevia.pingtai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alleFen.ApplicationManager.ActivityLifecycle;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tortevia.pingtai.model.AllCategoryFatherModel;
import com.tortevia.pingtai.model.CategoryFatherModel;
import com.tortevia.pingtai.model.CidModel;
import com.tortevia.pingtai.model.DiQuModel;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.LanglistModel;
import com.tortevia.pingtai.model.NewSortModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.model.TypeModel;
import com.tortevia.pingtai.model.TypeModel1;
import com.tortevia.pingtai.model.TypeModel2;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.Strs;
import com.tortevia.pingtai.zb.IM.TUIKit;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the process-wide state every screen reads (session, location, server
 * configuration, local cart) and sets up the shared infrastructure once (Volley queue, Gson,
 * Universal-Image-Loader, WeChat API, push/sign-in/analytics/map/IM SDKs, activity tracking).
 */
public class SHTApp extends Application {

    private static final String TAG = "SHTApp";

    private static SHTApp instance;
    public static Context applicationContext;
    private static RequestQueue mRequestQueue;

    public static Gson gson = new Gson();
    public static IWXAPI api;

    public static DisplayImageOptions options;
    public static DisplayImageOptions options_cacheOnDisc;
    public static DisplayImageOptions options_cacheOnDiscWithRound;
    public static DisplayImageOptions options_cacheOnDisc_HeadImg;

    public static final String[] PERMISSIONLOCATE = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Preference keys (UserStore) of the chosen phone area name and its dialling code. */
    public static final String sp_userArea = "userArea";
    public static final String sp_userAreaCode = "userAreaCode";

    /** Platform names sent to Login/thirdPlatformLogin. */
    public static final String platformWX = "weixin";
    public static final String platformWB = "weibo";
    public static final String platformFB = "facebook";

    // ---- session and device
    public static String ticket;
    public static String ticketNew;
    public static String v20_ticket;
    public static String phone;
    public static String deviceUuid;
    public static String now_lang_value = "";
    public static int versionCode;
    public static String versionName;
    public static String BuildCode;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isLaucherActivity = false;
    public static String errorCode;
    public static String errorMsg;

    // ---- location and city
    public static double Lat;
    public static double Log_2;
    public static double LatKD;
    public static double LogKD;
    public static String area_id;
    public static String area_name;
    public static String area_id2;
    public static String area_name2;
    public static String areaIdNew;
    public static String areaIdNewName;
    public static String now_shop_city;
    public static String city_nameShop;
    public static String CityName;
    public static String LocateName;
    public static String now_area;
    public static boolean isSingleCity;
    public static List<DiQuModel> diquList = new ArrayList<>();
    public static boolean isHaveDiquList = false;

    // ---- server configuration (Config/index)
    public static String urrency_symbol = "¥";
    public static int mobile_head_color = Color.parseColor("#06c1ae");
    public static int mobile_head_color_ZB = Color.parseColor("#ff482e");
    public static String mobile_head_colorStr = "#06c1ae";
    public static String footer_menu_txtcolor;
    public static String footer_menu_txtactivecolor;
    public static String footer_menu_bgcolor;
    public static String group_alias_name;
    public static String shop_alias_name;
    public static String meal_alias_name;
    public static String cash_alias_name;
    public static String score_name;
    public static String classify_name;
    public static boolean is_village_system = false;
    public static boolean international_phone = false;
    public static boolean is_app_adver = false;
    public static boolean is_merchant_not_show_sale_num = false;
    public static boolean is_demo_domain = false;
    public static boolean is_hark_system = false;
    public static boolean isMustUpdateApp = false;
    public static boolean loginSupportWX = false;
    public static boolean loginSupportWB = false;
    public static boolean loginSupportFB = false;
    public static boolean sLoginSupportPhone = false;
    public static int pay_alipay_app_open;
    public static int is_open_concise_personal_center;
    public static int find_msg;
    public static int open_voice_search;
    public static int open_multilingual;
    public static int house_position;
    public static int show_open_door_btn;
    /** Cells per row of the big menu; the parser only lowers it to 4. */
    public static int silder_bigsize_limit = 5;
    /** Items per row of the home menu pager (two rows a page). */
    public static int slider_num = 4;
    public static int wap_around_show_type;
    public static int house_show_center;
    public static int have_appoint;
    public static int fenrun_btn_location;
    public static String open_score_fenrun;
    public static String map_config;
    public static String fenrun_money_url;
    public static String fenrun_award_url;
    public static String register_agreement_url;
    public static String search_default_type;
    public static String house_name;
    public static String house_market_name;
    public static String country_code;
    public static String user_area_code = "";
    public static String defult_user_area_code = "86";
    public static List<LanglistModel> language_list = new ArrayList<>();
    public static Map<String, String> language_package_map = new HashMap<>();
    public static List<String> listString = new ArrayList<>();
    public static boolean isBuildNew = false;
    public static boolean isHaveGorungCategoryList = false;
    public static List<AllCategoryFatherModel> groupGategoryList = new ArrayList<>();
    public static List<CidModel> cidList = new ArrayList<>();
    public static String WEIXINAPPID;
    public static String WEIXINAppSecret;
    public static String mch_id;
    public static String API_KEY;
    private static String caiNiXiHuanType;

    // ---- shop and cart
    public static List<KDGoodsModel> kdList = Collections.synchronizedList(new ArrayList<KDGoodsModel>());
    public static Map<String, Object> storeGoodsCount = Collections.synchronizedMap(new HashMap<String, Object>());
    public static Map<String, ServiceFatherGoodsModel> serviceGoodsModelMap = new HashMap<>();
    public static Map<String, ServiceGoodsModel> storeStatusMap = new HashMap<>();
    public static Map<String, ServiceFatherGoodsModel> listMap = new HashMap<>();
    public static boolean isSubPackage = false;
    public static String listMapChooseIndex;
    public static String currentCartid;
    public static List<TypeModel> type_list = new ArrayList<>();
    public static List<NewSortModel> sort_list = new ArrayList<>();
    public static List<CategoryFatherModel> category_list = new ArrayList<>();
    public static boolean isHaveDiscount = false;
    public static boolean is_first_coupon_showed = false;
    public static boolean isNeedUpdateVersion = false;
    public static boolean isStopUpdateThread = false;
    public static String advUrl;
    public static String village_id;
    public static String village_name;
    public static String door_id;
    public static boolean isComeFromCommunity = false;

    // ---- live
    public static List<ZBGoodsModel> zbGoodsList = new ArrayList<>();
    public static String allLiveId;
    public static String allVideoId;
    public static boolean isAutherPageOpen = false;
    public static int AutherPageIndex = 0;

    /** Activities between onStart and onStop; 0 means the app is in the background. */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();

        restoreUser();
        restoreCommunity();
        initImageLoader(this);
        getHttpQueue();

        registerActivityLifecycleCallbacks(new ActivityLifecycle(AppManager.getAppManager(), this));
        registerActivityLifecycleCallbacks(new ForegroundWatcher());

        initSdks();
    }

    public static SHTApp getInstance() {
        return instance;
    }

    /** Reads back what storeUser and the language switch saved in the "users" preferences. */
    private void restoreUser() {
        UserStore store = new UserStore(this);
        ticket = store.getString("ticket", null);
        if (TextUtils.isEmpty(ticket)) {
            ticket = null;
        }
        ticketNew = ticket;
        v20_ticket = store.getString("v20_ticket", null);
        phone = store.getString("phone", null);
        deviceUuid = store.getString("deviceIdString", null);
        now_lang_value = store.getString("now_lang_value", "");
        user_area_code = store.getString(sp_userAreaCode, "");
    }

    /** Reads back the community chosen in CommunityListActivity, which the launcher skips once one is chosen. */
    private void restoreCommunity() {
        CommunityStore store = new CommunityStore(this);
        village_id = store.getString("village_id", null);
        village_name = store.getString("village_name", null);
    }

    private void initSdks() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JVerificationInterface.init(this);
        SDKInitializer.initialize(this);
        UGCKit.init(this);
        com.star.baselibrary.util.Utils.init(this);
        // utilcode sets itself up through its own manifest provider, which this build does not merge
        com.blankj.utilcode.util.Utils.init(this);
        // the key is read from the manifest meta-data UMENG_APPKEY
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        String sdkAppId = new AppStore(this).getString("tencent_sdkAppID", null);
        if (!TextUtils.isEmpty(sdkAppId) && TextUtils.isDigitsOnly(sdkAppId)) {
            try {
                TUIKit.init(this, Integer.parseInt(sdkAppId));
            } catch (Throwable e) {
                // the IM SDK needs its native library, which only the device build carries
                Log.e(TAG, "IM init failed: " + e);
            }
        }
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        options_cacheOnDisc = cachedOnDisc(R.drawable.infra_default_img)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        options_cacheOnDiscWithRound = cachedOnDisc(R.drawable.infra_default_img)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        options_cacheOnDisc_HeadImg = cachedOnDisc(R.drawable.infra_default_head)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /** Options that cache in memory and on disk and show the placeholder while loading, for no uri and on failure. */
    private static DisplayImageOptions.Builder cachedOnDisc(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** The text for a Chinese key in the current language package, or the key itself. */
    public static String getForeign(String zh) {
        if (zh == null) {
            return null;
        }
        Map<String, String> map = language_package_map;
        if (map != null) {
            Object value = map.get(zh);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
        }
        return zh;
    }

    public static RequestQueue getHttpQueue() {
        if (mRequestQueue == null) {
            synchronized (SHTApp.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(applicationContext);
                }
            }
        }
        return mRequestQueue;
    }

    public static boolean isNetworkConnected() {
        if (applicationContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Creates the WeChat API with the app id the server configuration gave, and registers it. */
    public static void initApi() {
        loginSupportWX = !TextUtils.isEmpty(WEIXINAPPID);
        if (applicationContext == null || TextUtils.isEmpty(WEIXINAPPID)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(applicationContext, WEIXINAPPID, true);
        api.registerApp(WEIXINAPPID);
        PlatformConfig.setWeixin(WEIXINAPPID, WEIXINAppSecret);
    }

    /** Push alias = device id, tag = current city, so the server can address this device. */
    public static void initJpashTags() {
        if (applicationContext == null || TextUtils.isEmpty(deviceUuid)) {
            return;
        }
        com.tortevia.pingtai.recevier.TagAliasOperatorHelper.getInstance()
                .setAliasAndTags(applicationContext, deviceUuid, area_id);
    }

    public static void handlerUrl(Activity activity, String url) {
        if (url == null) {
            return;
        }
        CommonUtil.handlerUrl(activity, url);
    }

    public static void handlerUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        if (context instanceof Activity) {
            CommonUtil.handlerUrl((Activity) context, url);
        } else {
            CommonUtil.handlerUrl(context, url);
        }
    }

    // ---- local cart

    public static List<KDGoodsModel> getKDList() {
        return kdList;
    }

    /**
     * The key of one goods with its chosen specs and properties; the server cart keeps it as
     * uniqueness_number, so both sides name the same line the same way.
     */
    public static String getUid(KDGoodsModel model) {
        StringBuilder sb = new StringBuilder();
        sb.append(model.getProduct_id());
        List<TypeModel1> specs = model.getTypeList1();
        if (specs != null) {
            for (TypeModel1 spec : specs) {
                sb.append("_s").append(spec.getId());
            }
        }
        List<TypeModel2> properties = model.getTypeList2();
        if (properties != null) {
            for (TypeModel2 property : properties) {
                sb.append("_p").append(property.getList_id()).append(":").append(property.getId());
            }
        }
        return sb.toString();
    }

    /**
     * The cart "product" parameter for one goods: a JSON array holding one object
     * {productId, productName, productPrice, count, uid, spec:[{id,name}], properties:[{list_id,id,name}]}.
     */
    public static String getPayParamaString(KDGoodsModel model) {
        JSONArray array = new JSONArray();
        array.put(productJson(model));
        return array.toString();
    }

    /** The same for every goods of one store in the local cart. */
    public static String getPayParamaString(String storeId) {
        JSONArray array = new JSONArray();
        synchronized (kdList) {
            for (KDGoodsModel model : kdList) {
                if (model != null && storeId != null && storeId.equals(model.getStore_id()) && model.counts > 0) {
                    array.put(productJson(model));
                }
            }
        }
        return array.toString();
    }

    private static JSONObject productJson(KDGoodsModel model) {
        JSONObject object = new JSONObject();
        try {
            object.put("productId", model.getProduct_id());
            object.put("productName", model.getProduct_name());
            object.put("productPrice", model.getProduct_price());
            object.put("count", model.counts);
            object.put("uid", getUid(model));
            // The line key the goods detail page gives its goods ("_onegoods" marks a buy-now line).
            if (!TextUtils.isEmpty(model.getUniqueness_number())) {
                object.put("uniqueness_number", model.getUniqueness_number());
            }
            JSONArray spec = new JSONArray();
            if (model.getTypeList1() != null) {
                for (TypeModel1 t : model.getTypeList1()) {
                    JSONObject o = new JSONObject();
                    o.put("id", t.getId());
                    o.put("name", t.getName());
                    spec.put(o);
                }
            }
            object.put("spec", spec);
            JSONArray properties = new JSONArray();
            if (model.getTypeList2() != null) {
                for (TypeModel2 t : model.getTypeList2()) {
                    JSONObject o = new JSONObject();
                    o.put("list_id", t.getList_id());
                    o.put("id", t.getId());
                    o.put("name", t.getName());
                    properties.put(o);
                }
            }
            object.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Writes the local cart where LauncherActivity reads it back. */
    public static void saveShopCar() {
        if (applicationContext == null) {
            return;
        }
        UserStore store = new UserStore(applicationContext);
        synchronized (kdList) {
            store.putString("kdString", gson.toJson(new ArrayList<>(kdList)));
        }
        synchronized (storeGoodsCount) {
            store.putString("storeGoodsCountString", gson.toJson(new HashMap<>(storeGoodsCount)));
        }
        store.commit();
    }

    /** An order of the store storeId was placed: its cart is spent, other stores' carts stay (null: none is). */
    public static void paySuccess(String storeId) {
        synchronized (kdList) {
            for (int i = kdList.size() - 1; i >= 0; i--) {
                if (storeId != null && kdList.get(i) != null && storeId.equals(kdList.get(i).getStore_id())) {
                    kdList.remove(i);
                }
            }
        }
        storeGoodsCount.remove(storeId);
        serviceGoodsModelMap.remove(storeId);
        storeStatusMap.clear();
        if (listMap != null) {
            listMap.clear();
        }
        currentCartid = null;
        isSubPackage = false;
        saveShopCar();
    }

    // ---- user

    public static void storeUser(UserModel model) {
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.ticket)) {
            ticket = model.ticket;
            ticketNew = model.ticket;
        }
        v20_ticket = model.v20_ticket;
        phone = model.phone;
        if (applicationContext == null) {
            return;
        }
        UserStore store = new UserStore(applicationContext);
        store.putString("ticket", ticket);
        store.putString("v20_ticket", model.v20_ticket);
        store.putString("phone", model.phone);
        store.putString("uid", model.uid);
        store.putString("nickname", model.nickname);
        store.putString("avatar", model.avatar);
        store.putString("phone_country_type", model.phone_country_type);
        // the shop pages' age check reads it (-1: no birthday set)
        store.putString("age", model.age + "");
        store.commit();
    }

    /** Logout: forgets the session in memory and in the "users" preferences. */
    public static void clearUser() {
        ticket = null;
        ticketNew = null;
        v20_ticket = null;
        phone = null;
        if (applicationContext == null) {
            return;
        }
        UserStore store = new UserStore(applicationContext);
        store.putString("ticket", "");
        store.remove("v20_ticket");
        store.remove("phone");
        store.remove("uid");
        store.remove("nickname");
        store.remove("avatar");
        store.remove("psd");
        store.commit();
    }

    /** Tells the login screens how a WeChat/third-party sign-in ended. */
    public static void sendLandBroadcast(boolean isLoginStatus) {
        if (applicationContext == null) {
            return;
        }
        Intent intent = new Intent("com.weixin.loginhuidiao");
        intent.setPackage(applicationContext.getPackageName());
        intent.putExtra("isLoginStatus", isLoginStatus);
        applicationContext.sendBroadcast(intent);
    }

    public static void setCaiNiXiHuanType(String type) {
        caiNiXiHuanType = type;
    }

    public static boolean isInstallByread(String packageName) {
        if (applicationContext == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            applicationContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends Strs.APPSTATUS when the app goes to or comes back from the background (ShutDownService). */
    private class ForegroundWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                sendStatus(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                sendStatus(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        private void sendStatus(boolean isForeground) {
            Intent intent = new Intent(Strs.APPSTATUS);
            intent.setPackage(getPackageName());
            intent.putExtra("isForeground", isForeground);
            sendBroadcast(intent);
        }
    }
}
