/*
 * Turns JSON responses from the app's server, and a few address-lookup responses, into model
 * objects, lists, maps and SparseArrays for the screens. Many of these parsers also push
 * configuration values into static fields of SHTApp and into preference stores. Most parsers
 * follow one path: return null on null input, parse with org.json, copy the response's errorCode
 * and errorMsg into the shared static fields, and read the payload only when those are "0" and
 * "success"; JSONException is swallowed and reported as null, or as an empty or partial container
 * in a few methods. Results are keyed by fixed integers, fixed strings or list positions, and
 * callers must read them back with the same keys, so those keys are part of each method's
 * contract. getNetInfos sets the SHTApp flags that other code reads, and getPayWay reads
 * SHTApp.pay_alipay_app_open, which no method here assigns.
 */
package com.tortevia.pingtai.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AdvImgResultModel;
import com.tortevia.pingtai.model.BBSModel;
import com.tortevia.pingtai.model.CAppointModel;
import com.tortevia.pingtai.model.CGroupModel;
import com.tortevia.pingtai.model.CMealModel;
import com.tortevia.pingtai.model.CNewsModel;
import com.tortevia.pingtai.model.ConfigurationParametersModel;
import com.tortevia.pingtai.model.HoverImgModel;
import com.tortevia.pingtai.model.LangModel;
import com.tortevia.pingtai.model.LanglistModel;
import com.tortevia.pingtai.model.MainMenuModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.TopImgModel;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.store.HouseStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.tortevia.pingtai.model.CZQGModel;
import com.tortevia.pingtai.model.CommunityModel;
import com.tortevia.pingtai.model.DPYXModel;
import com.tortevia.pingtai.model.DispalyModel;
import com.tortevia.pingtai.model.FenLeiInFosModel;
import com.tortevia.pingtai.model.FirstPageMerchantsModel;
import com.tortevia.pingtai.model.GuessModel;
import com.tortevia.pingtai.model.GunDongImgModel;
import com.tortevia.pingtai.model.HeadLineTitleModel;
import com.tortevia.pingtai.model.NewGoodeModel;
import com.tortevia.pingtai.model.NewsModel;
import com.tortevia.pingtai.model.ScrollMsgModel;
import com.tortevia.pingtai.model.ThreeAdsModel;
import com.tortevia.pingtai.model.TitleModel;
import java.util.WeakHashMap;
import android.util.Log;
import com.tortevia.pingtai.model.AllCategoryFatherModel;
import com.tortevia.pingtai.model.AllCategorySonModel;
import com.tortevia.pingtai.model.AreaCodeModel;
import com.tortevia.pingtai.model.CityModel;
import com.tortevia.pingtai.model.DiQuModel;
import com.tortevia.pingtai.model.HotSearchModel;
import com.tortevia.pingtai.model.KuaiDianModel;
import com.tortevia.pingtai.model.MerchantsFatherModel;
import com.tortevia.pingtai.model.MerchantsSonModel;
import com.tortevia.pingtai.model.SortModel;
import com.tortevia.pingtai.model.YuYueModel;
import java.lang.ref.SoftReference;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.MainPageModel;
import com.tortevia.pingtai.model.NewWeiXinModel;
import com.tortevia.pingtai.model.UserModel;
import com.google.gson.reflect.TypeToken;
import com.tortevia.pingtai.model.AroundMersModel;
import com.tortevia.pingtai.model.FenRunModel;
import com.tortevia.pingtai.model.HongBaoModel;
import com.tortevia.pingtai.model.KefuModel;
import com.tortevia.pingtai.model.MineNewModel;
import com.tortevia.pingtai.model.NewUserModel;
import com.tortevia.pingtai.model.OrderNewModel;
import com.tortevia.pingtai.model.PTHongBaoModel;
import com.tortevia.pingtai.model.PayWayModel;
import com.tortevia.pingtai.model.UserLinkModel;
import com.tortevia.pingtai.model.WeiXinGetTokenModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;
import java.lang.reflect.Type;
import com.tortevia.pingtai.model.AboutUsModel;
import com.tortevia.pingtai.model.AccountManagerModel;
import com.tortevia.pingtai.model.BianMingModel;
import com.tortevia.pingtai.model.CommnuityListModel;
import com.tortevia.pingtai.model.CommnuityModel;
import com.tortevia.pingtai.model.CommunitePhoneModel;
import com.tortevia.pingtai.model.HuHaoModel;
import com.tortevia.pingtai.model.KeyValueModel;
import com.tortevia.pingtai.model.LockModel;
import com.tortevia.pingtai.model.MyWalletModel;
import com.tortevia.pingtai.model.NewGroupMerchanterModel;
import com.tortevia.pingtai.model.NewGroupModel;
import com.tortevia.pingtai.model.NewGroupOtherModel;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.model.NewsEntity;
import com.tortevia.pingtai.model.NewsTitleModel;
import com.tortevia.pingtai.model.CommunitySearchModel;
import com.tortevia.pingtai.model.CreateOrderModel;
import com.tortevia.pingtai.model.HotelFatherModel;
import com.tortevia.pingtai.model.HotelModel;
import com.tortevia.pingtai.model.HotelSonModel;
import com.tortevia.pingtai.model.PickAddressModel;
import com.tortevia.pingtai.model.UserAdressModel;
import com.tortevia.pingtai.model.AddressModel;
import com.tortevia.pingtai.model.CanJoinModel;
import com.tortevia.pingtai.model.GoogleAddr;
import com.tortevia.pingtai.model.GoogleAddrDetailModel;
import com.tortevia.pingtai.model.GoogleAddrLatlng;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.LocationModel;
import com.tortevia.pingtai.model.NowAdressModel;
import com.tortevia.pingtai.model.PGroupModel;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.model.ZiTiAddressModel;

/**
 * Parses JSON API responses into app configuration and display data.
 */
public class ParserUtil {
    private static final String TAG = "ParserUtil";
    /**
     * Error code of the response most recently handled by any parser in this class. Every parser
     * overwrites it before testing it, so it holds only the last call's value and is shared by all
     * callers. getNetInfos also copies it into SHTApp.errorCode when the startup configuration is
     * rejected.
     */
    private static String ERRORCODE;
    /**
     * Error message paired with ERRORCODE and overwritten on the same schedule. A response counts
     * as successful only when this is exactly "success" and the code is exactly "0"; any other
     * text, including a different letter case, is treated as failure.
     */
    private static String ERRORMSG;

    /**
     * 解析网络配置信息
     */
    public static SparseArray getNetInfos(String json) {
        // Builds a SparseArray of app settings from the startup configuration response, keyed by
        // fixed integers: 1 the ConfigurationParametersModel, 2 onward the footer menu items, 15
        // the URL check keys, 16 the delivery-money flag, 20 the footer tab count, 22 to 24 the
        // privacy and agreement values, 101 the splash advert and 214 the pay-for-others flag.
        // Besides the returned array it writes many SHTApp statics and several preference files,
        // and those writes stay in place even when the method later returns null.
        if (json == null) {
            return null;
        }
        try {
            // A string that is not a JSON object throws JSONException here; the empty catch at the
            // end turns that into a null return with no SHTApp fields touched.
            JSONObject result = new JSONObject(json);
            ERRORCODE = result.optString(Node.errorCode);
            ERRORMSG = result.optString(Node.errorMsg);
            // Both checks must pass. Any other code and message pair skips the whole body and is
            // copied into SHTApp.errorCode and SHTApp.errorMsg in the else branch, where other
            // code can read why the configuration was rejected.
            if (ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null
                    && ERRORMSG.equals("success")) {
                // A success envelope whose result is missing or not an object returns null here,
                // before any SHTApp field or preference is written.
                JSONObject node = result.optJSONObject("result");
                if (node == null) {
                    return null;
                }
                // optString yields "" for an absent key, so once this point is reached keys 22, 23
                // and 24 are always filled, possibly with empty strings.
                String privacy_policy_url = node.optString("privacy_policy_url");
                String privacy_policy_md5 = node.optString("privacy_policy_md5");
                String register_agreement_md5 = node.optString("register_agreement_md5");
                // optBoolean accepts a JSON true or the text "true" in any case; a numeric 1, the
                // text "1" or an absent key all give false.
                SHTApp.is_hark_system = node.optBoolean("is_hark_system");
                String code_captcha_url = node.optString("code_captcha_url");
                // Stored in the "users" SPUtils preference file rather than in the returned array,
                // so the value outlives this call and the process.
                SPUtils.getInstance("users").put("code_captcha_url",code_captcha_url);

                // Raw SparseArray holding mixed value types (String, Integer, Boolean, models,
                // lists); each caller has to cast a slot to the type written under its key.
                SparseArray infos = new SparseArray();
                infos.put(22, privacy_policy_url);
                infos.put(23,register_agreement_md5);
                infos.put(24,privacy_policy_md5);
                // optInt gives 0 when is_open_pay_for_others is absent or not numeric, so key 214
                // is always present on this path.
                infos.put(214,node.optInt("is_open_pay_for_others"));
                ConfigurationParametersModel paremsModel = new ConfigurationParametersModel();
                // The city, pay_share and appConfig objects are read here but used only in the
                // block further down, which requires all three and returns null if any is missing.
                JSONObject agentInfo = node.optJSONObject("city");
                // many_city is read unconditionally but only reaches the result through
                // paremsModel, which is put at key 1 only when that later block runs.
                int many_city = node.optInt("many_city");
                JSONObject wxAppInfo = node.optJSONObject("pay_share");
                JSONObject versionInfo = node.optJSONObject("appConfig");
                // Written before the required-object check, so this value changes even for a
                // response that ends up returning null.
                SHTApp.wap_around_show_type = node.optInt("wap_around_show_type");
                JSONObject config = node.optJSONObject("config");
                JSONObject house = node.optJSONObject("house");
                JSONArray url_check_arr = node.optJSONArray("url_check_arr");
                // show_open_door_btn is stored as an int on SHTApp here, and the house block below
                // reads the same key as a string to decide the HouseStore boolean; the two can
                // disagree only if the server sends a value that optInt and the "1" comparison
                // treat differently.
                JSONObject house1 = node.optJSONObject("house");
                if(null!=house1){
                    SHTApp.show_open_door_btn = house1.optInt("show_open_door_btn");
                }

                // These login switches take optBoolean's false default, so omitting a key from the
                // response turns the feature off rather than leaving the earlier value.
                SHTApp.sLoginSupportPhone = node.optBoolean("mobile_code_login");//验证码登录
                SHTApp.loginSupportWB = node.optBoolean("weibo_login");//微博登录
                SHTApp.loginSupportFB = node.optBoolean("facebook_login");//Facebook登录
                // Provisional value: when config is present, the mobile_index_tpl check further
                // down always replaces it, so this line decides is_app_adver only when config is
                // absent.
                SHTApp.is_app_adver = node.optBoolean("is_app_adver");//开屏广告配置

                //猜你喜欢样式切换
                SHTApp.setCaiNiXiHuanType(node.optString("home_like_type"));
                // optString never returns null, so search_default_type becomes "" when the key is
                // absent.
                SHTApp.search_default_type = node.optString("search_default_type");//默认搜索分类

                // Each of the three house flags is written only when its value is exactly "1", and
                // only as true. A "0" or a missing key writes nothing, so a true stored by an
                // earlier launch stays true in HouseStore.
                if(house != null) {
                    String house_door = house.optString("house_door");
                    String house_open = house.optString("house_open");
                    String show_open_door_btn = house.optString("show_open_door_btn");
                    // A fresh HouseStore is built on every call; its puts take effect only through
                    // the commit call after the three checks.
                    HouseStore houseStore = new HouseStore(SHTApp.applicationContext);
                    if(!StringUtils.isEmpty(house_door)){
                        if("1".equals(house_door)){
                            houseStore.putBoolean("house_door", true);
                        }
                    }
                    if(!StringUtils.isEmpty(house_open)){
                        if("1".equals(house_open)){
                            houseStore.putBoolean("house_open", true);
                        }
                    }
                    if(!StringUtils.isEmpty(show_open_door_btn)){
                        if("1".equals(show_open_door_btn)){
                            houseStore.putBoolean("show_open_door_btn", true);
                        }
                    }
                    // Without this commit the three putBoolean calls above would not be saved to
                    // the store.
                    houseStore.commit();
                }
                // Everything up to the end of this block depends on config being present. That
                // includes the splash advert, the order status interval and the footer colours,
                // although those values are read from node rather than from config.
                if (config != null) {

                    // is_village_system is only ever set to true here; a later response with
                    // another system_type does not clear it within this method.
                    String systemType = config.optString("system_type");
                    if(!StringUtils.isEmpty(systemType)){
                        if("village".equals(systemType)){
                            SHTApp.is_village_system = true;
                        }
                    }
                        // Only the exact text "pure" turns the splash advert on. Any other
                        // template name, or a missing key, sets it to false and overrides the
                        // is_app_adver value read from node earlier.
                        String mobile_index_tpl = config.optString("mobile_index_tpl");
                        if(!TextUtils.isEmpty(mobile_index_tpl) && mobile_index_tpl.equals("pure")){
                            SHTApp.is_app_adver = true;
                        }else{
                            SHTApp.is_app_adver = false;
                        }


                    // The has() guard keeps the current SHTApp value when the key is absent,
                    // instead of forcing false as a plain optBoolean would.
                    if(config.has("merchant_not_show_sale_num")) {
                        SHTApp.is_merchant_not_show_sale_num = config.optBoolean("merchant_not_show_sale_num");
                    }


                    // These payment fields go onto paremsModel, which is returned only at key 1
                    // and only when the city, pay_share and appConfig objects all exist.
                    paremsModel.pay_alipay_app_open = config.optInt("pay_alipay_app_open");
                    paremsModel.pay_alipay_app_pid = config.optString("pay_alipay_app_pid");
                    paremsModel.pay_alipay_app_count = config.optString("pay_alipay_app_count");
                    paremsModel.pay_alipay_app_private_key = config.optString("pay_alipay_app_private_key");

                     // The new_ pid and private key are read beside the older pair, and both pairs
                     // are kept on the model.
                     paremsModel.new_pay_alipay_app_pid = config.optString("new_pay_alipay_app_pid");
                    paremsModel.new_pay_alipay_app_private_key = config.optString("new_pay_alipay_app_private_key");



                    paremsModel.group_alias_name = config.optString("group_alias_name");
                    paremsModel.meal_alias_name = config.optString("meal_alias_name");

                    // optInt coerces numeric strings, so "1" and 1 both give 1 and an absent key
                    // gives 0.
                    SHTApp.have_appoint = config.optInt("have_appoint");//是否开启预约
                    SHTApp.group_alias_name = config.optString("group_alias_name");
                    SHTApp.meal_alias_name = config.optString("meal_alias_name");
                    SHTApp.shop_alias_name = config.optString("shop_alias_name");
                    SHTApp.cash_alias_name = config.optString("cash_alias_name");
                    // open_score_fenrun is kept as text here and read again as a number on the
                    // next check; a value of "1" or 1 satisfies both.
                    SHTApp.open_score_fenrun = config.optString("open_score_fenrun");
                    SHTApp.find_msg = config.optInt("find_msg");
                    // isBuildNew is only switched on, never reset to false, so one response with
                    // open_score_fenrun 1 leaves it true for the rest of the process.
                    if (config.optInt("open_score_fenrun") == 1) {
                        SHTApp.isBuildNew = true;
                    }
                    SHTApp.fenrun_btn_location = config.optInt("fenrun_btn_location");
                    SHTApp.fenrun_award_url = config.optString("fenrun_award_url");
                    SHTApp.fenrun_money_url = config.optString("fenrun_money_url");
                    // Read here but placed into the array a few lines down at key 16, as a Boolean
                    // that is false when the key is absent.
                    boolean shop_show_delivermoney = config.optBoolean("shop_show_delivermoney");
                    SHTApp.open_multilingual = config.optInt("open_multilingual");

                    // is_demo_domain, country_code and map_config are overwritten on every call,
                    // with false or "" when missing.
                    SHTApp.is_demo_domain = config.optBoolean("is_demo_domain");
                    SHTApp.country_code = config.optString("country_code");
                    SHTApp.map_config = config.optString("map_config");


                    // Key 16 holds a Boolean; a caller that casts it to another type fails at run
                    // time.
                    infos.put(16, shop_show_delivermoney);

                    //多语言相关参数
                    JSONObject lang_config = config.optJSONObject("lang_config");
                    // The language settings are optional. Without lang_config,
                    // SHTApp.language_list and now_lang_value keep whatever they held before.
                    if(lang_config != null ) {
                        JSONArray languagelist = lang_config.optJSONArray("lang_list");
                        // The existing language list is cleared only when a non-empty lang_list
                        // arrives; an empty or missing array leaves the previous entries
                        // untouched.
                        if (languagelist != null && languagelist.length() > 0) {
                            SHTApp.language_list.clear();
                            for (int j = 0; j < languagelist.length(); j++) {
                                JSONObject mJson = languagelist.optJSONObject(j);
                                if(mJson != null){
                                    // Each entry is mapped by Gson onto LanglistModel by field
                                    // name. Entries that are not JSON objects are skipped by the
                                    // null check above.
                                    Gson gson1 = new Gson();
                                    LanglistModel langlistModel = gson1.fromJson(mJson.toString(), LanglistModel.class);
                                    SHTApp.language_list.add(langlistModel);
                                }
                            }
                        }
                        String now_lang = lang_config.optString("now_lang");
                        // now_lang replaces the current value only when it is non-empty, so an
                        // absent key keeps the language chosen earlier.
                        if(now_lang != null && !now_lang.equals("")){
                            SHTApp.now_lang_value = now_lang;
                        }
                    }
                    // optString returns "" for an absent key, never null, so the inner isEmpty
                    // test is what supplies the "¥" fallback.
                    String currency_symbol = config.optString("Currency_symbol");
                    if(currency_symbol != null){
                        SHTApp.urrency_symbol = currency_symbol;
                        if(TextUtils.isEmpty(SHTApp.urrency_symbol)){
                            SHTApp.urrency_symbol = "¥";
                        }
                    }
                    // Color.parseColor throws IllegalArgumentException for an empty or malformed
                    // string such as "" or "06c1ae" without the leading '#'. The catch then falls
                    // back to #06c1ae, while mobile_head_colorStr still holds the raw text that
                    // failed to parse.
                    try{
                        SHTApp.mobile_head_colorStr = config.optString("mobile_head_color");
                        SHTApp.mobile_head_color = Color.parseColor(SHTApp.mobile_head_colorStr);
                    }catch (Exception e){
                        SHTApp.mobile_head_color = 0;
                        SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
                        e.printStackTrace();
                    }

                    //启动页广告
                    JSONObject app_fullscreen = node.optJSONObject("app_fullscreen");
                    if (app_fullscreen != null) {
                        AdvImgResultModel item = new AdvImgResultModel();
                        String id = app_fullscreen.optString("id");
                        String android_pic = app_fullscreen.optString("android_pic");
                        String android_pic_b = app_fullscreen.optString("android_pic_b");
                        // optLong gives 0 when begin_time or end_time is missing, so a zero range
                        // is what callers receive for an advert without times.
                        long begin_time = app_fullscreen.optLong("begin_time");
                        long end_time = app_fullscreen.optLong("end_time");
                        int play_time = app_fullscreen.optInt("play_time");
                        String url = app_fullscreen.optString("url");
                        item.setId(id);
                        item.setAndroid_pic(android_pic);
                        item.setAndroid_picnew(android_pic_b);
                        item.setBegin_time(begin_time);
                        item.setEnd_time(end_time);
                        item.setPlay_time(play_time);
                        item.setUrl(url);
                        // Key 101 holds an AdvImgResultModel whose fields are all copied from
                        // app_fullscreen, with empty strings or zeros for missing ones.
                        infos.put(101, item);
                    }
                    // Saved to the "config" preference file as 0 when the key is absent, so a
                    // missing value overwrites an earlier stored interval.
                    int order_status_interval = node.optInt("order_status_interval");
                    SPUtils.getInstance("config").put("order_status_interval", order_status_interval);
                    // The footer colours come from node but are assigned only inside the config
                    // branch, as "" when missing.
                    SHTApp.footer_menu_bgcolor = node.optString("footer_menu_bgcolor");
                    SHTApp.footer_menu_txtactivecolor = node.optString("footer_menu_txtactivecolor");
                    SHTApp.footer_menu_txtcolor = node.optString("footer_menu_txtcolor");
                    // optBoolean false when international_phone is absent or is not a JSON boolean
                    // or the text "true".
                    SHTApp.international_phone = config.optBoolean("international_phone");

                    SHTApp.shop_alias_name = config.optString("shop_alias_name");
                    SHTApp.classify_name = config.optString("classify_name");

                    // The house_* values are overwritten on every successful call; absent keys
                    // become 0 or "".
                    SHTApp.open_voice_search = config.optInt("open_voice_search");
                    SHTApp.house_show_center = config.optInt("house_show_center");
                    SHTApp.house_name = config.optString("house_name");
                    SHTApp.house_position = config.optInt("house_position");
                    SHTApp.house_market_name = config.optString("house_market_name");
                }

                // All three objects are required. If any is missing the method returns null, even
                // though every SHTApp field and preference written above has already changed.
                if (agentInfo != null && wxAppInfo != null
                        && versionInfo != null) {

                    // The area values come from the city object; paremsModel is placed into the
                    // result only after these assignments, at key 1.
                    paremsModel.area_id = agentInfo.optString("area_id");
                    paremsModel.area_name = agentInfo.optString("area_name");
                    paremsModel.many_city = many_city;

                    // The pay_share keys are copied as plain strings, "" when missing.
                    paremsModel.pay_weixinapp_key = wxAppInfo
                            .optString("pay_weixinapp_key");
                    paremsModel.pay_weixinapp_appsecret = wxAppInfo
                            .optString("pay_weixinapp_appsecret");
                    paremsModel.pay_weixinapp_appid = wxAppInfo
                            .optString("pay_weixinapp_appid");
                    paremsModel.pay_weixinapp_mchid = wxAppInfo
                            .optString("pay_weixinapp_mchid");

                    paremsModel.android_download_url = versionInfo
                            .optString("android_download_url");
                    // android_version_code is read as an int, 0 when missing, so callers comparing
                    // it to the installed build see any installed version as newer than 0.
                    paremsModel.versionCode = versionInfo
                            .optInt("android_version_code");
                    paremsModel.versionName = versionInfo
                            .optString("android_version");
                    paremsModel.about = versionInfo.optString("android_version_desc");

                    // Key 1 is always filled when the method returns a non-null array.
                    infos.put(1, paremsModel);

                    // optBoolean gives false when android_must_upgrade is absent, so a missing key
                    // means no forced update.
                    SHTApp.isMustUpdateApp = versionInfo
                            .optBoolean("android_must_upgrade");

                    // The footer menu comes from node, and is read only after the three required
                    // objects were found.
                    JSONArray menuList = node
                            .optJSONArray("footer_menu_list");

                    // register_agreement_url is written even when empty, unlike score_name just
                    // below.
                    SHTApp.register_agreement_url = node.optString("register_agreement_url");
                    // score_name keeps its previous value unless the response supplies a non-empty
                    // name.
                    if (!TextUtils.isEmpty(node.optString("score_name"))) {
                        SHTApp.score_name = node.optString("score_name");// 积分名称
                    }


                    if (menuList != null && menuList.length() != 0) {
                        int tabnum = menuList.length();
                        // Key 20 holds the tab count so callers know how many menu keys to read.
                        // The menu fills keys 2 through tabnum + 1: with 5 tabs that is keys 2 to
                        // 6, which stays clear of keys 15, 16 and 20 only while tabnum is at most
                        // 13.
                        infos.put(20, tabnum);

                        // Each menu item is copied field by field into a HoverImgModel; type is an
                        // int that is 0 when missing.
                        for (int i = 0; i < tabnum; i++) {
                            JSONObject jsonObject = menuList.optJSONObject(i);

                            HoverImgModel info = new HoverImgModel();
                            info.name = jsonObject.optString("name");
                            info.pic_path = jsonObject.optString("pic_path");
                            info.url = jsonObject.optString("url");
                            info.type = jsonObject.optInt("type");
                            info.hover_pic_path = jsonObject.optString("hover_pic_path");

                            // 底部菜单项从键 2 开始依次存放
                            int key = 2;
                            key += i;
                            infos.put(key, info);
                        }
                    }
                    // Skipped entirely when url_check_arr is absent or empty, leaving key 15 unset
                    // rather than holding an empty list.
                    if (url_check_arr != null && url_check_arr.length() != 0) {
                        int length = url_check_arr.length();
                        List<String> url_check_list = new ArrayList<String>();
                        for (int i = 0; i < length; i++) {
                            // Entries that are not JSON objects are skipped, so the list can be
                            // shorter than the array. A missing "key" adds an empty string.
                            JSONObject jsonObject = url_check_arr.optJSONObject(i);
                            if (jsonObject != null) {
                                String key = jsonObject.optString("key");
                                url_check_list.add(key);
                            }
                        }
                        // Key 15 holds a List of strings in the array's order.
                        infos.put(15, url_check_list);
                    }
                } else {
                    // Reached when city, pay_share or appConfig is missing; the side effects above
                    // are not undone.
                    return null;
                }

                return infos;
            } else {
                // Only the rejected-envelope path publishes the error pair to SHTApp; a parse
                // failure reaches the final return without touching these fields.
                SHTApp.errorCode = ERRORCODE;
                SHTApp.errorMsg = ERRORMSG;
            }

        } catch (JSONException ex) {
        }
        // Shared exit for a rejected envelope and for a JSONException.
        return null;
    }

    /**
     * Saves four values from the result object into AppStore and returns nothing. Nothing is
     * written on null input, a rejected envelope, a missing result or a parse error; when result
     * is present, absent keys are stored as "" or 0, replacing earlier values.
     */
    public static void getLiveConfig(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(json);
            ERRORCODE = result.optString(Node.errorCode);
            ERRORMSG = result.optString(Node.errorMsg);
            if (ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null
                    && ERRORMSG.equals("success")) {
                JSONObject node = result.optJSONObject("result");
                if (node != null) {
                    AppStore appStore = new AppStore(SHTApp.getInstance()
                            .getApplicationContext());
                    String tencent_SDKAppID = node.optString
                            ("tencent_SDKAppID");
                    // optInt gives 0 when open_tx_live is missing or not numeric, and that 0 is
                    // what gets stored.
                    int open_tx_live = node.optInt("open_tx_live");
                    String tx_live_userName = node.optString("tx_live_userName");
                    String my_userName = node.optString("my_userName");
                    appStore.putInt("open_tx_live", open_tx_live);
                    appStore.putString("tencent_sdkAppID", tencent_SDKAppID);
                    appStore.putString("tx_live_userName", tx_live_userName);
                    appStore.putString("my_userName", my_userName);
                    // The puts above are saved only by this commit, which runs once after all four
                    // values are set.
                    appStore.commit();
                }
            }

        } catch (JSONException e) {
        }
    }


    /**
     * Returns the language map from the response and stores the same map in
     * SHTApp.language_package_map. Unlike most parsers here it checks only errorCode, not
     * errorMsg, and it catches every Exception, so null input, a rejected envelope or a malformed
     * string give an empty HashMap instead of null.
     */
    public static Map getLangPackage(String json) {

        Map<String, String> result = new HashMap<>();
        if (json != null) {
            try {
                JSONObject paramsNode = new JSONObject(json);
                ERRORCODE = paramsNode.optString(Node.errorCode);
                ERRORMSG = paramsNode.optString(Node.errorMsg);
                // result must be a JSON object; a response whose result is an array or a string
                // keeps the empty map.
                if(ERRORCODE != null && ERRORCODE.equals("0") && paramsNode.optJSONObject("result") != null) {
                    Gson gson = new Gson();
                    // Gson maps the whole response, envelope included, onto LangModel, and
                    // getResult supplies the map. If that map is null, null is returned in place
                    // of the empty map.
                    LangModel langModel = gson.fromJson(json, LangModel.class);
                    if(langModel != null){
                        result = langModel.getResult();
                        SHTApp.language_package_map = langModel.getResult();
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;

    }

    /**
     * Builds a map from integer keys to lists for the community home page. The slider is stored
     * under key 100 and the section order under key 0, while each section (category, news, bbs,
     * group, meal, appoint) is stored under the integer from its own "sort" field. A section with
     * a missing sort value lands on key 0 and replaces the order list, and two sections with the
     * same sort value keep only the one parsed later, in the order these blocks run.
     */
    public static Map getCommunityFirstPageData(String json) {
        Map ret = new HashMap();
        List<TopImgModel> topImgModels = new ArrayList<>();
        List<Integer> sortModels = new ArrayList<>();
        List<MainMenuModel> mainMenuModels = new ArrayList<>();
        List<CNewsModel> cNewsModels = new ArrayList<>();
        List<BBSModel> bbsModels = new ArrayList<>();
        List<CGroupModel> cGroupModels = new ArrayList<>();
        List<CMealModel> cMealModels = new ArrayList<>();
        List<CAppointModel> cAppointModels = new ArrayList<>();


        // The lists above are allocated before this null check, so null input still returns null
        // rather than an empty map.
        if (json == null) {
            return null;
        }
        try {
            JSONObject result = new JSONObject(json);
            ERRORCODE = result.optString(Node.errorCode);
            ERRORMSG = result.optString(Node.errorMsg);
            if (ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null
                    && ERRORMSG.equals("success")) {
                JSONObject node = result.optJSONObject("result");
                // A success envelope without a result object returns null instead of an empty map.
                if(node == null){
                    return null;
                }
                JSONArray slidearr = node.optJSONArray("slider");
                // The slider is stored under key 100 only when the array is non-empty, so callers
                // must handle a missing key 100.
                if (slidearr != null && slidearr.length() != 0) {

                    //顶部图片
                    int leng = slidearr.length();
                    for (int i = 0; i < leng; i++) {
                        JSONObject slideJson = slidearr.optJSONObject(i);
                        TopImgModel imgModel = new TopImgModel();
                        imgModel.url = slideJson.optString("url");
                        imgModel.pic = slideJson.optString("pic");
                        topImgModels.add(imgModel);
                    }
                    ret.put(100, topImgModels);
                }
                JSONArray sortArr = node.optJSONArray("sort");
                if(sortArr != null && sortArr.length() != 0){
                    int len = sortArr.length();
                    for (int i = 0; i < len; i++) {
                        // optInt gives 0 for entries that are not numbers, so a malformed entry
                        // shows up as 0 in the order list.
                        sortModels.add(sortArr.optInt(i));
                    }
                    ret.put(0, sortModels);
                }
                //菜单
                JSONObject categoryObj = node.optJSONObject("category");
                if(categoryObj != null) {
                    // Key for the category list; optInt gives 0 when sort is absent, which
                    // collides with the order list stored under key 0.
                    int sort = categoryObj.optInt("sort");
                    JSONArray cat_arr = categoryObj.optJSONArray("list");
                    if (cat_arr != null && cat_arr.length() != 0) {
                        int len = cat_arr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject cat_arr_obj = cat_arr.optJSONObject(i);
                            MainMenuModel catModel = new MainMenuModel();
                            catModel.url = cat_arr_obj.optString("cat_url");
                            catModel.pic = cat_arr_obj.optString("cat_img");
                            catModel.cat_id = cat_arr_obj.optString("cat_id");
                            catModel.name = cat_arr_obj.optString("cat_name");
                            mainMenuModels.add(catModel);
                        }
                        // The category list is put only when it has items, unlike the other
                        // sections, which are put even when empty.
                        ret.put(sort, mainMenuModels);
                    }
                }

                //新闻
                JSONObject articleObj = node.optJSONObject("news");
                if(articleObj != null) {
                    int sort = articleObj.optInt("sort");
                    JSONArray articleArr = articleObj.optJSONArray("list");
                    // news_url belongs to the section, not to an item, so the same value is copied
                    // onto every news model as more_url.
                    String news_url = articleObj.optString("news_url");
                    if (articleArr != null && articleArr.length() != 0) {
                        int len = articleArr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject article_obj = articleArr.optJSONObject(i);
                            CNewsModel news_model = new CNewsModel();
                            news_model.add_time_s = article_obj.optString("add_time_s");
                            news_model.title = article_obj.optString("title");
                            news_model.url = article_obj.optString("url");
                            news_model.more_url = news_url;
                            cNewsModels.add(news_model);
                        }
                    }
                    // Put even when the list is empty, so a news section with no articles still
                    // claims its sort key.
                    ret.put(sort, cNewsModels);
                }


                //BBS
                JSONObject bbsObj = node.optJSONObject("bbs");
                if(bbsObj != null) {
                    int sort = bbsObj.optInt("sort");
                    String bbs_url = bbsObj.optString("bbs_url");
                    // The array key is "aricle", spelled as the server sends it; the model fields
                    // follow the same spelling.
                    JSONArray bbsArr = bbsObj.optJSONArray("aricle");
                    if (bbsArr != null && bbsArr.length() != 0) {
                        int len = bbsArr.length();
                        for (int i = 0; i < len; i++) {
                            BBSModel bbs = new BBSModel();
                            JSONObject bbs_obj = bbsArr.optJSONObject(i);
                            bbs.aricle_id = bbs_obj.optString("aricle_id");
                            bbs.aricle_img = bbs_obj.optString("aricle_img");
                            bbs.aricle_title = bbs_obj.optString("aricle_title");
                            bbs.aricle_praise_num = bbs_obj.optString("aricle_praise_num");
                            bbs.aricle_comment_num = bbs_obj.optString("aricle_comment_num");
                            bbs.url = bbs_obj.optString("url");
                            bbs.update_time = bbs_obj.optString("update_time");
                            bbs.more_url = bbs_url;
                            bbsModels.add(bbs);
                        }
                    }
                    // Stored even when empty, like news, so the section's sort key is always
                    // claimed when bbs exists.
                    ret.put(sort, bbsModels);
                }


                //团购
                JSONObject groupObj = node.optJSONObject("group");
                if(groupObj != null) {
                    int sort = groupObj.optInt("sort");
                    String list_url = groupObj.optString("list_url");
                    JSONArray groupArr = groupObj.optJSONArray("list");
                    if (groupArr != null && groupArr.length() != 0) {
                        int len = groupArr.length();
                        for (int i = 0; i < len; i++) {
                            CGroupModel group = new CGroupModel();
                            JSONObject group_obj = groupArr.optJSONObject(i);
                            group.group_name = group_obj.optString("group_name");
                            group.prefix_title = group_obj.optString("prefix_title");
                            group.pin_num = group_obj.optInt("pin_num");
                            group.list_pic = group_obj.optString("list_pic");
                            group.name = group_obj.optString("name");
                            group.more_url = list_url;
                            group.url = group_obj.optString("url");
                            group.group_name = group_obj.optString("group_name");
                            group.group_id = group_obj.optString("group_id");
                            // optDouble gives NaN when price or wx_cheap is missing, so display
                            // code receives NaN rather than 0.
                            group.price = group_obj.optDouble("price");
                            group.wx_cheap = group_obj.optDouble("wx_cheap");
                            group.sale_count = group_obj.optInt("sale_count");
                            cGroupModels.add(group);
                        }
                    }
                    // The group list is stored under its own sort value, empty or not.
                    ret.put(sort, cGroupModels);
                }


                //餐饮
                JSONObject mealObj = node.optJSONObject("meal");
                if(mealObj != null) {
                    int sort = mealObj.optInt("sort");
                    String list_url = mealObj.optString("list_url");
                    JSONArray mealArr = mealObj.optJSONArray("list");
                    if (mealArr != null && mealArr.length() != 0) {
                        int len = mealArr.length();
                        for (int i = 0; i < len; i++) {
                            CMealModel mealModel = new CMealModel();
                            JSONObject meal_obj = mealArr.optJSONObject(i);
                            mealModel.name = meal_obj.optString("name");
                            mealModel.adress = meal_obj.optString("adress");
                            mealModel.list_pic = meal_obj.optString("list_pic");
                            mealModel.wap_url = meal_obj.optString("wap_url");
                            // mean_money is NaN when missing; range stays a string as sent.
                            mealModel.mean_money = meal_obj.optDouble("mean_money");
                            mealModel.more_url = list_url;
                            mealModel.store_type = meal_obj.optInt("store_type");
                            mealModel.range = meal_obj.optString("range");
                            mealModel.sale_count = meal_obj.optInt("sale_count");
                            cMealModels.add(mealModel);
                        }
                    }
                    // The meal list is stored under its sort value even when empty.
                    ret.put(sort, cMealModels);
                }

                //预约
                JSONObject appointObj = node.optJSONObject("appoint");
                if(appointObj != null) {
                    int sort = appointObj.optInt("sort");
                    String list_url = appointObj.optString("list_url");
                    JSONArray appointArr = appointObj.optJSONArray("list");
                    if (appointArr != null && appointArr.length() != 0) {
                        int len = appointArr.length();
                        for (int i = 0; i < len; i++) {
                            CAppointModel appointModel = new CAppointModel();
                            JSONObject appoint_obj = appointArr.optJSONObject(i);
                            appointModel.appoint_name = appoint_obj.optString("appoint_name");
                            appointModel.appoint_content = appoint_obj.optString("appoint_content");
                            appointModel.list_pic = appoint_obj.optString("list_pic");
                            appointModel.url = appoint_obj.optString("url");
                            appointModel.range = appoint_obj.optString("range");
                            appointModel.more_url = list_url;
                            appointModel.appoint_sum = appoint_obj.optInt("appoint_sum");
                            appointModel.appoint_type = appoint_obj.optInt("appoint_type");
                            // payment_money is NaN when missing; appoint_sum and appoint_type
                            // default to 0.
                            appointModel.payment_money = appoint_obj.optDouble("payment_money");
                            cAppointModels.add(appointModel);
                        }
                    }
                    // The appoint list is stored under its sort value even when empty.
                    ret.put(sort, cAppointModels);
                }
            } else {
                return null;
            }
        } catch (JSONException ex) {
            // A JSONException part way through discards the sections already collected and yields
            // null.
            ret = null;
        }
        return ret;
    }
	
	/**
	 * 老版模拟json 
	 * @param 从url请求的中得到的json
	 * @return
	 */
	public static Map getShouYeAllInfos(String jsonstr){
		// Parses the old home page layout into a map keyed by fixed strings: imgList, menuList,
		// threeAdsList, gunDongImgList, zcategorys, communityModel, dispalyModel, titleList and
		// fjList. Each key is present only when its source array or object has data, so callers
		// must expect any of them to be missing.
		Map map = new WeakHashMap();
		if(jsonstr == null){
			return null;
		}
		
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			// The code and message are tested separately, but both must match for the page to be
			// parsed; either mismatch returns null.
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			/**
			 * 上边的轮播数据
			 */
			JSONArray adverArr=result.optJSONArray("head_adver");
			// Head adverts become TopImgModel entries with only url and pic filled.
			if(adverArr != null && adverArr.length() != 0){
				int len = adverArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject adverObj=adverArr.optJSONObject(i);
					TopImgModel model=new TopImgModel();
					model.url=adverObj.optString("url");
					model.pic=adverObj.optString("pic");
					list.add(model);
				}
				map.put("imgList", list);
			}
			
			/**
			 * 百货、食品、便利店
			 */
			JSONArray goodArr=result.optJSONArray("slider");
			int num=result.optInt("silder_limit");
			// Each slider entry becomes a MainMenuModel with url, pic, cat_id, name and id copied
			// as strings.
			if(goodArr != null && goodArr.length() != 0){
				int len = goodArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject goodObj=goodArr.optJSONObject(i);
					MainMenuModel model=new MainMenuModel();
					model.url=goodObj.optString("url");
					model.pic=goodObj.optString("pic");
					model.cat_id=goodObj.optString("cat_id");
					model.name=goodObj.optString("name");
					model.id=goodObj.optString("id");
					list.add(model);
				}
				map.put("menuList", list);
			}
			
			/**
			 * 三个广告
			 */
			JSONArray adArr=result.optJSONArray("Adver");
			// Exactly the entries present are parsed; the list size is not checked against three.
			if(adArr != null && adArr.length() != 0){
				int len = adArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject adObj=adArr.optJSONObject(i);
					ThreeAdsModel model=new ThreeAdsModel();
					model.url=adObj.optString("url");
					model.pic=adObj.optString("pic");
					list.add(model);
				}
				map.put("threeAdsList", list);
			}
			
			/**
			 * 时间、广告
			 */
			JSONObject timeObj=result.optJSONObject("activity_time");
			// The scrolling activity items depend on activity_time: without that object, sActivity
			// is never read and gunDongImgList stays absent.
			if(timeObj!=null){
				// The countdown parts are read once and copied onto every scrolling item, so all
				// items show the same remaining time; each is 0 when missing.
				int d=timeObj.optInt("d");
				int h=timeObj.optInt("h");
				int m=timeObj.optInt("m");
				int s=timeObj.optInt("s");
				
				/**
				 * 滚动图片
				 */
				JSONArray timeArr=result.optJSONArray("sActivity");
				if(timeArr != null){
					if(timeArr.length() != 0){
						int len = timeArr.length();
						List list=new ArrayList();
						for (int i = 0; i < len; i++) {
							JSONObject imgObj=timeArr.optJSONObject(i);
							GunDongImgModel model=new GunDongImgModel();
							model.url=imgObj.optString("cat_url");
							model.pic=imgObj.optString("pic");
							model.name=imgObj.optString("name");
							model.list_pic=imgObj.optString("list_pic");
							model.title=imgObj.optString("title");
							model.pigcms_id=imgObj.optString("pigcms_id");
							// part_count and all_count are ints, 0 when missing.
							model.part_count=imgObj.optInt("part_count");
							model.all_count=imgObj.optInt("all_count");
							model.url=imgObj.optString("url");
							model.d=d;
							model.h=h;
							model.m=m;
							model.s=s;
							list.add(model);
						}
						map.put("gunDongImgList", list);
					}
				}
			}
			
			/**
			 *  分类信息
			 */
			JSONArray fenleiArr=result.optJSONArray("zcategorys");
			// Categories map cat_url to url and keep cid, which the new home page parser does not
			// read.
			if(fenleiArr != null && fenleiArr.length() != 0){
				int len = fenleiArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject inrtanceObj=fenleiArr.optJSONObject(i);
					FenLeiInFosModel model=new FenLeiInFosModel();
					model.cat_name=inrtanceObj.optString("cat_name");
					model.cid=inrtanceObj.optString("cid");
					model.cat_pic=inrtanceObj.optString("cat_pic");
					model.url=inrtanceObj.optString("cat_url");
					list.add(model);
				}
				map.put("zcategorys", list);
			}
			
			/**
			 *  社区图片信息
			 */
			JSONObject communityObj=result.optJSONObject("community");
			// The community block is a single object, stored as one CommunityModel rather than a
			// list.
			if(communityObj!=null){
				CommunityModel model=new CommunityModel();
				model.img=communityObj.optString("img");
				model.name=communityObj.optString("name");
				model.url=communityObj.optString("url");
				model.house_open=communityObj.optString("house_open");
				map.put("communityModel", model);
			}
			
			/**
			 * 官网：
			 */
			JSONObject entranceObj=result.optJSONObject("entrance");
			if(entranceObj!=null){
				// The entrance block is stored only when dispaly is exactly 1; 0, a missing key or
				// any other value leaves dispalyModel absent.
				if(entranceObj.optInt("dispaly")==1){
					DispalyModel model=new DispalyModel();
					model.des=entranceObj.optString("des");
					model.url=entranceObj.optString("url");
					model.img=entranceObj.optString("img");
					model.name=entranceObj.optString("name");
					map.put("dispalyModel", model);
				}
			}
			
			/**
			 *  中间头条
			 */
			JSONArray titileArr=result.optJSONArray("news_list");
			// News items are paired two per HeadLineTitleModel, so the model count is the item
			// count divided by two, rounded up.
			if(titileArr != null && titileArr.length() != 0){
				int len = 0;
				// Worked case: 5 items give len 3, pairing indexes (0,1), (2,3) and (4,5). Index 5
				// does not exist, so optJSONObject returns null and the third model keeps title2
				// and cat_name2 unset.
				if(titileArr.length()%2 == 0){
					len=titileArr.length()/2;
				}else{
					len=titileArr.length()/2+1;
				}
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					HeadLineTitleModel model=new HeadLineTitleModel();
					JSONObject titleobj=titileArr.optJSONObject(i*2);
					JSONObject titleobj2=titileArr.optJSONObject(i*2+1);
					// The null checks let the last pair be half filled when the item count is odd.
					if(titleobj!=null){
						model.title=titleobj.optString("title");
						model.cat_name=titleobj.optString("cat_name");
					}
					if(titleobj2!=null){
						model.title2=titleobj2.optString("title");
						model.cat_name2=titleobj2.optString("cat_name");
					}
					list.add(model);
				}
				map.put("titleList", list);
			}
			
			/**
			 *  底部附近走一走
			 */
			JSONArray fjArr=result.optJSONArray("index_around");
			// Entries that are not objects are skipped, so fjList may hold fewer models than the
			// array has items.
			if(fjArr != null && fjArr.length() != 0){
				int len = fjArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					TitleModel model=new TitleModel();
					JSONObject fjobj=fjArr.optJSONObject(i);
					if(fjobj!=null){
						model.name=fjobj.optString("name");
						model.url=fjobj.optString("url");
						model.pic=fjobj.optString("pic");
						model.des=fjobj.optString("des");
						list.add(model);
					}
				}
				map.put("fjList", list);
			}
			
			// Success returns the map even if no section had data, so an empty map means a valid
			// but empty page.
			return map;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 新版本模拟json
	 * @param 从url请求的中得到的json
	 * @return
	 */
	public static Map getShouYeAllInfosNew(String jsonstr){
		// Parses the new home page layout into a map whose string keys mostly copy the JSON keys,
		// for example slider, news_list and plat_buy_active_info. It also writes
		// SHTApp.silder_bigsize_limit. Lists appear only when their arrays have items, while the
		// scalar keys are always written.
		Map map = new WeakHashMap();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			// A success envelope without a result object returns this empty map rather than null.
			if(result != null){
				
				/**
				 * 判断是否为新版本模拟
				 */
				String mobile_tpl=result.optString("mobile_index_tpl");
				// Stored even when absent, as "", so callers can always read mobile_index_tpl.
				map.put("mobile_index_tpl", mobile_tpl);
				
				/**
				 * 商城信息的轮播
				 */
				JSONArray topArr=result.optJSONArray("plat_index_more_slider");
				// Slider images keep pic, url and name; entries that are not objects are not
				// guarded here.
				if(topArr != null && topArr.length() != 0){
					int len = topArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject imgObj=topArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.pic=imgObj.optString("pic");
						model.url=imgObj.optString("url");
						model.name=imgObj.optString("name");
						list.add(model);
					}
					map.put("plat_index_more_slider", list);
				}
				
				/**
				 * 商城左右两翻页上面的按钮
				 */
				JSONArray slideArr=result.optJSONArray("app_index_top_btn_slider");
				if(slideArr != null && slideArr.length() != 0){
					int len = slideArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject slideobj=slideArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.pic=slideobj.optString("pic");
						model.url=slideobj.optString("url");
						model.name=slideobj.optString("name");
						list.add(model);
					}
					map.put("app_index_top_btn_slider", list);
				}
				
				/**
				 * 商城分组标题：1-18+等
				 */
				String shopTitle=result.optString("shop_goods_sort_list");
				map.put("shop_goods_sort_list", shopTitle);
				
				/**
				 * 主页图片的轮播一个小图
				 */
				JSONArray onePicArr=result.optJSONArray("app_index_top_adver_small");
				if(onePicArr != null && onePicArr.length() != 0){
					int len = onePicArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=onePicArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_top_adver_small", list);
				}
				
				/**
				 * 主页图片的轮播大图
				 */
				JSONArray massPicArr=result.optJSONArray("app_index_top_adver_big");
				if(massPicArr != null && massPicArr.length() != 0){
					int len = massPicArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=massPicArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_top_adver_big", list);
				}
				
				/**
				 * 猜你喜欢
				 */
				JSONArray guessArr=result.optJSONArray("index_guess_like_arr");
				// Each guess-like entry is copied through setters; re_type stays a string as sent.
				if(guessArr != null && guessArr.length() != 0){
					int len = guessArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject guessObj=guessArr.optJSONObject(i);
						GuessModel model=new GuessModel();
						model.setDesc(guessObj.optString("desc"));
						model.setTitle(guessObj.optString("title"));
						model.setRe_type(guessObj.optString("re_type"));
						list.add(model);
					}
					map.put("index_guess_like_arr", list);
				}
				
				/**
				 * 分类，食品超市等
				 */
				JSONArray classArr=result.optJSONArray("zcategorys");
				// Categories here carry no cid, unlike the old home page parser.
				if(classArr != null && classArr.length() != 0){
					int len = classArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject classObj=classArr.optJSONObject(i);
						FenLeiInFosModel model=new FenLeiInFosModel();
						model.url=classObj.optString("cat_url");
						model.cat_name=classObj.optString("cat_name");
						model.cat_pic=classObj.optString("cat_pic");
						list.add(model);
					}
					map.put("zcategorys", list);
				}
				
				/**
				 * 社区分类
				 */
				String classify_name=result.optString("classify_name");
				String classify_url=result.optString("classify_url");
				// The classify name and url are always written, as "" when absent.
				map.put("classify_name", classify_name);
				map.put("classify_url", classify_url);
				
				/**
				 * 轮播的数量（几行）
				 */
				int slider_num=result.optInt("slider_num");
				
				/**
				 * 首个模块：微生活
				 */
				JSONArray sliderArr=result.optJSONArray("slider");
				int silder_limit=result.optInt("silder_limit");
				// Each slider entry gets a mark_name in addition to the fields the old layout
				// reads.
				if(sliderArr != null && sliderArr.length() != 0){
					int len = sliderArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject sliderObj=sliderArr.optJSONObject(i);
						MainMenuModel model=new MainMenuModel();
						model.url=sliderObj.optString("url");
						model.pic=sliderObj.optString("pic");
						model.cat_id=sliderObj.optString("cat_id");
						model.name=sliderObj.optString("name");
						model.mark_name=sliderObj.optString("mark_name");
						list.add(model);
					}
					map.put("slider", list);
				}
				
				/**
				 * 第2个模块
				 */
				JSONArray sliderBigArr=result.optJSONArray("slider_bigsize");
				int sliderBigNum=result.optInt("silder_bigsize_limit");
				// Any value other than 5, including a missing key read as 0, forces
				// SHTApp.silder_bigsize_limit to 4. A value of 5 leaves the field as it was, so 5
				// is accepted only if the field already holds it; for example 3 gives 4, while 5
				// keeps a previous 4.
				if(sliderBigNum != 5){
					SHTApp.silder_bigsize_limit=4;
				}
				if(sliderBigArr != null && sliderBigArr.length() != 0){
					int len = sliderBigArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject slobj=sliderBigArr.optJSONObject(i);
						MainMenuModel model=new MainMenuModel();
						model.url=slobj.optString("url");
						model.pic=slobj.optString("pic");
						model.cat_id=slobj.optString("cat_id");
						model.name=slobj.optString("name");
						model.mark_name=slobj.optString("mark_name");
						list.add(model);
					}
					map.put("slider_bigsize", list);
				}
				
				
				/**
				 * 中间的消息
				 */
				boolean mobileIndexPlatNews=result.optBoolean("mobile_index_plat_news");
				// optBoolean gives false when mobile_index_plat_news is missing, and the Boolean
				// is always stored.
				map.put("mobile_index_plat_news", mobileIndexPlatNews);
				
				/**
				 * 4张图片
				 */
				JSONArray popupArr=result.optJSONArray("app_index_center_four_adver");
				if(popupArr != null && popupArr.length() != 0){
					int len = popupArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=popupArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_center_four_adver", list);
				}
				
				/**
				 * 判断显示状态
				 */
				int app_index_center_four_show_type=result.optInt("app_index_center_four_show_type");
				// Both display types are always stored as Integers, 0 when absent.
				map.put("app_index_center_four_show_type", app_index_center_four_show_type);
				int app_index_center_adver_type=result.optInt("app_index_center_adver_type");
				map.put("app_index_center_adver_type", app_index_center_adver_type);
				/**
				 * 大图片信息
				 */
				JSONArray bigImgArr=result.optJSONArray("app_index_center_adver");
				if(bigImgArr != null && bigImgArr.length() != 0){
					int len = bigImgArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=bigImgArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=ImgObj.optString("url");
						model.pic=ImgObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_center_adver", list);
				}
				
				/**
				 * 滚动的头条消息
				 */
				JSONArray newsListArr=result.optJSONArray("scroll_msg");
				if(newsListArr != null && newsListArr.length() != 0){
					int len = newsListArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=newsListArr.optJSONObject(i);
						ScrollMsgModel model=new ScrollMsgModel();
						// Scroll messages keep type, nickname, avatar and type_txt as strings.
						model.type=ImgObj.optString("type");
						model.nickname=ImgObj.optString("nickname");
						model.avatar=ImgObj.optString("avatar");
						model.type_txt=ImgObj.optString("type_txt");
						list.add(model);
					}
					map.put("scroll_msg", list);
				}
				
				/**
				 * 头条
				 */
				JSONArray headArr=result.optJSONArray("news_list");
				// Headlines are one model per item here, unlike the paired layout of the old home
				// page.
				if(headArr != null && headArr.length() != 0){
					int len = headArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=headArr.optJSONObject(i);
						NewsModel model=new NewsModel();
						model.title=ImgObj.optString("title");
						model.cat_name=ImgObj.optString("cat_name");
						list.add(model);
					}
					map.put("news_list", list);
				}
				
				/**
				 * 官网：
				 */
				JSONObject entranceObj=result.optJSONObject("entrance");
				if(entranceObj!=null){
					// As in the old layout, the entrance block is stored only when dispaly is
					// exactly 1.
					if(entranceObj.optInt("dispaly")==1){
						DispalyModel model=new DispalyModel();
						model.des=entranceObj.optString("des");
						model.url=entranceObj.optString("url");
						model.img=entranceObj.optString("img");
						model.name=entranceObj.optString("name");
						map.put("dispalyModel", model);
					}
				}
				
				/**
				 * 常买抢购
				 */
				JSONObject dpObj=result.optJSONObject("plat_buy_active_info");
				// The buy-activity block is stored as one CZQGModel whenever the object exists,
				// even with no active_list items.
				if(dpObj != null){
					CZQGModel model=new CZQGModel();
					model.have=dpObj.optBoolean("have");
					model.name=dpObj.optString("name");
					model.column_num=dpObj.optInt("column_num");
					// end_time is a long, 0 when missing.
					model.end_time=dpObj.optLong("end_time");
					JSONArray gl=dpObj.optJSONArray("active_list");
					if(gl != null && gl.length() != 0){
						int len = gl.length();
						// active_list belongs to the new model and is cleared only when the
						// response has items to add.
						model.active_list.clear();
						for (int i = 0; i < len; i++) {
							NewGoodeModel model2=new NewGoodeModel();
							JSONObject hhd=gl.optJSONObject(i);
							model2.active_type=hhd.optString("active_type");
							model2.store_id=hhd.optString("store_id");
							model2.active_name=hhd.optString("active_name");
							model2.active_label=hhd.optString("active_label");
							model2.active_desc=hhd.optString("active_desc");
							// The prices are NaN when missing, so a countdown card can receive NaN
							// for either price.
							model2.active_price=hhd.optDouble("active_price");
							model2.old_price=hhd.optDouble("old_price");
							model2.active_img=hhd.optString("active_img");
							model2.active_link=hhd.optString("active_link");
							model.active_list.add(model2);
						}
					}
					map.put("plat_buy_active_info", model);
				}
				/**
				 * 超低团购
				 */
				JSONArray act=result.optJSONArray("plat_five_adver_info");
				if(act != null && act.length() != 0){
					List list=new ArrayList();
					int len = act.length();
					for (int i = 0; i < len; i++) {
						DPYXModel model=new DPYXModel();
						JSONObject obg=act.optJSONObject(i);
						model.group_id=obg.optString("group_id");
						model.group_from=obg.optInt("group_from");
						model.group_name=obg.optString("group_name");
						model.group_pic=obg.optString("group_pic");
						model.group_link=obg.optString("group_link");
						model.group_pic_link=obg.optString("group_pic_link");
						
						JSONArray gl=obg.optJSONArray("adver_list");
						// Each group's adver_list is cleared before filling, so a group with no
						// adverts ends with an empty list.
						model.adver_list.clear();
						if(gl != null && gl.length() != 0){
							int len2 = gl.length();
							for (int j = 0; j < len2; j++) {
								NewGoodeModel model2=new NewGoodeModel();
								JSONObject hhd=gl.optJSONObject(j);
								model2.active_type=hhd.optString("active_type");
								model2.store_id=hhd.optString("store_id");
								model2.active_name=hhd.optString("active_name");
								model2.active_desc=hhd.optString("active_desc");
								model2.active_price=hhd.optDouble("active_price");
								model2.old_price=hhd.optDouble("old_price");
								model2.active_img=hhd.optString("active_img");
								model2.active_link=hhd.optString("active_link");
								model.adver_list.add(model2);
							}
						}
						// A group model is added even when its adver_list is empty.
						list.add(model);
					}
					map.put("plat_five_adver_info", list);
				}
				
				/**
				 * 猜你喜欢:
				 */
				String gl_title=result.optString("index_guess_like_title");
				// The guess-like title and description are always stored, "" when absent.
				map.put("index_guess_like_title", gl_title);
				String gl_desc=result.optString("index_guess_like_desc");
				map.put("index_guess_like_desc", gl_desc);
			}
			// Returned on success even when result is null, in which case the map is empty.
			return map;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 猜你喜欢的信息的解析
	 * @param jsonStr
	 * @return
	 */
	public static List getCaiNiXiHuan(String jsonStr){
		// Parses a guess-you-like list whose result is a JSON array of group items. A success
		// envelope with a missing or empty array gives an empty list; null input, a rejected
		// envelope or a parse error give null.
		List list=new ArrayList();
		if(jsonStr == null){
			return null;
		}
		
		try {
			
			JSONObject obj = new JSONObject(jsonStr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			
			//得到店铺商品的信息
			JSONArray goodArr=obj.optJSONArray("result");
			// An empty array skips the loop and returns the empty list allocated above.
			if(goodArr != null && goodArr.length() != 0){
				int len=goodArr.length();
				for(int i=0;i<len;i++){
					JSONObject good=goodArr.optJSONObject(i);
					
					// Each array item becomes one FirstPageMerchantsModel, in array order.
					FirstPageMerchantsModel firstPageMerchantsModel = new FirstPageMerchantsModel();
					/**
					 * 商品介绍
					 */
					firstPageMerchantsModel.group_name=good.optString("group_name");
					/**
					 * 商户名称
					 */
					firstPageMerchantsModel.merchant_name=good.optString("merchant_name");
					/**
					 * 商品商户的ID
					 */
					firstPageMerchantsModel.group_id=good.optString("group_id");
					/**
					 * 商品图片
					 */
					firstPageMerchantsModel.list_pic=good.optString("list_pic");
					/**
					 * 商品的URL
					 */
					firstPageMerchantsModel.url=good.optString("url");
					/**
					 * 商品描述
					 */
					firstPageMerchantsModel.range=good.optString("range");
					/**
					 * 卖出的商品数量
					 */
					firstPageMerchantsModel.sale_count=good.optString("sale_count");
					/**
					 * 商品的价格
					 */
					firstPageMerchantsModel.wx_cheap=good.optString("wx_cheap");
					/**
					 * 商品原价
					 */
					firstPageMerchantsModel.old_price=good.optDouble("old_price");
					/**
					 * 多少人拼车
					 */
					firstPageMerchantsModel.pin_num=good.optInt("pin_num");
					/**
					 * 价格
					 */
					firstPageMerchantsModel.price=good.optString("price");
					/**
					 * 名称
					 */
					firstPageMerchantsModel.name=good.optString("s_name");
					
					// The s_name value is stored as name, so callers reading name get the server's
					// s_name.
					list.add(firstPageMerchantsModel);
					
				}
			}
			
			return list;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	* @param jsonstr
	* @return List   
	* 老版的首页
	* 得到主界面左边的数据
	*/
	public static List getFeiLeiInfos(String jsonstr){
		// Returns the old home page categories from result.zcategorys. Unlike most list parsers
		// here, an empty or missing array returns null rather than an empty list.
		List list=new ArrayList();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			// The categories sit one level down, under result.zcategorys.
			JSONObject result = obj.optJSONObject("result");
			
			JSONArray fenleiArr=result.optJSONArray("zcategorys");
			if(fenleiArr != null && fenleiArr.length() != 0){
				int len = fenleiArr.length();
				
				for (int i = 0; i < len; i++) {
					JSONObject inrtanceObj=fenleiArr.optJSONObject(i);
					FenLeiInFosModel model=new FenLeiInFosModel();
					model.cat_name=inrtanceObj.optString("cat_name");
					model.cid=inrtanceObj.optString("cid");
					model.cat_pic=inrtanceObj.optString("cat_pic");
					// cat_url is stored as the model's url.
					model.url=inrtanceObj.optString("cat_url");
					list.add(model);
				}
				// Returned only when at least one category was read.
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	* @param jsonstr
	* @return List   
	* 老模板的
	* 主页面的介绍页面的
	*/
	public static List getMainPage(String jsonstr){
		// Returns the old home page menu from result.slider. An empty or missing array returns
		// null rather than an empty list.
		List list=new ArrayList();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			JSONArray goodArr=result.optJSONArray("slider");
			if(goodArr != null && goodArr.length() != 0){
				int len = goodArr.length();
				for (int i = 0; i < len; i++) {
					JSONObject goodObj=goodArr.optJSONObject(i);
					MainMenuModel model=new MainMenuModel();
					model.url=goodObj.optString("url");
					model.pic=goodObj.optString("pic");
					model.cat_id=goodObj.optString("cat_id");
					model.name=goodObj.optString("name");
					model.id=goodObj.optString("id");
					// Every entry becomes a MainMenuModel, including id, which the new layout's
					// slider does not read.
					list.add(model);
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	
	
    /**
	 * 获取城市码
	 */
    public static Map<String,List<CityModel>> getCityList(String result){
    	// Builds a map from group names to city lists: "current_city" holds a one-element list
    	// with the current city, and each all_city_app group is stored under its short_key.
    	// getJSONObject and getJSONArray throw when now_city or a group's city_list is missing,
    	// and the catch then makes the whole call return null.
    	Map<String,List<CityModel>> map = new HashMap<String, List<CityModel>>();
    	List<CityModel> nowCityList;
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultJSONObj = root.optJSONObject("result");
    			CityModel nowORlocationCity = null;
    			// getJSONObject, not optJSONObject: a response without now_city throws here and
    			// the method returns null.
    			JSONObject now_cityJSONObj = resultJSONObj.getJSONObject("now_city");
				if(now_cityJSONObj!=null){
					nowORlocationCity = new CityModel();
					nowORlocationCity.setArea_id(now_cityJSONObj.optString("area_id"));
					nowORlocationCity.setArea_name(now_cityJSONObj.optString("area_name"));
					nowORlocationCity.setArea_url(now_cityJSONObj.optString("area_url"));
				}
				nowCityList = new ArrayList<CityModel>();
				// The current city is wrapped in a list so it can share the map's value type with
				// the grouped lists.
				nowCityList.add(nowORlocationCity);
				//1,当前城市集合
				map.put("current_city", nowCityList);
				//2，城市集合
    			JSONArray all_city_appArray = resultJSONObj.optJSONArray("all_city_app");
				if(all_city_appArray!=null){
					for (int j = 0; j < all_city_appArray.length(); j++) {
						JSONObject short_keyJSONObj = (JSONObject)all_city_appArray.get(j);
						// Concatenating with "" turns a numeric or boolean short_key into its
						// text, so any type can serve as the map key.
						String shortKey = short_keyJSONObj.get("short_key")+"";
						// getJSONArray throws when city_list is missing, so one malformed group
						// discards every group and the current city.
						JSONArray city_listArray = short_keyJSONObj.getJSONArray("city_list");
						List<CityModel> city_listModeList = new ArrayList<CityModel>();
						for (int i = 0; i < city_listArray.length(); i++) {
							JSONObject areaJSONObj = (JSONObject)city_listArray.get(i);
							CityModel cityModel = new CityModel();
							cityModel.setArea_id(areaJSONObj.optString("area_id"));
							cityModel.setArea_name(areaJSONObj.optString("area_name"));
							cityModel.setArea_url(areaJSONObj.optString("area_url"));
							cityModel.setCity_id(areaJSONObj.optString("city_id"));
							city_listModeList.add(cityModel);
						}
						// Groups sharing a short_key overwrite each other, the later one winning;
						// a short_key of "current_city" would replace the current city entry.
						map.put(shortKey, city_listModeList);
					}
				}
				// Success returns the map even when all_city_app is absent, with only the current
				// city inside.
				return map;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
	 * 解析获取的地区码
	 */
    public static List parseAreaCode(String result){
    	// Logs the raw response at error level before parsing, then returns one AreaCodeModel per
    	// result entry. A success envelope with an empty array gives an empty list; other failures
    	// give null.
    	Log.e("ParserUtil", "解析地区区号: "+result);
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONArray resultArray = root.optJSONArray("result");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					AreaCodeModel model = new AreaCodeModel();
    					model.setCode(resultJSONObj.optString("code"));
    					model.setNational(resultJSONObj.optString("national"));
    					model.setShow(resultJSONObj.optString("show"));
    					modelList.add(model);
    				}
    			}
    			// Reached on success even with no entries, so an empty list means the server sent
    			// no codes.
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
	 * 解析热搜
	 */
    public static List hotSearch(String result){
    	// Returns hot search entries as HotSearchModel objects; is_group_category is 0 when
    	// missing. Empty arrays give an empty list, while rejected envelopes and parse errors give
    	// null.
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONArray resultArray = root.optJSONArray("result");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					HotSearchModel model = new HotSearchModel();
    					model.url = resultJSONObj.optString("url");
    					model.name = resultJSONObj.optString("name");
    					model.cat_url = resultJSONObj.optString("cat_url");
    					model.is_group_category = resultJSONObj.optInt("is_group_category");
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析团购搜索信息
     */
    public static List tuanGouSearch(String result){
    	// Parses group-buy search results from result.group_list into FirstPageMerchantsModel
    	// objects. An empty list means success with no hits; null means null input, a rejected
    	// envelope or a parse error.
    	List modelList = new ArrayList();
    	SoftReference modelListWeak = new SoftReference(modelList);
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					FirstPageMerchantsModel model = new FirstPageMerchantsModel();
    					model.group_name = resultJSONObj.optString("group_name");
    					model.merchant_name = resultJSONObj.optString("merchant_name");
    					model.group_id = resultJSONObj.optString("group_id");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.url = resultJSONObj.optString("url");
    					model.range = resultJSONObj.optString("range");
    					model.sale_count = resultJSONObj.optString("sale_count");
    					model.wx_cheap = resultJSONObj.optString("wx_cheap");
    					model.pin_num = resultJSONObj.optInt("pin_num");
    					model.old_price = resultJSONObj.optDouble("old_price");
    					// price is stored twice: price_Double as a number (NaN when missing) and
    					// price as the text sent.
    					model.price_Double = resultJSONObj.optDouble("price");
    					model.price = resultJSONObj.optString("price");
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析快店搜索信息
     */
    public static List kuaidianSearch(String result){
    	// Parses store search results from result.group_list and stamps each model with a page
    	// count derived from result.meal_count.
    	List modelList = new ArrayList();
    	SoftReference modelListWeak = new SoftReference(modelList);
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			int result_counts = root.optJSONObject("result").optInt("meal_count");
    			// Page count at 10 results per page, rounded up: 25 gives 3, 20 gives 2 and 0
    			// gives 0.
    			int totalPage = result_counts % 10==0?result_counts/10:result_counts/10+1;
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					KuaiDianModel model = new KuaiDianModel();
    					model.txt_info = resultJSONObj.optString("txt_info");
    					// search_name is stored as name, so the display uses the search-specific
    					// label.
    					model.name = resultJSONObj.optString("search_name");
    					model.image = resultJSONObj.optString("image");
    					model.url = resultJSONObj.optString("url");
    					model.sale_count = resultJSONObj.optInt("sale_count");
    					model.mean_money = resultJSONObj.optString("mean_money");
    					model.basic_price = resultJSONObj.optString("basic_price");
    					// Every model carries the same totalpage; a caller can read it from any
    					// item, but an empty list carries none.
    					model.totalpage = totalPage;
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析预约搜索信息
     */
    public static List yuYueSearch(String result){
    	// Parses appointment search results from result.group_list, using the same 10-per-page
    	// count as the store search.
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			int result_counts = root.optJSONObject("result").optInt("meal_count");
    			// Worked case: meal_count 31 gives 31 / 10 + 1 = 4 pages.
    			int totalPage = result_counts % 10==0?result_counts/10:result_counts/10+1;
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					YuYueModel model = new YuYueModel();
    					model.appoint_content = resultJSONObj.optString("appoint_content");
    					// search_name is stored as appoint_name, so the display uses the
    					// search-specific label.
    					model.appoint_name = resultJSONObj.optString("search_name");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.appoint_type = resultJSONObj.optInt("appoint_type");
    					model.appoint_sum = resultJSONObj.optInt("appoint_sum");
    					model.appoint_price = resultJSONObj.optString("appoint_price");
    					model.url = resultJSONObj.optString("url");
    					model.totalPage = totalPage;
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析排行--类别--自选
     */
    public static List getTuanGouThreeFeiLei(String result){
    	// Returns only the sort options from result.sort_array. The category and area lists are
    	// built into SHTApp.groupGategoryList and SHTApp.diquList, and each is built only once
    	// while its SHTApp flag is false; after that, later responses leave those lists as they
    	// are until other code clears the flag.
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
    			if(resultObj!=null){
    				/********解析分类********/
    				//解析并设置上次加载到的当前所有分类titleFlag标志
    				JSONArray all_category_listArray = resultObj.optJSONArray("all_category_list");
    				// The flag is set before the list is built, so even a response that fails part
    				// way through counts as having loaded the categories.
    				if(all_category_listArray != null && all_category_listArray.length()!=0 && !SHTApp.isHaveGorungCategoryList){
    					SHTApp.isHaveGorungCategoryList = true;
    					List<AllCategoryFatherModel> groupGategoryList = new ArrayList<AllCategoryFatherModel>();
    					// A catch-all parent is prepended with null cat_id and cat_url and a
    					// cat_count of 0; its name comes from SHTApp.getForeign.
    					AllCategoryFatherModel fatherModel0 = new AllCategoryFatherModel();
						fatherModel0.cat_url = null;
						fatherModel0.cat_id = null;
						fatherModel0.cat_name = SHTApp.getForeign("全部分类");
						fatherModel0.cat_url = null;
						fatherModel0.cat_count = 0;
						groupGategoryList.add(fatherModel0);
						
    					for (int i = 0; i < all_category_listArray.length(); i++) {
							JSONObject all_category_listObj = all_category_listArray.optJSONObject(i);
    						AllCategoryFatherModel fatherModel = new AllCategoryFatherModel();
    						fatherModel.cat_id = all_category_listObj.optString("cat_id");
    						fatherModel.cat_name = all_category_listObj.optString("cat_name");
    						fatherModel.cat_url = all_category_listObj.optString("cat_url");
    						fatherModel.cat_count = all_category_listObj.optInt("cat_count");
    						
							JSONArray category_list_tmpArray = all_category_listObj.optJSONArray("category_list_tmp");
							if(category_list_tmpArray != null && category_list_tmpArray.length()!=0 ){
								List<AllCategorySonModel> categorySonListModelList = new ArrayList<AllCategorySonModel>();
    							// Each parent with children gets a catch-all child first, carrying
    							// the parent's own id and url and the parent's name as
    							// displayname.
    							AllCategorySonModel model = new AllCategorySonModel();
    							model.cat_name = SHTApp.getForeign("全部");
    							model.cat_url = all_category_listObj.optString("cat_url");
    							model.cat_id = all_category_listObj.optString("cat_id");
    							model.displayname = all_category_listObj.optString("cat_name");
    							categorySonListModelList.add(model);
    							
    							int jLen = category_list_tmpArray.length();
    							for(int j=0;j<jLen;j++){
    								JSONObject category_list_tmpObj = category_list_tmpArray.optJSONObject(j);
    								AllCategorySonModel model1 = new AllCategorySonModel();
    								model1.cat_id = category_list_tmpObj.optString("cat_id");
    								model1.cat_name = category_list_tmpObj.optString("cat_name");
    								model1.displayname = category_list_tmpObj.optString("cat_name");
    								model1.cat_url = category_list_tmpObj.optString("cat_url");
        							categorySonListModelList.add(model1);
    							}
    							// Parents without category_list_tmp items keep the model's default
    							// sonLists.
    							fatherModel.sonLists = categorySonListModelList;
							}
    						groupGategoryList.add(fatherModel);
    						// The same list instance is assigned on every pass, so
    						// SHTApp.groupGategoryList already refers to the list while it is
    						// still being filled.
    						SHTApp.groupGategoryList = groupGategoryList;
    					}
    				}
    				/********解析排序********/
    				JSONArray sort_arrayArray = resultObj.optJSONArray("sort_array");
    				if(sort_arrayArray != null && sort_arrayArray.length() != 0){
    					int len = sort_arrayArray.length();
    					// The sort options are rebuilt on every call, unlike the category and area
    					// lists.
    					for(int i=0;i<len;i++){
    						JSONObject sort_arrayJSONObj = sort_arrayArray.optJSONObject(i);
    						SortModel model = new SortModel();
    						model.sort_id = sort_arrayJSONObj.optString("sort_id");
    						model.sort_value = sort_arrayJSONObj.optString("sort_value");
    						modelList.add(model);
    					}
    				}
    				/********解析地区********/
    				JSONArray all_area_listArray = resultObj.optJSONArray("all_area_list");
    				// The area list follows the same build-once rule through
    				// SHTApp.isHaveDiquList, a flag also used by getKuaiDianThreeFeiLei, so
    				// whichever method runs first supplies the areas.
    				if(all_area_listArray != null && all_area_listArray.length() != 0 && !SHTApp.isHaveDiquList){
    					SHTApp.isHaveDiquList = true;
    					List<DiQuModel> diquList = new ArrayList<DiQuModel>();
						DiQuModel diQuModel = new DiQuModel();
						// Leading catch-all area with a null area_url, named through
						// SHTApp.getForeign.
						diQuModel.area_name = SHTApp.getForeign("全城");
						diQuModel.area_url = null;
						diquList.add(diQuModel);
    					for (int i = 0; i < all_area_listArray.length(); i++) {
							JSONObject all_area_listObj = all_area_listArray.optJSONObject(i);
							DiQuModel stringTitleFatherModel = new DiQuModel();
							stringTitleFatherModel.area_id = all_area_listObj.optString("area_id");
							stringTitleFatherModel.area_name = all_area_listObj.optString("area_name");
							stringTitleFatherModel.area_url = all_area_listObj.optString("area_url");
							
							JSONArray area_listArray = all_area_listObj.optJSONArray("area_list");
							//当前地区没有子级
    						if(area_listArray == null || area_listArray.length()==0 ){
    						}
    						//当前地区有子级
    						else{
    							// soncount counts only the server's children; the prepended
    							// catch-all child makes sonList one longer. Three children give
    							// soncount 3 and four entries.
    							stringTitleFatherModel.soncount = area_listArray.length();
    							List soncList = new ArrayList();
    							// The catch-all child reuses the parent's area_url and area_id,
    							// with the parent's name as displayname.
    							DiQuModel son0Model = new DiQuModel();
    							son0Model.area_url = all_area_listObj.optString("area_url");
    							son0Model.area_id = all_area_listObj.optString("area_id");
    							son0Model.area_name = SHTApp.getForeign("全部");
    							son0Model.displayname = all_area_listObj.optString("area_name");
    							soncList.add(son0Model);
    							
    							int soncountLen = area_listArray.length();
    							for(int j=0;j<soncountLen;j++){
    								JSONObject area_listArrayJSONObj = area_listArray.optJSONObject(j);
        							DiQuModel sonList = new DiQuModel();
        							sonList.area_url = area_listArrayJSONObj.optString("area_url");
        							sonList.area_id = area_listArrayJSONObj.optString("area_id");
        							sonList.area_name = area_listArrayJSONObj.optString("area_name");
        							sonList.displayname = area_listArrayJSONObj.optString("area_name");
        							soncList.add(sonList);
    							}
    							stringTitleFatherModel.sonList = soncList;
    						}
    						diquList.add(stringTitleFatherModel);
    						// As with categories, the same list instance is assigned on every
    						// pass.
    						SHTApp.diquList = diquList;
    					}
    				}
    			}
    			// Success returns the sort list even when result is missing, in which case it is
    			// empty.
    			return modelList;
    		}
		} catch (JSONException e) {
    		// A JSONException gives null, and SHTApp flags already set stay set.
    		return null;
		}
    	return null;
    }
    /**
     * 解析团购列表
     */
    public static List getTuanList(String result){
    	// Parses a group-buy listing whose shape depends on result.style. "store" gives one
    	// MerchantsFatherModel per store with its group items as sonList, and "group" gives one
    	// flat model per group item. Any other style, or an empty array for the chosen style,
    	// gives an empty list.
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
        		JSONArray storeArray = resultObj.optJSONArray("store_list");
        		JSONArray groupArray = resultObj.optJSONArray("group_list");
        		String style = resultObj.optString("style");
        		// totalPage is read once and copied onto every model, 0 when missing.
        		int totalPage = resultObj.optInt("totalPage");
        		
    			// The store layout applies only when style is exactly "store" and store_list has
    			// items; otherwise the group layout is tried.
    			if(storeArray != null && storeArray.length()!=0 && style!=null && !style.equals("") && style.equals("store") ){
    				for (int i = 0; i < storeArray.length(); i++) {
    					JSONObject storeListJSONObj = storeArray.optJSONObject(i);
    					MerchantsFatherModel model = new MerchantsFatherModel();
    					model.store_id = storeListJSONObj.optString("store_id");
    					model.store_name = storeListJSONObj.optString("store_name");
    					model.pic_info = storeListJSONObj.optString("pic_info");
    					model.url = storeListJSONObj.optString("url");
    					model.mer_id = storeListJSONObj.optString("mer_id");
    					model.trade_type = storeListJSONObj.optString("trade_type");
    					model.range_txt = storeListJSONObj.optString("range_txt");
    					model.store_id = storeListJSONObj.optString("store_id");
    					model.s_name = storeListJSONObj.optString("s_name");
    					model.intro = storeListJSONObj.optString("intro");
    					model.totalPage = totalPage;
    					model.sale_txt = storeListJSONObj.optString("sale_txt");
    					// type records the style on each model, so later code can tell which
    					// fields were filled.
    					model.type = style;
    					
    					JSONArray group_listJSONArray = storeListJSONObj.optJSONArray("group_list");
    					if(group_listJSONArray!=null && group_listJSONArray.length()!=0){
    						int lenSon = group_listJSONArray.length();
    						// son_counts equals the nested array length, and sonList holds exactly
    						// that many entries.
    						model.son_counts = lenSon;
    						
    						//三级
    						List<MerchantsSonModel> group_listModeList = new ArrayList<MerchantsSonModel>();
    						
    						for (int j = 0; j < group_listJSONArray.length(); j++) {
    							JSONObject group_listJSONObj = group_listJSONArray.optJSONObject(j);
    							//三级
    	    					MerchantsSonModel sonModel = new MerchantsSonModel();
    	    					sonModel.pin_num = group_listJSONObj.optInt("pin_num");
    	    					sonModel.sale_txt = group_listJSONObj.optString("sale_txt");
    	    					sonModel.group_id = group_listJSONObj.optString("group_id");
    	    					sonModel.group_name = group_listJSONObj.optString("group_name");
    	    					sonModel.trade_type = group_listJSONObj.optString("trade_type");
    	    					sonModel.s_name = group_listJSONObj.optString("s_name");
    	    					sonModel.sale_count = group_listJSONObj.optInt("sale_count");
    	    					sonModel.wx_cheap = group_listJSONObj.optString("wx_cheap");
    	    					sonModel.intro = group_listJSONObj.optString("intro");
    	    					sonModel.old_price = group_listJSONObj.optDouble("old_price");
    	    					sonModel.price = group_listJSONObj.optString("price");
    	    					sonModel.list_pic = group_listJSONObj.optString("list_pic");
    	    					sonModel.url = group_listJSONObj.optString("url");
    							group_listModeList.add(sonModel);
    						}
    						model.sonList = group_listModeList;
    					}
    					modelList.add(model);
					}
    			}else if(groupArray !=null && groupArray.length() !=0 && style!=null && !style.equals("") && style.equals("group") ){
    				for (int i = 0; i < groupArray.length(); i++) {
    					JSONObject storeListJSONObj = groupArray.optJSONObject(i);
    					MerchantsFatherModel model = new MerchantsFatherModel();
    					//公用
    					model.totalPage = totalPage;
    					model.type = style;
						//团购
						model.url = storeListJSONObj.optString("url");
						model.group_id = storeListJSONObj.optString("group_id");
						model.group_name = storeListJSONObj.optString("group_name");
						model.merchant_name = storeListJSONObj.optString("merchant_name");
						model.s_name = storeListJSONObj.optString("s_name");
						model.name = storeListJSONObj.optString("name");
						model.list_pic = storeListJSONObj.optString("list_pic");
						model.old_price = storeListJSONObj.optDouble("old_price");
						model.trade_type = storeListJSONObj.optString("trade_type");
						model.price = storeListJSONObj.optString("price");
						model.wx_cheap = storeListJSONObj.optString("wx_cheap");
						model.intro = storeListJSONObj.optString("intro");
						model.pin_num = storeListJSONObj.optInt("pin_num");
						model.sale_count = storeListJSONObj.optInt("sale_count");
						model.sale_txt = storeListJSONObj.optString("sale_txt");
						modelList.add(model);
    				}
    			}
    			// Success always returns a list, possibly empty.
    			return modelList;
    		}
		} catch (JSONException e) {
		}
    	return null;
    }

	/**
	 * 解析地区、分类和排序列表
	 * 返回的list依次为排序列表和分类列表
	 */
	@SuppressWarnings("rawtypes")
	public static List getKuaiDianThreeFeiLei(String kuaidianData ) {
		// Returns a two-element list: index 0 the sort options and index 1 the category tree with
		// a catch-all parent first. Either element may be an empty list. The area tree goes to
		// SHTApp.diquList and is built only once while SHTApp.isHaveDiquList is false, a flag
		// shared with getTuanGouThreeFeiLei.
		List mainList = new ArrayList();
		List<AllCategoryFatherModel> fatherCatList_Kd = new ArrayList<AllCategoryFatherModel>();
		List<SortModel> sort_List_Kd = new ArrayList<SortModel>();
		
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			// A success envelope without a result object falls through to null, not to two empty
			// lists.
			if(resultJson != null){
				JSONArray arreasArray =resultJson.optJSONArray("all_area_list");
				// 地区列表只解析一次
				if(arreasArray != null&&arreasArray.length() != 0&&!SHTApp.isHaveDiquList){
					List<DiQuModel> diqulist =new ArrayList<DiQuModel>();
					// The flag is set before the area list is filled, so this method and
					// getTuanGouThreeFeiLei each skip the areas once either has run.
					SHTApp.isHaveDiquList = true;
					DiQuModel clearDiQu = new DiQuModel();
					// Catch-all area entry with a null area_url; its text is passed through
					// SHTApp.getForeign.
					clearDiQu.area_name = SHTApp.getForeign("\u5168\u57ce");
					clearDiQu.area_url = null;
					diqulist.add(clearDiQu);
					for (int i = 0; i < arreasArray.length(); i++) {
						JSONObject nodeJosn = arreasArray.optJSONObject(i);
						DiQuModel diquM = new DiQuModel();
						diquM.area_id = nodeJosn.optString("area_id");
						diquM.area_name = nodeJosn.optString("area_name");
						diquM.area_url = nodeJosn.optString("area_url");
						JSONArray sonDiQArr = nodeJosn.optJSONArray("area_list");
						if(sonDiQArr != null && sonDiQArr.length() != 0){
							
							// As in getTuanGouThreeFeiLei, soncount excludes the prepended
							// catch-all child.
							diquM.soncount = sonDiQArr.length();
							List sonList = new ArrayList();
							DiQuModel clearSonDiQu = new DiQuModel();
							clearSonDiQu.area_url = nodeJosn.optString("area_url");
							clearSonDiQu.area_id= nodeJosn.optString("area_id");
							clearSonDiQu.area_name = SHTApp.getForeign("\u5168\u90e8");
							clearSonDiQu.displayname = nodeJosn.optString("area_name");
							sonList.add(clearSonDiQu);
							for (int j = 0; j < sonDiQArr.length(); j++) {
								JSONObject sonJosn = sonDiQArr.optJSONObject(j);
								DiQuModel sonDquM = new DiQuModel();
								sonDquM.area_url = sonJosn.optString("area_url");
								sonDquM.area_id= sonJosn.optString("area_id");
								sonDquM.area_name = sonJosn.optString("area_name");
								sonDquM.displayname = sonJosn.optString("area_name");
								sonList.add(sonDquM);
							}
							diquM.sonList = sonList;
						}
						diqulist.add(diquM);
						SHTApp.diquList = diqulist;
					}
				}
				JSONArray cateryArr_kd =resultJson.optJSONArray("all_category_list");
				
				
				// Categories are rebuilt on every call, and the catch-all parent is added only
				// when the server sent at least one category.
				if (cateryArr_kd != null && cateryArr_kd.length() != 0) {
					AllCategoryFatherModel cleatFather_Kd = new AllCategoryFatherModel();
					cleatFather_Kd.cat_url = null;
					cleatFather_Kd.cat_id = null;
					cleatFather_Kd.cat_name = SHTApp.getForeign("\u5168\u90e8\u5206\u7c7b");
					cleatFather_Kd.cat_url = null;
					cleatFather_Kd.cat_count = 0;
					fatherCatList_Kd.add(cleatFather_Kd);
					for (int i = 0; i < cateryArr_kd.length(); i++) {
						JSONObject nodeJosn = cateryArr_kd.optJSONObject(i);
						AllCategoryFatherModel cateryfather_Kd = new AllCategoryFatherModel();
						cateryfather_Kd.cat_id = nodeJosn.optString("cat_id");
						cateryfather_Kd.cat_name = nodeJosn.optString("cat_name");
						cateryfather_Kd.cat_url = nodeJosn.optString("cat_url");
						cateryfather_Kd.cat_count = nodeJosn.optInt("cat_count");
						// Children come from one_category_list here, not from category_list_tmp as
						// in getTuanGouThreeFeiLei.
						JSONArray sonDiQArr = nodeJosn.optJSONArray("one_category_list");
						if (sonDiQArr != null && sonDiQArr.length() != 0) {
							List<AllCategorySonModel> sonList = new ArrayList<AllCategorySonModel>();
							// The catch-all child copies the parent's cat_url and name but leaves
							// cat_id unset.
							AllCategorySonModel clearSonCategory = new AllCategorySonModel();
							clearSonCategory.cat_url = nodeJosn.optString("cat_url");
							clearSonCategory.cat_name = SHTApp.getForeign("\u5168\u90e8");
							clearSonCategory.displayname = nodeJosn.optString("cat_name");
							sonList.add(clearSonCategory);
							for (int j = 0; j < sonDiQArr.length(); j++) {
								JSONObject sonJosn = sonDiQArr.optJSONObject(j);
								AllCategorySonModel sondiqu = new AllCategorySonModel();
								sondiqu.cat_id = sonJosn.optString("cat_id");
								sondiqu.cat_name = sonJosn.optString("cat_name");
								sondiqu.displayname = sonJosn.optString("cat_name");
								sondiqu.cat_url = sonJosn .optString("cat_url");
								sonList.add(sondiqu);
							}
							cateryfather_Kd.sonLists = sonList;
						}
						fatherCatList_Kd.add(cateryfather_Kd);
					}
				}
				JSONArray paiXuArr =resultJson.optJSONArray("sort_array");
				if(paiXuArr != null&&paiXuArr.length() != 0){
					for (int i = 0; i < paiXuArr.length(); i++) {
						JSONObject nodeJosn = paiXuArr.optJSONObject(i);
						SortModel sortM = new SortModel();
						sortM.sort_id = nodeJosn.optString("sort_id");
						sortM.sort_value= nodeJosn.optString("sort_value");
						sort_List_Kd.add(sortM);
					}
				}
				// The positions are fixed: callers read sorts at index 0 and categories at index
				// 1.
				mainList.add(sort_List_Kd);
				mainList.add(fatherCatList_Kd);
				return mainList;
			}
		} catch (JSONException e) {	
		}
		return null;
	}
	/**
	 * 组装快店list
	 */
	@SuppressWarnings("rawtypes")
	public static List getKuaiDianList( String kuaidianData ) {
		// Parses store listings from result.merchant_store.meal_list into KuaiDianModel objects
		// stamped with merchant_store.totalPage. A missing result gives an empty list; null input,
		// a rejected envelope or a JSONException give null.
		List mainList = new ArrayList();
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			if (resultJson!= null) {
				JSONObject merchant_store_Josn = resultJson.optJSONObject("merchant_store");
				// totalPage
				int totalPage = merchant_store_Josn.optInt("totalPage");
				JSONArray arr =merchant_store_Josn.optJSONArray("meal_list");
				if(arr != null&&arr.length() != 0){
					for (int i = 0; i < arr.length(); i++) {
						JSONObject nodeJosn = arr.optJSONObject(i);
						KuaiDianModel mdm = new KuaiDianModel();
						mdm.txt_info = nodeJosn.optString("txt_info");
						mdm.name= nodeJosn .optString("name");
						mdm.image= nodeJosn .optString("image");
						mdm.adress= nodeJosn .optString("adress");
						// wap_url is stored as the model's url.
						mdm.url= nodeJosn .optString("wap_url");
						mdm.range=nodeJosn.optString("range");
						//总付款笔数
						mdm.sale_count = nodeJosn.optInt("sale_count");
						//人均价格
						mdm.mean_money = nodeJosn.optString("mean_money");
						//最低价格
						mdm.basic_price = nodeJosn.optString("basic_price");
						mdm.totalpage = totalPage;
						// state and store_type are ints, 0 when missing.
						mdm.state = nodeJosn.optInt("state");
						//商家类型
						mdm.store_type = nodeJosn.optInt("store_type");
						mainList.add(mdm);
					}
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
	}
	/**
	 * 组装预约list
	 */
	@SuppressWarnings("rawtypes")
	public static List getYuYueList( String kuaidianData ) {
		// Parses appointment listings from result.merchant_store.group_list into YuYueModel
		// objects, each carrying merchant_store.totalPage. The null and empty cases follow
		// getKuaiDianList.
		List mainList = new ArrayList();
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			if (resultJson!= null) {
				JSONObject merchant_store_Josn = resultJson.optJSONObject("merchant_store");
				// totalPage
				int totalPage = merchant_store_Josn.optInt("totalPage");
				JSONArray arr =merchant_store_Josn.optJSONArray("group_list");
				if(arr != null&&arr.length() != 0){
					for (int i = 0; i < arr.length(); i++) {
						JSONObject nodeJosn = arr.optJSONObject(i);
						YuYueModel yuYueM = new YuYueModel();
						yuYueM.appoint_name = nodeJosn.optString("appoint_name");
						yuYueM.list_pic= nodeJosn .optString("list_pic");
						yuYueM.url= nodeJosn . optString("url");
						yuYueM.appoint_content= nodeJosn .optString("appoint_content");
						yuYueM.range= nodeJosn . optString("range");
						yuYueM.appoint_type= nodeJosn .optInt("appoint_type");
						//已下单人数
						yuYueM.appoint_sum= nodeJosn .optInt("appoint_sum");
						//最低价格
						yuYueM.appoint_price= nodeJosn .optString("appoint_price");
						// payment_money is kept as text here, while the community home page reads
						// the same key as a double.
						yuYueM.payment_money= nodeJosn .optString("payment_money");
						yuYueM.totalPage = totalPage;
						mainList.add(yuYueM);
					}
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
	}
	
	/**
	 * Reads only the error code and message into a BaseModel, with no success check, so callers
	 * get the pair for any well-formed response. The shared ERRORCODE and ERRORMSG fields are left
	 * untouched; null input or a parse error gives null.
	 */
	public static BaseModel parserBaseModel(String baseData) {
		BaseModel baseM = new BaseModel();
		if (baseData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(baseData);
			
			baseM.errorCode = mjsonObject.optString(Node.errorCode);
			baseM.errorMsg = mjsonObject.optString(Node.errorMsg);
			return baseM;
		
		} catch (JSONException e) {
	
		}
		return null;
	}

	/*
	 *
	 *组装下单支付数据
	 */
	public static GetWeiXinPayCodeModel parserGetWeiXinPayCodeModel(String response) {
		// Builds the payment order result, choosing a branch by searching the raw response text
		// for key names in this order: paramData, weixin_param, alipay_sdk, ali_param,
		// redirect_mini, unionpay_param, and otherwise the plain result. Because this is a
		// substring test, a key name anywhere in the text, even inside a value, picks that branch,
		// and an earlier name wins; a response holding both alipay_sdk and ali_param takes the
		// alipay_sdk branch.
		Log.e("xcyPay","\u4e0b\u5355\u63a5\u53e3:"+response);
		GetWeiXinPayCodeModel model = new GetWeiXinPayCodeModel();
		if (response == null) {
			return null;
		}
		try {

			// Trimming lets surrounding whitespace or line breaks in the body still parse.
			JSONObject	mjsonObject = new JSONObject(response.trim());
			// The error pair is copied without a success check, so a rejected order still yields a
			// model, usually through the final branch.
			model.errorCode = mjsonObject.optString(Node.errorCode);
			model.errorMsg = mjsonObject.optString(Node.errorMsg);

			if (response.contains("paramData")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson!= null) {
					JSONObject merchant_store_Josn = resultJson.optJSONObject("app_param");
					// Without app_param the model returns early with only the error fields and no
					// paramData.
					if (merchant_store_Josn==null) {
						return 	model;
					}

					model.paramData = merchant_store_Josn.optString("paramData");
					model.entryStr  = merchant_store_Josn.optString("entryStr");
					// back_url is read from result, not from app_param.
					model.back_url  = resultJson.optString("back_url");

				}
			}else if (response.contains("weixin_param")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				// This branch returns null when result or weixin_param is missing, unlike the
				// other branches, which return a partly filled model.
				if (resultJson== null) {
					return  null;
				}
				JSONObject weixin_param_Josn = resultJson.optJSONObject("weixin_param");
				if (weixin_param_Josn== null) {
					return null;
				}
				NewWeiXinModel newWeiXinModel = new NewWeiXinModel();

				newWeiXinModel.appid = weixin_param_Josn.optString("appid");
				newWeiXinModel.partnerid = weixin_param_Josn.optString("partnerid");
				newWeiXinModel.prepayid = weixin_param_Josn.optString("prepayid");
				newWeiXinModel.timestamp = weixin_param_Josn.optString("timestamp");
				newWeiXinModel.noncestr = weixin_param_Josn.optString("noncestr");
				// The JSON key "package" is stored as wxpackage, since package is a reserved word
				// in Java.
				newWeiXinModel.wxpackage = weixin_param_Josn.optString("package");
				newWeiXinModel.sign = weixin_param_Josn.optString("sign");
				//扫码返回的付款方式
				model.payMethod = resultJson.optString("payMethod");
				//闪交付的传回来的下单
				model.appPayRequest = weixin_param_Josn.toString();
				Log.e("xcyPay","\u5f53\u524dpayMethod\uff1a"+model.payMethod);
				// The parameters are gathered into a NewWeiXinModel and attached only after every
				// field is set.
				model.newWeiXinModel = newWeiXinModel;
				// 传回来的web端的url
				model.redirctUrl = resultJson.optString("redirctUrl");
			}
			/*
			* 客户端支付宝下单参数
			* */
			else if (response.contains("alipay_sdk")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
					// orderStr is first taken as the text under result.orderStr.
					model.orderStr= resultJson.optString("orderStr");
					model.redirctUrl = resultJson.optString("redirctUrl");
					JSONObject alipay = resultJson.optJSONObject("ali_param");
                    //扫码返回的付款方式
                    model.payMethod = resultJson.optString("payMethod");
					// optString gives "" for a missing payMethod, so equals always has a string to
					// compare. Only "chinaums" with an ali_param object replaces orderStr with
					// that object's JSON text and copies it into appPayRequest.
					if (alipay != null&& model.payMethod.equals("chinaums")) {
						//闪交付的传回来的下单
						model.orderStr=alipay.toString();
						model.appPayRequest=model.orderStr;
					}
					// url is read whether or not the chinaums case applied.
					model.url = resultJson.optString("url");
                }
            }
			else if (response.contains("ali_param")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
					// This branch repeats the alipay_sdk handling for responses that contain only
					// ali_param.
					model.orderStr= resultJson.optString("orderStr");
					model.redirctUrl = resultJson.optString("redirctUrl");
                    JSONObject alipay = resultJson.optJSONObject("ali_param");
                    //扫码返回的付款方式
                    model.payMethod = resultJson.optString("payMethod");
                    if (alipay != null&& model.payMethod.equals("chinaums")) {
                        //闪交付的传回来的下单
                        model.orderStr=alipay.toString();
                        model.appPayRequest=model.orderStr;
                    }

                    model.url = resultJson.optString("url");
				}
			}
			// 小程序下单参数解析
			else if (response.contains("redirect_mini")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
				    // The mini-program target, user name and path are copied as strings, "" when
				    // missing.
				    String redirect_mini=resultJson.optString("redirect_mini");
				    String userName=resultJson.optString("userName");
				    String path=resultJson.optString("path");
					model.redirect_mini = redirect_mini;
					model.userName = userName;
					model.path =  path;
				}
			}
			/*
			* 云闪付下单参数
			* */
			else if(response.contains("unionpay_param")){
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				JSONObject unionPay =resultJson.optJSONObject("unionpay_param") ;
				Log.e("xcyPay","\u4e91\u95ea\u4ed8:"+resultJson.toString());
				if(resultJson!=null){
					// The unionpay request is the tn value from unionpay_param, stored in
					// appPayRequest.
					model.appPayRequest= unionPay.optString("tn");
				}else{
					Log.e("xcyPay","\u4e91\u95ea\u4ed8\u4e0b\u5355\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u6709\u8bef:"+unionPay);
				}
			}
			else {
				// Fallback branch: result is read as text, so a JSON object under result comes
				// back as its serialized string.
				model.code = mjsonObject.optString("result");
			}
			
			return model;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 用户的信息
	 */
	public static UserModel parserUserModel( String userData ) {
		// Builds a UserModel from the login or user-info response. The model always carries the
		// error pair; isHasAccount is false when the success payload has no user object and true
		// when it has one. A rejected envelope or a JSONException returns the model with only the
		// error fields set.
		UserModel userM = new UserModel();
		JSONObject	mjsonObject;
		try {
			mjsonObject = new JSONObject(userData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			userM.errorCode = ERRORCODE;
			userM.errorMsg = ERRORMSG;
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = mjsonObject.optJSONObject(Node.result);
				// Both ticket values are read from result before the user check, so they are
				// filled even when no account exists.
				userM.ticket = result.optString("ticket");
				userM.v20_ticket = result.optString("v20_ticket");
				//user 是否为空
				JSONObject userObj = result.optJSONObject("user");
				// A missing user object is how the server reports that no account is bound; only
				// isHasAccount is set on that path.
				if (userObj == null) {  
	                userM.isHasAccount = false;
				}else {
					//用户uid
	                userM.uid = userObj.optString("uid"); 
	                userM.openid = userObj.optString("openid");
	                userM.web_openid = userObj.optString("web_openid");
	                userM.union_id= userObj.optString("union_id");//  	union_id
	                userM.phone= userObj.optString("phone");//  	手机号
	                userM.nickname= userObj.optString("nickname");//   昵称
	                userM.sex= userObj.optString("sex");//   性别
	                userM.province= userObj.optString("province");//   省
	                userM.city= userObj.optString("city");//   市
	                userM.avatar= userObj.optString("avatar");//   头像
	                userM.qq= userObj.optString("qq");//   qq
	                userM.add_time= userObj.optString("add_time");//   注册时间
	                userM.add_ip= userObj.optString("add_ip");//   注册ip
	                userM.last_time= userObj.optString("last_time");//   最后一次登录时间
	                userM.last_ip= userObj.optString("last_ip");//   最后一次登录ip
	                userM.score_count= userObj.optString("score_count");//   积分
	                userM.now_money= userObj.optString("now_money");//   余额
	                userM.is_check_phone= userObj.optString("is_check_phone");//   是否是验证手机号
	                userM.is_follow= userObj.optString("is_follow");//   是否是微信粉丝
	                userM.status= userObj.optString("status");//   状态
	                userM.truename= userObj.optString("truename");//   真实姓名
	                userM.birthday= userObj.optString("birthday");//   生日
	                userM.occupation= userObj.optString("occupation");//   职业
	                userM.message= userObj.optString("message");
	                userM.weidian_sessid= userObj.optString("weidian_sessid");
	                userM.email= userObj.optString("email");//   邮箱
	                userM.importid= userObj.optString("importid");
	                userM.level= userObj.optString("level");//   会员级别
	                userM.youaddress= userObj.optString("youaddress");//   地址
	                userM.coupon_count= userObj.optString("coupon_count");//   优惠券数量
	                userM.phone_country_type= userObj.optString("phone_country_type");//   国家区号
	                // age is a double, NaN when missing.
	                userM.age= userObj.optDouble("age");//   年龄
	                userM.isHasAccount = true; 
				}
				return userM;
            }
		} catch (JSONException e) {
		}
		return userM;
		
	}

	/**
	 * 用户中心
	 * 
	 */
	public static List parserUserCenter(String data ) {
		
		// Parses a user-center layout whose result is an array of arrays: each non-empty inner
		// array becomes a list of MainPageModel, and the outer list keeps their order. Empty or
		// non-array groups are skipped, so positions in the returned list can be lower than in the
		// JSON.
		List mainList = new ArrayList();
		if (data == null) {
			return null;
		}
		JSONObject	mjsonObject;
		try {
			mjsonObject = new JSONObject(data);
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONArray resultJson = mjsonObject.optJSONArray("result");
			if (resultJson != null && resultJson.length() != 0) {
				for (int i = 0; i < resultJson.length(); i++) {
					// optJSONArray returns null for an entry that is not an array; those entries
					// are skipped rather than added as empty lists.
					JSONArray nodeJosn = resultJson.optJSONArray(i);
					if (nodeJosn != null && nodeJosn.length() != 0) {
						List kindList = new ArrayList();
						for (int j = 0; j < nodeJosn.length(); j++) {
							JSONObject subNodeJosn = nodeJosn.optJSONObject(j);
							MainPageModel ucModel = new MainPageModel();
							ucModel.title = subNodeJosn.optString("title");
							ucModel.intro= subNodeJosn .optString("intro");
							ucModel.image= subNodeJosn .optString("image");
							ucModel.title= subNodeJosn .optString("title");
							ucModel.url= subNodeJosn .optString("url");
							ucModel.avatar= subNodeJosn .optString("avatar");
							ucModel.score_count= subNodeJosn .optString("score_count");
							ucModel.nickname= subNodeJosn .optString("nickname");
							// now_money is a double here, NaN when missing.
							ucModel.now_money= subNodeJosn .optDouble("now_money");
							kindList.add(ucModel);
						}
						mainList.add(kindList);
					}
				}
			
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
		
	}
	

	/** 会员中心（新版） */
	public static List parserUserCenter_new(String str) {
		// Returns a seven-element list at fixed positions: 0 the NewUserModel, 1 order statuses, 2
		// collections, 3 discount cards, 4 release rows, 5 profit-share entries and 6 user links.
		// Any element may be empty. A success envelope without result still returns all seven,
		// with a blank user model. It also sets SHTApp.is_open_concise_personal_center.
		List list = new ArrayList();
		NewUserModel userModel = new NewUserModel();
		List orderList = new ArrayList();
		List listFour = new ArrayList();
		List listRows = new ArrayList();
		List listUserLink = new ArrayList();
		List listFen = new ArrayList();
		List listCollection = new ArrayList();

		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							JSONObject object2 = jsonObject.optJSONObject("user");
							JSONArray jsonArray = jsonObject.optJSONArray("user_link_arr");
							if (jsonArray != null) {
								Gson gson = new Gson();
								// The TypeToken keeps the generic element type, so Gson builds
								// UserLinkModel objects; with List.class alone Gson would produce
								// generic map entries instead.
								Type type = new TypeToken<List<UserLinkModel>>() {
								}.getType();
								listUserLink = gson.fromJson(jsonArray.toString(), type);
							}
							// 是否开启个人中心简洁版
							SHTApp.is_open_concise_personal_center = jsonObject.optInt("is_open_concise_personal_center");
							// Without a user object the model keeps its defaults, but the lists
							// below are still parsed.
							if (object2 != null) {
								userModel.phone = object2.optString("phone");
								userModel.phone_s = object2.optString("phone_s");
								userModel.nickname = object2.optString("nickname");
								userModel.now_money = object2.optString("now_money");
								userModel.score_count = object2.optString("score_count");
								userModel.custom_sign_url = object2.optString("custom_sign_url");// 自定义签到
								userModel.frozen_money = object2.optDouble("frozen_money");
								userModel.frozen_reason = object2.optString("frozen_reason");
								userModel.frozen_time = object2.optString("frozen_time");
								userModel.level = object2.optString("level");
								userModel.avatar = object2.optString("avatar");
								userModel.fenrun_money = object2.optString("fenrun_money");
								// sign_get_score is read from result, not from the user object.
								userModel.sign_get_score = jsonObject.optString("sign_get_score");
								userModel.fenrun_name = object2.optString("fenrun_name");
								userModel.fenrun_url = object2.optString("fenrun_url");
								userModel.fenrun_now_money_url = object2.optString("fenrun_now_money_url");
								userModel.fenrun_score_url = object2.optString("fenrun_score_url");// 积分
								userModel.fenrun_level_url = object2.optString("fenrun_level_url");// 等级
								userModel.sign_today = object2.optInt("sign_today");// 是否签到
								userModel.usercenter_gift_open = object2.optInt("usercenter_gift_open");// 礼品卡
								userModel.scroll_image = jsonObject.optString("scroll_image");
								// 公告
								JSONArray scroolMsgArray = jsonObject.optJSONArray("scroll_msg");
								if (scroolMsgArray != null && scroolMsgArray.length() != 0) {
									StringBuilder builder = new StringBuilder();
									// Each message is followed by three spaces, so "a" and "b"
									// become "a   b   ", including the trailing gap.
									for (int j = 0, len = scroolMsgArray.length(); j < len; j++) {
										builder.append(scroolMsgArray.optString(j));
										builder.append("   ");
									}
									userModel.scrollString = builder.toString();
								}
							}
							// 分润
							JSONArray fenRunArray = jsonObject.optJSONArray("fenrun");
							if (fenRunArray != null && fenRunArray.length() != 0) {
								for (int i = 0, len = fenRunArray.length(); i < len; i++) {
									JSONObject dataObj = fenRunArray.optJSONObject(i);
									FenRunModel model = new FenRunModel();
									model.money = dataObj.optString("money");
									model.url = dataObj.optString("url");
									listFen.add(model);
								}
							}
							// 订单状态
							JSONArray ordersArray = jsonObject.optJSONArray("system_order_status");
							if (ordersArray != null && ordersArray.length() != 0) {
								for (int i = 0, len = ordersArray.length(); i < len; i++) {
									JSONObject dataObj = ordersArray.optJSONObject(i);
									OrderNewModel model = new OrderNewModel();
									model.setIcon(dataObj.optString("icon"));
									model.setText(dataObj.optString("text"));
									model.setUrl(dataObj.optString("url"));
									// status and nums are ints, 0 when missing.
									model.setStatus(dataObj.optInt("status"));
									model.setNums(dataObj.optInt("nums"));
									orderList.add(model);
								}
							}
							// 收藏
							JSONArray collectionArray = jsonObject.optJSONArray("collection");
							if (collectionArray != null && collectionArray.length() != 0) {
								for (int i = 0, len = collectionArray.length(); i < len; i++) {
									JSONObject dataObj = collectionArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									// The collection count comes from the "count" key, while
									// discount cards read "number".
									model.number = dataObj.optString("count");
									listCollection.add(model);
								}
							}
							// 红包中心
							JSONArray cardArray = jsonObject.optJSONArray("discount");
							if (cardArray != null && cardArray.length() != 0) {
								for (int i = 0, len = cardArray.length(); i < len; i++) {
									JSONObject dataObj = cardArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.number = dataObj.optString("number");
									model.image = dataObj.optString("pic_url");
									listFour.add(model);
								}
							}
							// 发布功能群
							JSONArray releaseArray = jsonObject.optJSONArray("release");
							if (releaseArray != null && releaseArray.length() != 0) {
								for (int i = 0, len = releaseArray.length(); i < len; i++) {
									JSONObject dataObj = releaseArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.image = dataObj.optString("image");
									model.phone = dataObj.optString("phone");
									JSONObject kefuObj = dataObj.optJSONObject("kefu_info");
									if (kefuObj != null) {
										String account_key = kefuObj.optString("account_key");
										String departmentId = kefuObj.optString("departmentId");
										JSONArray jsonArray1 = kefuObj.optJSONArray("zend_tags");

										// Support details are attached only when zend_tags has
										// items; account_key and departmentId alone are dropped.
										if (jsonArray1 != null && jsonArray1.length() != 0) {
											KefuModel model1 = new KefuModel();
											model1.setAccount_key(account_key);
											model1.setDepartmentId(departmentId);

											List<String> tags = new ArrayList<>();
											for (int j = 0, length = jsonArray1.length(); j < length; j++) {
												tags.add(jsonArray1.optString(j));
											}
											model1.setZend_tags(tags);
											model.kefu_info = model1;
										}
									}
									listRows.add(model);
								}
							}
						}
						// The add order sets the positions callers index by, so reordering these
						// lines changes every caller.
						list.add(userModel);
						list.add(orderList);
						list.add(listCollection);
						list.add(listFour);
						list.add(listRows);
						list.add(listFen);
						list.add(listUserLink);
						return list;
					}
				}
			} catch (JSONException e1) {
				// A JSONException gives null, even if part of the page was read.
				return null;
			}

		}
		return null;
	}


	/** 会员中心（新版） */
	public static List parserUserCenter_new_kd(String str) {
		// Returns a two-element list: index 0 the NewUserModel and index 1 the discount cards. A
		// success envelope without result still returns both, with a blank user model and an empty
		// list.
		List list = new ArrayList();
		NewUserModel userModel = new NewUserModel();
		List listFour = new ArrayList();

		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							JSONObject object2 = jsonObject.optJSONObject("user");
							JSONObject object3 = jsonObject.optJSONObject("user_link");
							if (object2 != null) {
								userModel.phone = object2.optString("phone");
								userModel.nickname = object2.optString("nickname");
								userModel.now_money = object2.optString("now_money");
								userModel.score_count = object2.optString("score_count");
								// The score and level URLs come from the user_link object and are
								// read only when the user object also exists.
								if (object3 != null) {
									userModel.score_url = object3.optString("score_url");
									userModel.level_url = object3.optString("level_url");
								}
								userModel.frozen_money = object2.optDouble("frozen_money");
								userModel.frozen_reason = object2.optString("frozen_reason");
								userModel.frozen_time = object2.optString("frozen_time");
								userModel.level = object2.optString("level");
								userModel.avatar = object2.optString("avatar");
								userModel.scroll_image = jsonObject.optString("scroll_image");
								// 公告
								JSONArray scroolMsgArray = jsonObject.optJSONArray("scroll_msg");
								if (scroolMsgArray != null && scroolMsgArray.length() != 0) {
									StringBuilder builder = new StringBuilder();
									// Messages are joined the same way as in parserUserCenter_new,
									// each followed by three spaces.
									for (int j = 0, len = scroolMsgArray.length(); j < len; j++) {
										builder.append(scroolMsgArray.optString(j));
										builder.append("   ");
									}
									userModel.scrollString = builder.toString();
								}
							}

							// 红包中心
							JSONArray cardArray = jsonObject.optJSONArray("discount");
							if (cardArray != null && cardArray.length() != 0) {
								for (int i = 0, len = cardArray.length(); i < len; i++) {
									JSONObject dataObj = cardArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.number = dataObj.optString("number");
									model.image = dataObj.optString("pic_url");
									listFour.add(model);
								}
							}
						}
						// Positions are fixed; callers index the model at 0 and the cards at 1.
						list.add(userModel);
						list.add(listFour);
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 会员中心（新版2nd）数据 */
	public static List parserUserCenter_new2(String str) {
		// Returns a flat list of MineNewModel from the result array; an empty array gives an empty
		// list, while a rejected envelope or a parse error give null.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0, len = jsonArray.length(); i < len; i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								MineNewModel childModel = new MineNewModel();
								childModel.number = dataObj.optString("number");
								childModel.title = dataObj.optString("title");
								childModel.url = dataObj.optString("url");
								list.add(childModel);
							}
						}
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 会员中心（社区版） */
	public static List parserUserCenterForCommunity(String str) {
		// Builds the community user center: a MainPageModel for the user first, if present, then
		// one list per non-empty group in result.list. When the user object is missing, index 0 is
		// the first group's list instead of the user model, so callers must check the element
		// type.
		List globalList = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject resultObj = jsResult.optJSONObject("result");
						if (resultObj != null) {
							JSONObject userObj = resultObj.optJSONObject("user");
							if (userObj != null) {
								MainPageModel model2 = new MainPageModel();
								// The server's name and usernum fields are stored as nickname and
								// code.
								model2.nickname = userObj.optString("name");
								model2.url = userObj.optString("url");
								model2.avatar = userObj.optString("avatar");
								model2.address = userObj.optString("address");
								model2.code = userObj.optString("usernum");
								model2.img = userObj.optString("img");
								model2.money = userObj.optString("money");
								model2.score = userObj.optString("score");
								model2.level = userObj.optString("level");
								model2.my_money_url = userObj.optString("my_money_url");
								globalList.add(model2);
							}

							JSONArray jsArray = resultObj.optJSONArray("list");
							if (jsArray != null && jsArray.length() != 0) {
								for (int i = 0, MyLength = jsArray.length(); i < MyLength; i++) {
									// Groups that are empty or not arrays are skipped, so the
									// number of lists can be lower than the number of groups sent.
									JSONArray two = jsArray.optJSONArray(i);
									if (two != null && two.length() != 0) {
										List subList = new ArrayList();
										for (int j = 0, length = two.length(); j < length; j++) {
											JSONObject jso = two.optJSONObject(j);
											MainPageModel model = new MainPageModel();
											model.title = jso.optString("title");
											// The group items' img key is stored as image.
											model.image = jso.optString("img");
											model.url = jso.optString("url");
											subList.add(model);
										}
										globalList.add(subList);
									}
								}
							}
						}
						return globalList;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 拿到token */
	public static WeiXinGetTokenModel getTokens(String json) {
		// There is no errorCode check here. Any response whose errcode is not 40003 yields a
		// model, with "" for each key it lacks.
		WeiXinGetTokenModel model = new WeiXinGetTokenModel();
		if (json != null) {
			try {
				// The errcode field is tested after parsing, so only that field is compared.
				JSONObject jsResult = new JSONObject(json);
				if (jsResult.optInt("errcode") == 40003) {
					return null;
				}
				// expires_in is kept as a string, not converted to a number.
				model.access_token = jsResult.optString("access_token");
				model.expires_in = jsResult.optString("expires_in");
				model.refresh_token = jsResult.optString("refresh_token");
				model.openid = jsResult.optString("openid");
				model.scope = jsResult.optString("scope");
				model.unionid = jsResult.optString("unionid");
				// The model is returned without checking that access_token is non-empty, so
				// callers must test it themselves.
				return model;
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 解析微信用户信息（openid、昵称、头像等）
	 */
	public static WeiXinUserInfoModel getWeiXinUser(String json) {
		// There is no errorCode check. Any response whose errcode is not 40003 yields a model.
		WeiXinUserInfoModel model = new WeiXinUserInfoModel();
		if (json != null) {
			try {
				JSONObject jsResult = new JSONObject(json);
				if (jsResult.optInt("errcode") == 40003) {
					return null;
				}
				model.openid = jsResult.optString("openid");
				model.nickname = jsResult.optString("nickname");
				model.language = jsResult.optString("language");
				// sex is an int, 0 when missing or not numeric.
				model.sex = jsResult.optInt("sex");
				model.headimgurl = jsResult.optString("headimgurl");
				model.unionid = jsResult.optString("unionid");
				model.unionid = jsResult.optString("unionid");
				return model;
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the named child object, or a new empty JSONObject when the key is missing or not an
	 * object. Reads on the result then fall back to their defaults ("" , 0 or NaN) instead of
	 * failing on null; for example, without "score" both score_can_use_count and
	 * user_score_use_condition read as 0.
	 */
	private static JSONObject optObject(JSONObject parent, String key) {
		JSONObject child = parent.optJSONObject(key);
		return child != null ? child : new JSONObject();
	}

	/** 获取支付宝；微信所需要的数据 */
	public static List getPayWay(String str) {
		// Builds the payment method list for an order. Each server method becomes a PayWayModel
		// that carries copies of the order-wide values, then a fixed weixin entry and, when
		// SHTApp.pay_alipay_app_open is 1, a myalipay entry are appended. The appended entries
		// hold only name and type, so callers must read order totals from an entry built from the
		// response.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							// order_info is read six times through optJSONObject, and the six
							// values are then copied onto each model.
							String order_type = jsonObject.optJSONObject("order_info").optString("order_type");
							String order_name = jsonObject.optJSONObject("order_info").optString("order_name");
							String order_num = jsonObject.optJSONObject("order_info").optString("order_num");
							String order_price = jsonObject.optJSONObject("order_info").optString("order_price");
							String order_total_money = jsonObject.optJSONObject("order_info").optString("order_total_money");
							String order_txt_type = jsonObject.optJSONObject("order_info").optString("order_txt_type");
							// These amounts are doubles, NaN when missing.
							double now_coupon = jsonObject.optDouble("now_coupon");
							double merchant_balance = jsonObject.optDouble("merchant_balance");
							double pay_money = jsonObject.optDouble("pay_money");
							// now_user, cheap_info and score go through optObject, so any of them
							// may be absent without failing.
							double now_money = optObject(jsonObject, "now_user").optDouble("now_money");
							int show_card = jsonObject.optInt("show_card");
							int show_pay_info = jsonObject.optInt("show_pay_info");
							int notOffline = jsonObject.optInt("notOffline");
							int notOnline = jsonObject.optInt("notOnline");
							String dikou = optObject(jsonObject, "cheap_info").optString("wx_cheap");
							int score_can_use_count = optObject(jsonObject, "score").optInt("score_can_use_count");
							String score_deducte = optObject(jsonObject, "score").optString("score_deducte");
							int use_condition_counts = optObject(jsonObject, "score").optInt("user_score_use_condition");
							JSONArray jsonArray = jsonObject.optJSONArray("pay_method");
							// With methods present, the list holds one entry per method followed
							// by the fixed entries; three methods give four or five entries
							// depending on the alipay switch.
							if (jsonArray != null && jsonArray.length() != 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									PayWayModel cheapModel = new PayWayModel();
									JSONObject jsonChild = jsonArray.optJSONObject(i);
									cheapModel.name = jsonChild.optString("name");
									cheapModel.type = jsonChild.optString("type");
									cheapModel.pic = jsonChild.optString("pic");
									cheapModel.order_type = order_type;
									cheapModel.order_name = order_name;
									cheapModel.order_num = order_num;
									cheapModel.app_cheap = dikou;// 微信优惠提示
									cheapModel.order_price = order_price;
									cheapModel.order_total_money = order_total_money;
									cheapModel.now_coupon = now_coupon;
									cheapModel.merchant_balance = merchant_balance;
									cheapModel.pay_money = pay_money;
									cheapModel.show_card = show_card;
									cheapModel.order_txt_type = order_txt_type;
									cheapModel.show_pay_info = show_pay_info;
									cheapModel.notOffline = notOffline;
									cheapModel.notOnline = notOnline;
									cheapModel.now_money = now_money;
									cheapModel.score_can_use_count = score_can_use_count;
									cheapModel.dikouCounts = score_deducte;
									cheapModel.use_condition_counts = use_condition_counts;
									list.add(cheapModel);
								}
								PayWayModel weixinModel = new PayWayModel();
								weixinModel.name = "微信支付";
								weixinModel.type = "weixin";
								list.add(weixinModel);
								// Only the exact value 1 adds the alipay entry;
								// SHTApp.pay_alipay_app_open is not set anywhere in this class.
								if (SHTApp.pay_alipay_app_open == 1) {
									PayWayModel model1 = new PayWayModel();
									model1.name = "支付宝支付";
									model1.type = "myalipay";
									list.add(model1);
								}
							} else {
								// Without pay_method, a single weixin entry carries all the order
								// values, so index 0 is the one to read totals from.
								PayWayModel cheapModel = new PayWayModel();
								cheapModel.order_type = order_type;
								cheapModel.order_name = order_name;
								cheapModel.order_num = order_num;
								cheapModel.app_cheap = dikou;// 微信优惠提示
								cheapModel.order_price = order_price;
								cheapModel.order_total_money = order_total_money;
								cheapModel.now_coupon = now_coupon;
								cheapModel.merchant_balance = merchant_balance;
								cheapModel.pay_money = pay_money;
								cheapModel.show_card = show_card;
								cheapModel.order_txt_type = order_txt_type;
								cheapModel.show_pay_info = show_pay_info;
								cheapModel.notOffline = notOffline;
								cheapModel.notOnline = notOnline;
								cheapModel.now_money = now_money;
								cheapModel.score_can_use_count = score_can_use_count;
								cheapModel.dikouCounts = score_deducte;
								cheapModel.use_condition_counts = use_condition_counts;
								cheapModel.name = "微信支付";
								cheapModel.type = "weixin";
								list.add(cheapModel);
								if (SHTApp.pay_alipay_app_open == 1) {
									PayWayModel model1 = new PayWayModel();
									model1.name = "支付宝支付";
									model1.type = "myalipay";
									list.add(model1);
								}
							}
							// Success with a result object always returns a non-empty list, since
							// the weixin entry is always added.
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/** 我的优惠卡（红包/代金券） */
	public static List getDisCountCard(String str) {
		// Parses discount cards, converting second-based start and end stamps to text. An empty or
		// missing array gives null rather than an empty list.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								HongBaoModel model = new HongBaoModel();
								model.card_id = dataObj.optString("card_id");
								model.title = dataObj.optString("title");
								model.price = dataObj.optDouble("price");
								// The server sends seconds and Utils.changeToTime takes
								// milliseconds, hence the multiplication: 60 becomes 60000. A
								// missing key gives 0 and therefore the zero time.
								model.create_time = Utils.changeToTime(dataObj.optLong("statdate") * 1000);
								model.out_time = Utils.changeToTime(dataObj.optLong("enddate") * 1000);
								list.add(model);
							}
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 获取拼团优惠卷 */
	public static List getPTDisCountCard(String str) {
		// Parses group discount coupons the same way as getDisCountCard, with the server's id
		// stored as coupon_id; an empty array also gives null.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0, length = jsonArray.length(); i < length; i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								PTHongBaoModel model = new PTHongBaoModel();
								model.coupon_id = dataObj.optString("id");
								model.cate_name = dataObj.optString("cate_name");
								model.discount = dataObj.optDouble("discount");
								// start_time and end_time are seconds, multiplied by 1000 for
								// Utils.changeToTime.
								model.start_time = Utils.changeToTime(dataObj.optLong("start_time") * 1000);
								model.end_time = Utils.changeToTime(dataObj.optLong("end_time") * 1000);
								list.add(model);
							}
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/**
	 * 微信支付成功后，会返回一个回调用于标记该笔支付
	 */
	public static String weiXinPaySuccess(String str) {
		// Logs the raw callback response and returns result as text. A successful response without
		// result gives "", while null input, a rejected envelope or a parse error give null.
		Log.e("xcyPay", "微信支付后回调接口:" + str);
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						String msg = jsResult.optString("result");
						return msg;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 周边商家 */
	public static List searchAroundMers(String str) {
		// Parses nearby merchants into AroundMersModel objects. The longitude arrives under the
		// key "long" and is stored as lng; both coordinates are NaN when missing.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								AroundMersModel model = new AroundMersModel();
								JSONObject dataObj = jsonArray.optJSONObject(i);
								model.url = dataObj.optString("url");
								model.adress = dataObj.optString("adress");
								model.phone = dataObj.optString("phone");
								model.name = dataObj.optString("name");
								model.lat = dataObj.optDouble("lat");
								model.lng = dataObj.optDouble("long");
								list.add(model);
							}
						}
						// Success returns the list even when empty.
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}


	/**
	 * Returns title and url pairs as AboutUsModel objects; success with no entries gives an empty
	 * list.
	 */
	public static List aboutUs(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						AboutUsModel model = new AboutUsModel();
						model.title = obj.optString("title");
						model.url = obj.optString("url");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Returns the news categories from result.category; a missing result object returns null,
	 * while an empty array gives an empty list.
	 */
	public static List getTopTitle(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray array = result.optJSONArray("category");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						NewsTitleModel model = new NewsTitleModel();
						model.name = obj.optString("cat_name");
						// cat_id is stored as an int, 0 when missing or not numeric.
						model.id = obj.optInt("cat_id");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Returns news entries from result.news_list, each carrying the shared totalPage and a
	 * formatted add_time.
	 */
	public static List getListTitle(String json){
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray array = result.optJSONArray("news_list");
				int totalPage = result.optInt("totalPage");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						NewsEntity model = new NewsEntity();
						model.totalPage = totalPage;
						model.id = obj.optInt("id");
						model.category_id = obj.optString("category_id");
						model.title = obj.optString("title");
						// add_time arrives in seconds; multiplying by 1000 gives the milliseconds
						// Utils.changeToTimeYMDHms receives.
						model.add_time = Utils.changeToTimeYMDHms(obj.optLong("add_time")*1000);
						model.url = obj.optString("url");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			
		}
		
		return null;
	}
	
	/**
	 * Returns a CommnuityListModel holding totalPage plus the village_list and village_me lists. A
	 * list the server leaves empty keeps the model's default value instead of an empty list.
	 */
	public static CommnuityListModel getCommunityList(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result != null) {
					CommnuityListModel model = new CommnuityListModel();
					int totalPage = result.optInt("totalPage");
					JSONArray village_list = result
							.optJSONArray("village_list");
					// totalPage is set before the lists, so it is present even when both lists are
					// absent.
					model.totalPage = totalPage;
					if (village_list != null && village_list.length() != 0) {
						List villageList = new ArrayList<CommnuityModel>();
						int length = village_list.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = village_list.optJSONObject(i);
							CommnuityModel m = new CommnuityModel();
							m.village_id = obj.optString("village_id");
							m.village_name = obj.optString("village_name");
							m.village_address = obj.optString("village_address");
							m.market_url = obj.optString("market_url");
							m.range = obj.optString("range");
							villageList.add(m);
						}
						model.villageList = villageList;
					}

					// village_me is parsed into villageListMe with the same fields as
					// village_list.
					JSONArray village_list1 = result.optJSONArray("village_me");
					if (village_list1 != null && village_list1.length() != 0) {
						List villageListMe = new ArrayList<CommnuityModel>();
						int length = village_list1.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = village_list1.optJSONObject(i);
							CommnuityModel m = new CommnuityModel();
							m.village_id = obj.optString("village_id");
							m.village_name = obj.optString("village_name");
							m.market_url = obj.optString("market_url");
							m.village_address = obj.optString("village_address");
							m.range = obj.optString("range");
							villageListMe.add(m);
						}
						model.villageListMe = villageListMe;
					}
					return model;
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * Accepts two shapes of result. An array gives HuHaoModel entries without a url; an object
	 * with a "bind" array gives entries that share the object's url. Any other shape gives an
	 * empty list.
	 */
	public static List chooseHuHao(String json){
		if(json == null){
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				JSONArray array = root.optJSONArray("result");
				List list = new ArrayList();
				// optJSONArray returns null when result is an object, which is what sends that
				// shape into this branch.
				if(array == null  || array.length() == 0){
					// "result" may instead be an object holding the "bind" list and a shared url
					JSONObject result = root.optJSONObject("result");
					if(result != null){
						array = result.optJSONArray("bind");
						if(array != null && array.length() != 0){
							int numInSecond = array.length();
							// The url is read once from the result object and copied onto every
							// bound entry.
							String url = result.optString("url");
							for(int i = 0 ; i < numInSecond ; i++){
								JSONObject obj = array.optJSONObject(i);
								HuHaoModel m = new HuHaoModel();
								m.pigcms_id = obj.optString("pigcms_id");
								m.address = obj.optString("address");
								m.usernum = obj.optString("usernum");
								m.url = url;
								list.add(m);
							}
						}
					}
				}else{
					int num = array.length();
					for(int i = 0 ; i < num ; i++){
						JSONObject obj = array.optJSONObject(i);
						HuHaoModel m = new HuHaoModel();
						m.pigcms_id = obj.optString("pigcms_id");
						m.address = obj.optString("address");
						m.usernum = obj.optString("usernum");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) 
		{
			
		}
		return null;
	}

	/**
	 * Returns a list of lists: index 0 the hot categories, always present even when empty,
	 * followed by one list for each non-empty group in cat_list. A missing result object gives
	 * null.
	 */
	public static List getBianMingData(String json) {
		if(json == null){
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				List lists = new ArrayList();
				List list1 = new ArrayList();
				JSONObject result = root.optJSONObject("result");
				if(result != null){
					JSONArray _array = result.optJSONArray("hot_cat_list");
						if(_array != null && _array.length() != 0){
							int length = _array.length();
							for(int i = 0 ; i < length ; i++){
								JSONObject obj = _array.optJSONObject(i);
								BianMingModel m = new BianMingModel();
								m.setCat_name(obj.optString("cat_name"));
								list1.add(m);
							}
						}
					// The hot list is added before the groups, so index 0 is always the hot list
					// on success.
					lists.add(list1);
					JSONArray catList = result.optJSONArray("cat_list");
					if(catList != null && catList.length() != 0){
						int length = catList.length();
						for(int i = 0 ; i < length ; i++){
							// Groups that are empty or not arrays are skipped, so group positions
							// can be lower than in the JSON.
							JSONArray catArray = catList.optJSONArray(i);
							if(catArray != null && catArray.length() != 0){
								int length_array = catArray.length();
								List list = new ArrayList();
								for(int j = 0 ; j < length_array ; j++){
									JSONObject obj = catArray.optJSONObject(j);
									BianMingModel m = new BianMingModel();
									m.setCat_name(obj.optString("cat_name"));
									list.add(m);
								}
								lists.add(list);
							}
						}
					}
					return lists;
				}
			}
		} catch (JSONException e) 
		{
		}
		return null;
	}
	
	/**
	 * Returns a list whose first element is a CommunitePhoneModel for the main phone, followed by
	 * one list per non-empty group in phone_list. The catch covers every Exception, so a result
	 * without a phone object gives null. A missing result object gives an empty list.
	 */
	public static List getCommnityPhoneData(String json) {
		if(json == null){
			return null;
		}
		
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				List lists = new ArrayList();
				JSONObject result = root.optJSONObject("result");
				if(result != null){
					JSONObject phone = result.optJSONObject("phone");
					CommunitePhoneModel cpm = new CommunitePhoneModel();
					cpm.name = phone.optString("name");
					cpm.phone = phone.optString("phone");
					// The main phone always takes index 0 when result is present.
					lists.add(cpm);
					JSONArray array = result.optJSONArray("phone_list");
					if(array != null && array.length() != 0){
						int length = array.length();
						for(int i = 0 ; i < length ; i++){
							JSONArray _array = array.optJSONArray(i);
							if(_array == null || _array.length() == 0){
								continue;
							}
							List list = new ArrayList();
							int per_array_length = _array.length();
							for(int j = 0 ; j < per_array_length ; j++){
								JSONObject obj = _array.optJSONObject(j);
								CommunitePhoneModel m = new CommunitePhoneModel();
								m.name = obj.optString("name");
								m.phone = obj.optString("phone");
								// The group's cat_name is stored as f_name on each entry.
								m.f_name = obj.optString("cat_name");
								list.add(m);
							}
							lists.add(list);
						}
					}
				}
				return lists;
			}
		} catch (Exception e) 
		{
		}
		return null;
	}

	/**
	 * Parses door locks into LockModel objects; open_status is an int, 0 when missing. Success
	 * with no entries gives an empty list.
	 */
	public static List getLockList(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						LockModel m = new LockModel();
						m.door_id = obj.optString("door_id");
						m.door_device_id = obj.optString("door_device_id");
						m.door_name = obj.optString("door_name");
						m.door_psword = obj.optString("door_psword");
						m.floor_name = obj.optString("floor_name");
						m.floor_layer = obj.optString("floor_layer");
						m.open_status = obj.optInt("open_status");
						m.open_status_txt = obj.optString("open_status_txt");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Builds one MyWalletModel per row of result.data and copies the user's balance values onto
	 * every row. No rows are produced when the user object or the data array is missing, but
	 * success still returns the empty list.
	 */
	public static List getMyWalletInfos(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject obj = root.optJSONObject("result");
				if (obj != null) {
					JSONObject user = obj.optJSONObject("user");
					if (user != null) {
						// The balance comes from the key now_money2 and is stored as now_money.
						String now_money = user.optString("now_money2");
						String recharge = user.optString("recharge");
						String withdraw = user.optString("withdraw");
						// is_withdraw is an int, 0 when missing, and is shared by every row.
						int is_withdraw = user.optInt("is_withdraw");
						JSONArray data = obj.optJSONArray("data");
						if (data != null && data.length() != 0) {
							int length = data.length();
							for (int i = 0; i < length; i++) {
								JSONObject temp = data.optJSONObject(i);
								MyWalletModel m = new MyWalletModel();
								m.url = temp.optString("url");
								m.title = temp.optString("title");
								m.content = temp.optString("content");
								m.now_money = now_money;
								m.recharge = recharge;
								m.withdraw = withdraw;
								m.is_withdraw = is_withdraw;
								list.add(m);
							}
						}
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Parses account management rows of title, content and url; success with no entries gives an
	 * empty list.
	 */
	public static List getAccountManagerInfos(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = array.optJSONObject(i);
						AccountManagerModel m = new AccountManagerModel();
						m.url = obj.optString("url");
						m.content = obj.optString("content");
						m.title = obj.optString("title");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Parses a group-buy detail into a map keyed by groupBase, cue_arr, taocan (from mpackages),
	 * pingjia (from reply_list), other (from merchant_group_list), store, and share_url,
	 * share_pic, share_title and share_content. getString is used for url and time_array, so a
	 * now_group without either throws and the whole call returns null.
	 */
	public static Map getNewGroupData(String json) {
		Map map = new WeakHashMap();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				JSONObject now_group = result.optJSONObject("now_group");
				if (now_group != null) {
					NewGroupModel groupModel = new NewGroupModel();
					groupModel.group_start_time = now_group
							.optLong("group_start_time");
					groupModel.now_server_time = now_group
							.optLong("now_server_time");
					groupModel.image = now_group.optString("image");
					groupModel.group_name = now_group.optString("group_name");
					groupModel.intro = now_group.optString("intro");
					groupModel.trade_type = now_group.optString("trade_type");
					groupModel.s_name = now_group.optString("s_name");
					groupModel.no_refund = now_group.optInt("no_refund");
					JSONArray images = now_group.optJSONArray("images");
					if (images != null && images.length() != 0) {
						int length = images.length();
						for (int i = 0; i < length; i++) {
							String temp = images.optString(i);
							// groupModel.images is filled in place, so it must already exist when
							// the model is constructed.
							groupModel.images.add(temp);
						}
					}
					groupModel.is_collect = now_group.optInt("is_collect");
					groupModel.price = now_group.optString("price");
					groupModel.old_price = now_group.optString("old_price");
					groupModel.wx_cheap = now_group.optString("wx_cheap");
					// wx_cheap is stored twice: as the text sent and as a double, NaN when
					// missing.
					groupModel.double_wx_cheap = now_group
							.optDouble("wx_cheap");
					groupModel.group_share_num = now_group
							.optInt("group_share_num");
					groupModel.open_now_num = now_group.optInt("open_now_num");
					groupModel.sale_txt = now_group.optString("sale_txt");
					groupModel.open_num = now_group.optInt("open_num");
					groupModel.sale_count = now_group.optInt("sale_count");
					groupModel.score_mean = now_group.optDouble("score_mean");
					groupModel.reply_count = now_group.optInt("reply_count");
					groupModel.tuan_type = now_group.optString("tuan_type");
					groupModel.merchant_name = now_group
							.optString("merchant_name");
					groupModel.is_time = now_group.optInt("is_time");
					groupModel.score = now_group.optInt("score");

					groupModel.score_money = now_group
							.optString("score_money");
					// getString, not optString: a missing url throws JSONException and discards
					// everything parsed so far.
					groupModel.url = now_group.getString("url");
					groupModel.time_array = now_group.getString("time_array");
					groupModel.map_url = now_group.optString("map_url");
					groupModel.content = now_group.optString("content");
					map.put("groupBase", groupModel);
				}

				JSONArray cue_arr = result.optJSONArray("cue_arr");
				if (cue_arr != null && cue_arr.length() != 0) {
					int length = cue_arr.length();
					List cuezhu = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = cue_arr.optJSONObject(i);
						KeyValueModel m = new KeyValueModel();
						m._key = temp.optString("key");
						m._value = temp.optString("value");
						cuezhu.add(m);
					}
					map.put("cue_arr", cuezhu);
				}
				
				// The mpackages entries are stored under the map key "taocan", not under their
				// JSON name.
				JSONArray mpackages = result.optJSONArray("mpackages");
				if (mpackages != null && mpackages.length() != 0) {
					int length = mpackages.length();
					List taocan = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = mpackages.optJSONObject(i);
						KeyValueModel m = new KeyValueModel();
						m._key = temp.optString("key");
						m._value = temp.optString("value");
						taocan.add(m);
					}
					map.put("taocan", taocan);
				}

				JSONArray reply_list = result.optJSONArray("reply_list");
				if (reply_list != null && reply_list.length() != 0) {
					int length = reply_list.length();
					List<NewPingJiaModel> plist = new ArrayList<NewPingJiaModel>();
					for (int i = 0; i < length; i++) {
						JSONObject temp = reply_list.optJSONObject(i);
						NewPingJiaModel m = new NewPingJiaModel();
						m.nickname = temp.optString("nickname");
						m.add_time = temp.optString("add_time");
						m.comment = temp.optString("comment");
						m.merchant_reply_content = temp
								.optString("merchant_reply_content");
						m.score = temp.optDouble("score");
						JSONArray pics = temp.optJSONArray("pics");
						if (pics != null && pics.length() != 0) {
							List picsList = new ArrayList();
							int length2 = pics.length();
							for (int j = 0; j < length2; j++) {
								String pic = pics.optString(j);
								picsList.add(pic);
							}
							// picList is set only when the reply has pictures; otherwise the
							// model's default remains.
							m.picList = picsList;
						}
						plist.add(m);
					}
					map.put("pingjia", plist);
				}

				JSONArray merchant_group_list = result
						.optJSONArray("merchant_group_list");
				if (merchant_group_list != null
						&& merchant_group_list.length() != 0) {
					List merchant_group_list_array = new ArrayList();
					int length = merchant_group_list.length();
					for (int i = 0; i < length; i++) {
						NewGroupOtherModel nm = new NewGroupOtherModel();
						JSONObject obj = merchant_group_list.optJSONObject(i);
						nm.list_pic = obj.optString("list_pic");
						nm.group_id = obj.optString("group_id");
						nm.name = obj.optString("name");
						nm.group_name = obj.optString("group_name");
						nm.price = obj.optString("price");
						nm.wx_cheap = obj.optString("wx_cheap");
						nm.sale_count = obj.optString("sale_count");
						nm.sale_count = obj.optString("sale_count");
						nm.pin_num = obj.optInt("pin_num");
						nm.double_wx_cheap = obj.optDouble("wx_cheap");
						nm.sale_txt = obj.optString("sale_txt");
						nm.trade_type = obj.optString("trade_type");
						merchant_group_list_array.add(nm);
					}
					map.put("other", merchant_group_list_array);
				}

				JSONArray store_list = result.optJSONArray("store_list");
				if (store_list != null && store_list.length() != 0) {
					int length = store_list.length();
					List store_list_array = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = store_list.optJSONObject(i);
						NewGroupMerchanterModel nm = new NewGroupMerchanterModel();
						nm.store_id = temp.optString("store_id");
						nm.name = temp.optString("name");
						nm.area_name = temp.optString("area_name");
						// The server's adress key is stored as address.
						nm.address = temp.optString("adress");
						nm.range = temp.optString("range");
						nm.phone = temp.optString("phone");
						store_list_array.add(nm);
					}
					map.put("store", store_list_array);
				}

				JSONObject share = result.optJSONObject("share");
				if (share != null) {
					String url = share.optString("url");
					String pic = share.optString("pic");
					String title = share.optString("title");
					String content = share.optString("content");
					// The share values are flattened into four string keys rather than kept as one
					// object.
					map.put("share_url", url);
					map.put("share_pic", pic);
					map.put("share_title", title);
					map.put("share_content", content);
				}
				// Success returns the map even when now_group is absent, so groupBase may be
				// missing.
				return map;

			}
		} catch (JSONException e) {
		}
		return null;
	}

	
	/**
	 * Parses a hotel group-buy detail into the same map keys as getNewGroupData, plus trade_hotel
	 * for the stay dates and fList for room categories. now_group also stores content. A
	 * JSONException anywhere, including a missing url or time_array under now_group, gives null.
	 */
	public static Map getNewGroupDataHotel(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			if (null != nowGroupObj) {
				NewGroupModel groupBaseModel = new NewGroupModel();
				groupBaseModel.group_start_time = nowGroupObj
						.optLong("group_start_time");
				groupBaseModel.now_server_time = nowGroupObj
						.optLong("now_server_time");
				groupBaseModel.image = nowGroupObj.optString("image");
				groupBaseModel.group_name = nowGroupObj
						.optString("group_name");
				groupBaseModel.intro = nowGroupObj.optString("intro");
				groupBaseModel.trade_type = nowGroupObj
						.optString("trade_type");
				groupBaseModel.s_name = nowGroupObj.optString("s_name");
				groupBaseModel.content = nowGroupObj.optString("content");
				groupBaseModel.no_refund = nowGroupObj.optInt("no_refund");
				JSONArray imageArray = nowGroupObj.optJSONArray("images");
				if (null != imageArray && imageArray.length() != 0) {
					int size = imageArray.length();
					for (int i = 0; i < size; i++)
						groupBaseModel.images
								.add(imageArray.optString(i));
				}
				groupBaseModel.is_collect = nowGroupObj
						.optInt("is_collect");
				groupBaseModel.price = nowGroupObj.optString("price");
				groupBaseModel.old_price = nowGroupObj
						.optString("old_price");
				groupBaseModel.wx_cheap = nowGroupObj
						.optString("wx_cheap");
				groupBaseModel.double_wx_cheap = nowGroupObj.optDouble("wx_cheap");

				groupBaseModel.group_share_num = nowGroupObj
						.optInt("group_share_num");
				groupBaseModel.open_now_num = nowGroupObj
						.optInt("open_now_num");
				groupBaseModel.sale_txt = nowGroupObj.optString("sale_txt");
				groupBaseModel.open_num = nowGroupObj.optInt("open_num");
				groupBaseModel.sale_count = nowGroupObj
						.optInt("sale_count");
				groupBaseModel.score_mean = nowGroupObj
						.optDouble("score_mean");
				groupBaseModel.reply_count = nowGroupObj
						.optInt("reply_count");
				groupBaseModel.tuan_type = nowGroupObj
						.optString("tuan_type");
				groupBaseModel.merchant_name = nowGroupObj.optString("merchant_name");
				groupBaseModel.is_time = nowGroupObj.optInt("is_time");
				groupBaseModel.score = nowGroupObj.optInt("score");
				groupBaseModel.score_money = nowGroupObj.optString("score_money");
				// getString makes url mandatory; its absence throws and the method returns null.
				groupBaseModel.url = nowGroupObj.getString("url");
				groupBaseModel.time_array = nowGroupObj.getString("time_array");
				groupBaseModel.map_url = nowGroupObj.optString("map_url");
				dataMap.put("groupBase", groupBaseModel);
			}
			JSONArray cueArrayEntity = resultObj.optJSONArray("cue_arr");
			if (null != cueArrayEntity && cueArrayEntity.length() != 0) {
				int size = cueArrayEntity.length();
				List cueList = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject cueJSONEntity = cueArrayEntity
							.optJSONObject(i);
					KeyValueModel keyValue = new KeyValueModel();
					keyValue._key = cueJSONEntity.optString("key");
					keyValue._value = cueJSONEntity.optString("value");
					cueList.add(keyValue);
				}
				dataMap.put("cue_arr", cueList);
			}

			JSONArray mpackagesArray = resultObj.optJSONArray("mpackages");
			if (null != mpackagesArray && mpackagesArray.length() != 0) {
				int size = mpackagesArray.length();
				List taocanList = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject taoCanItem = mpackagesArray.optJSONObject(i);
					KeyValueModel keyValueModel = new KeyValueModel();
					keyValueModel._key = taoCanItem.optString("key");
					keyValueModel._value = taoCanItem.optString("value");
					taocanList.add(keyValueModel);
				}
				dataMap.put("taocan", taocanList);
			}

			JSONArray replyList = resultObj.optJSONArray("reply_list");
			if (null != replyList && replyList.length() != 0) {
				int size = replyList.length();
				List reply = new ArrayList();
				for (int i = 0; i < size; ++i) {
					JSONObject replyItem = replyList.optJSONObject(i);
					NewPingJiaModel newPingJiaModel = new NewPingJiaModel();
					newPingJiaModel.nickname = replyItem
							.optString("nickname");
					newPingJiaModel.add_time = replyItem
							.optString("add_time");
					newPingJiaModel.comment = replyItem
							.optString("comment");
					newPingJiaModel.merchant_reply_content = replyItem
							.optString("merchant_reply_content");
					newPingJiaModel.score = replyItem.optDouble("score");
					JSONArray itemPics = replyItem.optJSONArray("pics");
					if (null != itemPics && itemPics.length() != 0) {
						List<String> pics = new ArrayList<String>();
						int picSize = itemPics.length();
						for (int j = 0; j < picSize; j++) {
							pics.add(itemPics.optString(j));
						}
						newPingJiaModel.picList = pics;
					}
					reply.add(newPingJiaModel);
				}
				dataMap.put("pingjia", reply);
			}

			JSONArray other = resultObj.optJSONArray("merchant_group_list");
			if (null != other && other.length() != 0) {
				List list = new ArrayList();
				int size = other.length();
				for (int i = 0; i < size; ++i) {
					NewGroupOtherModel newGroupOtherModel = new NewGroupOtherModel();
					JSONObject groupItem = other.optJSONObject(i);
					newGroupOtherModel.list_pic = groupItem
							.optString("list_pic");
					newGroupOtherModel.group_id = groupItem
							.optString("group_id");
					newGroupOtherModel.name = groupItem.optString("name");
					newGroupOtherModel.group_name = groupItem
							.optString("group_name");
					newGroupOtherModel.price = groupItem
							.optString("price");
					newGroupOtherModel.wx_cheap = groupItem
							.optString("wx_cheap");
					newGroupOtherModel.sale_count = groupItem
							.optString("sale_count");
					newGroupOtherModel.sale_count = groupItem
							.optString("sale_count");
					newGroupOtherModel.pin_num = groupItem.optInt("pin_num");
					newGroupOtherModel.double_wx_cheap = groupItem.optDouble("wx_cheap");
					newGroupOtherModel.sale_txt = groupItem.optString("sale_txt");
					newGroupOtherModel.trade_type = groupItem.optString("trade_type");
					list.add(newGroupOtherModel);
				}
				dataMap.put("other", list);
			}

			JSONArray storeList = resultObj.optJSONArray("store_list");
			if (null != storeList && storeList.length() != 0) {
				int size = storeList.length();
				List store = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject storeItem = storeList.optJSONObject(i);
					NewGroupMerchanterModel newGroupMerchanterModel = new NewGroupMerchanterModel();
					newGroupMerchanterModel.store_id = storeItem
							.optString("store_id");
					newGroupMerchanterModel.name = storeItem
							.optString("name");
					newGroupMerchanterModel.area_name = storeItem.optString("area_name");
					newGroupMerchanterModel.address = storeItem.optString("adress");
					newGroupMerchanterModel.range = storeItem.optString("range");
					newGroupMerchanterModel.phone = storeItem.optString("phone");
					store.add(newGroupMerchanterModel);
				}
				dataMap.put("store", store);
			}
			JSONObject share = resultObj.optJSONObject("share");
			if (null != share) {
				dataMap.put("share_url", share.optString("url"));
				dataMap.put("share_pic", share.optString("pic"));
				dataMap.put("share_title", share.optString("title"));
				dataMap.put("share_content", share.optString("content"));
			}
			// The stay dates stay strings; days is kept as text, not computed here.
			JSONObject tradeHotelJsonEntity = resultObj.optJSONObject("trade_hotel");
			if(null != tradeHotelJsonEntity){
				HotelModel hotelModel = new HotelModel();
				hotelModel.time_dep_time = tradeHotelJsonEntity.optString("time_dep_time");
				hotelModel.show_dep_time = tradeHotelJsonEntity.optString("show_dep_time");
				hotelModel.dep_time = tradeHotelJsonEntity.optString("dep_time");
				hotelModel.time_end_time = tradeHotelJsonEntity.optString("time_end_time");
				hotelModel.show_end_time = tradeHotelJsonEntity.optString("show_end_time");
				hotelModel.end_time = tradeHotelJsonEntity.optString("end_time");
				hotelModel.dep_time_txt = tradeHotelJsonEntity.optString("dep_time_txt");
				hotelModel.end_time_txt = tradeHotelJsonEntity.optString("end_time_txt");
				hotelModel.days = tradeHotelJsonEntity.optString("days");
				dataMap.put("trade_hotel", hotelModel);
			}
			JSONArray hotelArray = resultObj.optJSONArray("hotel_list");
			if(null != hotelArray && hotelArray.length() != 0){
				List hotelList = new ArrayList();
				int size = hotelArray.length();
				for(int i = 0 ; i < size ; i ++){
					JSONObject hotelJSONEntity = hotelArray.optJSONObject(i);
					HotelFatherModel hotelFatherModel = new HotelFatherModel();
					hotelFatherModel.cat_id = hotelJSONEntity.optString("cat_id");
					hotelFatherModel.cat_fid = hotelJSONEntity.optString("cat_fid");
					hotelFatherModel.cat_name = hotelJSONEntity.optString("cat_name");
					hotelFatherModel.book_day = hotelJSONEntity.optString("book_day");
					hotelFatherModel.discount_room = hotelJSONEntity.optString("discount_room");
					hotelFatherModel.window_info = hotelJSONEntity.optString("window_info");
					hotelFatherModel.floor_info = hotelJSONEntity.optString("floor_info");
					hotelFatherModel.room_size = hotelJSONEntity.optString("room_size");
					hotelFatherModel.bed_info = hotelJSONEntity.optString("bed_info");
					hotelFatherModel.network_info = hotelJSONEntity.optString("network_info");
					hotelFatherModel.cat_info = hotelJSONEntity.optString("cat_info");
					hotelFatherModel.breakfast_info = hotelJSONEntity.optString("breakfast_info");
					hotelFatherModel.min_price = hotelJSONEntity.optString("min_price");
					// has_room uses optBoolean, so a missing key reads as no room.
					hotelFatherModel.has_room = hotelJSONEntity.optBoolean("has_room");
					JSONArray catPicArray = hotelJSONEntity.optJSONArray("cat_pic_list");
					if(null != catPicArray && catPicArray.length() != 0){
						int catPicSize = catPicArray.length();
						List<String> catPicList = new ArrayList<String>();
						for(int j = 0 ; j < catPicSize ; j++){
							// Only the m_image value of each picture entry is kept, so
							// cat_pic_list is a list of URLs.
							catPicList.add(catPicArray.optJSONObject(j).optString("m_image"));
						}
						hotelFatherModel.cat_pic_list = catPicList;
					}
					JSONArray sonArray = hotelJSONEntity.optJSONArray("son_list");
					if(null != sonArray && sonArray.length() != 0){
						int sonSize = sonArray.length();
						List<HotelSonModel> sonModelList = new ArrayList<HotelSonModel>();
						for(int k = 0 ; k < sonSize ; k ++){
							JSONObject sonJSONEntity = sonArray.optJSONObject(k);
							HotelSonModel hotelSonModel = new HotelSonModel();
							hotelSonModel.cat_id = sonJSONEntity.optString("cat_id");
							hotelSonModel.cat_fid = sonJSONEntity.optString("cat_fid");
							hotelSonModel.cat_name = sonJSONEntity.optString("cat_name");
							hotelSonModel.enter_time = sonJSONEntity.optString("enter_time");
							// has_receipt is an int, while has_refund stays text.
							hotelSonModel.has_receipt = sonJSONEntity.optInt("has_receipt");
							hotelSonModel.has_refund = sonJSONEntity.optString("has_refund");
							hotelSonModel.cat_info = sonJSONEntity.optString("cat_info");
							hotelSonModel.refund_hour = sonJSONEntity.optString("refund_hour");
							hotelSonModel.book_day = sonJSONEntity.optString("book_day");
							hotelSonModel.discount_room = sonJSONEntity.optString("discount_room");
							hotelSonModel.stock_num = sonJSONEntity.optString("stock_num");
							hotelSonModel.price_txt = sonJSONEntity.optString("price_txt");
							hotelSonModel.discount_price_txt = sonJSONEntity.optString("discount_price_txt");
							hotelSonModel.refund_txt = sonJSONEntity.optString("refund_txt");
							sonModelList.add(hotelSonModel);
						}
						hotelFatherModel.son_list = sonModelList;
					}
					hotelList.add(hotelFatherModel);
				}
				// Room categories go under "fList"; each HotelFatherModel holds its rooms in
				// son_list.
				dataMap.put("fList", hotelList);
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Returns community search hits from result.list as CommunitySearchModel objects. Success with
	 * no hits gives an empty list; a rejected envelope or a JSONException give null.
	 */
	public static List getCommnunitySearchInfos(String response) {
		List dataMap = new ArrayList();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			JSONArray nowSearchAddress = resultObj.optJSONArray("list");
			if (null != nowSearchAddress && nowSearchAddress.length() != 0) {
				int size = nowSearchAddress.length();
				for (int i = 0; i < size; i++) {
					JSONObject addressJSONObj = nowSearchAddress
							.optJSONObject(i);
					CommunitySearchModel searchModel = new CommunitySearchModel();
					searchModel.url = addressJSONObj.optString("url");
					searchModel.name = addressJSONObj.optString("name");
					searchModel.address = addressJSONObj.optString("address");
					dataMap.add(searchModel);
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Returns reviews under "pingjia" and the count under "total", both taken from
	 * result.reply_return. A missing result gives null, while a missing reply_return gives an
	 * empty map.
	 */
	public static Map getPingLunData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject replyReturn = resultObj.optJSONObject("reply_return");
			if (null != replyReturn) {
				JSONArray replyList = replyReturn.optJSONArray("list");
				if (null != replyList && replyList.length() != 0) {
					int size = replyList.length();
					List reply = new ArrayList();
					for (int i = 0; i < size; ++i) {
						JSONObject replyItem = replyList.optJSONObject(i);
						NewPingJiaModel newPingJiaModel = new NewPingJiaModel();
						newPingJiaModel.nickname = replyItem
								.optString("nickname");
						newPingJiaModel.add_time = replyItem
								.optString("add_time");
						newPingJiaModel.comment = replyItem
								.optString("comment");
						newPingJiaModel.merchant_reply_content = replyItem
								.optString("merchant_reply_content");
						// score is a double, NaN when missing.
						newPingJiaModel.score = replyItem.optDouble("score");
						JSONArray itemPics = replyItem.optJSONArray("pics");
						if (null != itemPics && itemPics.length() != 0) {
							List<String> pics = new ArrayList<String>();
							int picSize = itemPics.length();
							for (int j = 0; j < picSize; j++) {
								pics.add(itemPics.optString(j));
							}
							newPingJiaModel.picList = pics;
						}
						reply.add(newPingJiaModel);
					}
					dataMap.put("pingjia", reply);
				}
				// total is written whenever reply_return exists, even with no reviews, and is 0
				// when missing.
				dataMap.put("total", replyReturn.optInt("total"));
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Parses a store page into a flat map of store fields, share fields and an "other" list of the
	 * store's groups. now_store is required: without it the method returns null even when the
	 * envelope succeeded.
	 */
	public static Map getDianPuData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject score = resultObj.optJSONObject("store_score");
			if (null != score) {
				// reply_count is stored as a Double from store_score, NaN when missing.
				dataMap.put("reply_count", score.optDouble("reply_count"));
			}
			JSONObject nowStore = resultObj.optJSONObject("now_store");
			if (null != nowStore) {
				dataMap.put("store_id", nowStore.optString("store_id"));
				dataMap.put("name", nowStore.optString("name"));
				dataMap.put("adress", nowStore.optString("adress"));
				dataMap.put("phone", nowStore.optString("phone"));
				// phone_country_type comes from SHTApp.user_area_code, not from the response.
				dataMap.put("phone_country_type", SHTApp.user_area_code);
				dataMap.put("all_pic", nowStore.optString("all_pic"));
				dataMap.put("store_url", nowStore.optString("store_url"));
				dataMap.put("pay_url", nowStore.optString("pay_url"));
				dataMap.put("map_url", nowStore.optString("map_url"));
				// lng and lat are boxed Doubles, NaN when missing.
				dataMap.put("lng", nowStore.optDouble("lng"));
				dataMap.put("lat", nowStore.optDouble("lat"));
				dataMap.put("share_title",
						resultObj.optString("share_title"));
				dataMap.put("share_content",
						resultObj.optString("share_content"));
				dataMap.put("share_image",
						resultObj.optString("share_image"));
				dataMap.put("share_url", resultObj.optString("share_url"));
				// The store's group list is read only when now_store exists, and it is stored
				// under "other" only when non-empty.
				JSONArray storeGroupJSONArray = resultObj.optJSONArray("store_group_list");
				if (null != storeGroupJSONArray && storeGroupJSONArray.length() != 0) {
					List list = new ArrayList();
					int size = storeGroupJSONArray.length();
					for (int i = 0; i < size; ++i) {
						NewGroupOtherModel newGroupOtherModel = new NewGroupOtherModel();
						JSONObject groupItem = storeGroupJSONArray.optJSONObject(i);
						newGroupOtherModel.list_pic = groupItem.optString("list_pic");
						newGroupOtherModel.group_id = groupItem.optString("group_id");
						newGroupOtherModel.name = groupItem.optString("name");
						newGroupOtherModel.group_name = groupItem.optString("group_name");
						newGroupOtherModel.price = groupItem.optString("price");
						newGroupOtherModel.wx_cheap = groupItem.optString("wx_cheap");
						newGroupOtherModel.pin_num = groupItem.optInt("pin_num");
						newGroupOtherModel.sale_count = groupItem.optString("sale_count");
						newGroupOtherModel.double_wx_cheap = groupItem.optDouble("wx_cheap");
						list.add(newGroupOtherModel);
					}
					dataMap.put("other", list);
				}
			} else {
				return null;
			}

		} catch (JSONException e) {

			return null;
		}
		return dataMap;
	}

	/**
	 * Returns content, is_time and url from result.now_group. A missing now_group gives an empty
	 * map, while a missing result gives null.
	 */
	public static Map getTuWenData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			if (null != nowGroupObj) {
				dataMap.put("content", nowGroupObj.optString("content"));
				dataMap.put("is_time", nowGroupObj.optInt("is_time"));
				dataMap.put("url", nowGroupObj.optString("url"));
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Builds the order form data. The map always carries errorCode and errorMsg, even for a
	 * rejected envelope, so callers read those first. On success it adds now_group as a
	 * CreateOrderModel, which may be blank, plus user_adress, pick_address and delivery_time when
	 * present. A JSONException returns whatever was collected so far.
	 */
	public static Map createOrder(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			// The error pair is stored before the check, so a rejection returns a map that still
			// explains the failure.
			dataMap.put("errorMsg", ERRORMSG);
			dataMap.put("errorCode", ERRORCODE);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return dataMap;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return dataMap;
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			// The model is created before the now_group check, so "now_group" is stored even when
			// the server sends no group.
			CreateOrderModel createOrderModel = new CreateOrderModel();
			if (null != nowGroupObj) {
				createOrderModel.s_name = nowGroupObj.optString("s_name");
				createOrderModel.mer_id = nowGroupObj.optString("mer_id");
				// price, wx_cheap and pd_price are doubles, NaN when missing; the once_min and
				// once_max limits are ints, 0 when missing.
				createOrderModel.price = nowGroupObj.optDouble("price");
				createOrderModel.wx_cheap = nowGroupObj.optDouble("wx_cheap");
				createOrderModel.once_min = nowGroupObj.optInt("once_min");
				createOrderModel.once_max = nowGroupObj.optInt("once_max");
				createOrderModel.tuan_type = nowGroupObj.optInt("tuan_type");
				createOrderModel.pick_in_store = nowGroupObj
						.optInt("pick_in_store");
				createOrderModel.level = nowGroupObj.optInt("level");
				createOrderModel.open_express = nowGroupObj.optInt("open_express");
				createOrderModel.pd_price = nowGroupObj.optDouble("pd_price");
			}
			JSONObject userObj = resultObj.optJSONObject("user");
			if (null != userObj) {
				// The user's phone is copied onto the order model from the separate user object.
				createOrderModel.phone = userObj.optString("phone");
			}

			JSONArray user_adress = resultObj.optJSONArray("user_adress");
			if (null != user_adress && user_adress.length() != 0) {
				int adressSize = user_adress.length();
				List adressList = new ArrayList();
				for (int i = 0; i < adressSize; i++) {
					JSONObject adressItem = user_adress.optJSONObject(i);
					UserAdressModel adressModel = new UserAdressModel();
					adressModel.adress_id = adressItem.optString("adress_id");
					adressModel.name = adressItem.optString("name");
					adressModel.phone = adressItem.optString("phone");
					adressModel.province_txt = adressItem
							.optString("province_txt");
					adressModel.city_txt = adressItem.optString("city_txt");
					adressModel.area_txt = adressItem.optString("area_txt");
					adressModel.adress = adressItem.optString("adress");
					adressModel.detail = adressItem.optString("detail");
					adressModel.zipcode = adressItem.optString("zipcode");
					adressList.add(adressModel);
				}
				dataMap.put("user_adress", adressList);
			}

			JSONArray pick_address = resultObj.optJSONArray("pick_address");
			if (null != pick_address && pick_address.length() != 0) {
				int pickSize = pick_address.length();
				List pickList = new ArrayList();
				for (int i = 0; i < pickSize; ++i) {
					JSONObject pickItem = pick_address.optJSONObject(i);
					PickAddressModel pickAddressModel = new PickAddressModel();
					pickAddressModel.pick_addr_id = pickItem
							.optString("pick_addr_id");
					pickAddressModel.name = pickItem.optString("name");
					pickAddressModel.phone = pickItem.optString("phone");
					pickAddressModel.province = pickItem.optString("province");
					pickAddressModel.city = pickItem.optString("city");
					pickAddressModel.area = pickItem.optString("area");
					pickList.add(pickAddressModel);
				}
				dataMap.put("pick_address", pickList);
			}

			JSONArray delivery_time_array = resultObj.optJSONArray("delivery_time");
			if (null != delivery_time_array && delivery_time_array.length() != 0) {
				int deliveryTimeSize = delivery_time_array.length();
				List<KeyValueModel> deliveryTimeList = new ArrayList<KeyValueModel>();
				for(int i = 0 ; i < deliveryTimeSize ; i ++){
					KeyValueModel keyValueModel = new KeyValueModel();
					JSONObject deliveryTimeItem = delivery_time_array.optJSONObject(i);
					// Delivery times are key and value pairs kept as text, in the order sent.
					keyValueModel._key = deliveryTimeItem.optString("key");
					keyValueModel._value = deliveryTimeItem.optString("value");
					deliveryTimeList.add(keyValueModel);
				}
				dataMap.put("delivery_time", deliveryTimeList);
			}
			// Stored last, after every list, so a JSONException in the lists leaves "now_group"
			// out of the returned map.
			dataMap.put("now_group", createOrderModel);
		} catch (JSONException e) {
			return dataMap;
		}
		return dataMap;
	}

	/**
	 * Returns a map with errorCode and errorMsg and, on success, order_id and type from
	 * result.order. A JSONException returns the partial map, not null.
	 */
	public static Map createOrder2(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			dataMap.put("errorMsg", ERRORMSG);
			dataMap.put("errorCode", ERRORCODE);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return dataMap;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return dataMap;
			JSONObject orderObj = resultObj.optJSONObject("order");
			if (null != orderObj) {
				String order_id = orderObj.optString("order_id");
				String type = orderObj.optString("type");
				// Both values stay strings; a missing order object leaves only the error pair in
				// the map.
				dataMap.put("order_id", order_id);
				dataMap.put("type", type);
			}
		} catch (JSONException e) {
			return dataMap;
		}
		return dataMap;
	}


	/**
	 * 收货地址列表
	 */
	public static List getAddress(String content) {
		// Parses the saved delivery addresses into GroupAddress objects. An empty or missing array
		// gives null, not an empty list.
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				if (result == null || result.length() == 0) {
					return null;
				}
				int size = result.length();
				List articles = new ArrayList();
				SoftReference<List> lsoftReference = new SoftReference<List>(
						articles);
				for (int i = 0; i < size; i++) {
					// 获得对象
					JSONObject addressObj = result.optJSONObject(i);
					// 创建地址信息对象，并赋值
					GroupAddress temp = new GroupAddress();

					temp.adress_id = addressObj.optString("adress_id");

					temp.phone = addressObj.optString("phone");
					temp.province_txt = addressObj.optString("province_txt");
					temp.city_txt = addressObj.optString("city_txt");
					temp.area_txt = addressObj.optString("area_txt");

					temp.adress = addressObj.optString("adress");

					temp.name = addressObj.optString("name");

					temp.zipcode = addressObj.optString("zipcode");

					// defaults is an int, 0 when missing; lat and lng are NaN when missing.
					temp.defaults = addressObj.optInt("defaults");

					temp.detail = addressObj.optString("detail");

					temp.address_name = addressObj.optString("address_name");
					temp.show_address = addressObj.optString("show_address");
					// is_deliver uses optBoolean, so a missing key reads as false.
					temp.is_deliver = addressObj.optBoolean("is_deliver");
					temp.lat = addressObj.optDouble("lat");
					temp.lng = addressObj.optDouble("lng");
					articles.add(temp);
				}
				return articles;
			}

		} catch (JSONException e) {

		}
		return null;
	}
	//自提点
	public static List getZiTiAddressInfos(String content) {
		// Parses pickup points into ZiTiAddressModel objects. An empty or missing array gives
		// null.
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				if (result == null || result.length() == 0) {
					return null;
				}
				int size = result.length();
				List articles = new ArrayList();
				SoftReference<List> lsoftReference = new SoftReference<List>(
						articles);
				//创建自提点信息
				for (int i = 0; i < size; i++) {
					// 获得对象
					JSONObject addressObj = result.optJSONObject(i);
					ZiTiAddressModel mZiTiAddressModel = new ZiTiAddressModel();
					mZiTiAddressModel.name = addressObj.optString("name");
					mZiTiAddressModel.pick_addr_id = addressObj.optString("pick_addr_id");
					mZiTiAddressModel.phone = addressObj.optString("phone");
					mZiTiAddressModel.province = addressObj.optString("province");
					mZiTiAddressModel.city = addressObj.optString("city");
					mZiTiAddressModel.area = addressObj.optString("area");
					articles.add(mZiTiAddressModel);
				}
				return articles;
			}
		} catch (JSONException e) {
			
		}
		return null;
	}
	

	/**
	 * 解析修改、添加数据 收货人信息的 地址
	 */
	public static Map getAddressInfos(String content) {
		// Returns a map with "model" for the address being edited and province_list, city_list and
		// area_list for the pickers. Each key is present only when its data exists, and a missing
		// result object gives null.
		Map map = new WeakHashMap();
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}

				JSONArray now_adress = result.optJSONArray("now_adress");
				if (now_adress != null && now_adress.length() != 0) {
					// Only the first entry of now_adress is used; any further entries are ignored.
					JSONObject addressObj = now_adress.optJSONObject(0);
					// 创建当前地址对象，并赋值
					NowAdressModel temp = new NowAdressModel();

					temp.adress_id = addressObj.optString("adress_id");
					temp.uid = addressObj.optString("uid");
					temp.name = addressObj.optString("name");
					temp.phone = addressObj.optString("phone");

					temp.province = addressObj.optString("province");
					temp.city = addressObj.optString("city");
					temp.area = addressObj.optString("area");
					temp.adress = addressObj.optString("adress");
					temp.zipcode = addressObj.optString("zipcode");
					// The JSON key is "default", stored as defaults; longitude and latitude are
					// NaN when missing.
					temp.defaults = addressObj.optInt("default");
					temp.longitude = addressObj.optDouble("longitude");
					temp.latitude = addressObj.optDouble("latitude");

					temp.detail = addressObj.optString("detail");

					map.put("model", temp);
				}
				JSONArray province_list = result.optJSONArray("province_list");
				if (province_list != null && province_list.length() != 0) {
					int size = province_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = province_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("province_list", articles);
				}
				JSONArray city_list = result.optJSONArray("city_list");
				if (city_list != null && city_list.length() != 0) {
					int size = city_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = city_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("city_list", articles);
				}
				JSONArray area_list = result.optJSONArray("area_list");
				if (area_list != null && area_list.length() != 0) {
					int size = area_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = area_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("area_list", articles);
				}
				return map;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析城市列表和区域列表
	 */
	public static Map changeAddress(String content) {
		// Returns city_list and area_list for a changed selection, each key present only when its
		// array has items; a missing result object gives null.
		Map map = new WeakHashMap();
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray city_list = result.optJSONArray("city_list");
				if (city_list != null && city_list.length() != 0) {
					int size = city_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = city_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("city_list", articles);
				}
				JSONArray area_list = result.optJSONArray("area_list");
				if (area_list != null && area_list.length() != 0) {
					int size = area_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = area_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("area_list", articles);
				}
				return map;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析搜索到的地址列表，跳过没有经纬度的地址
	 */
	public static List<SearchAddressModle> parserSearchAddressModel(
			String content) {
		// Keeps only search hits that have usable coordinates. Entries whose lat or long is "" or
		// "null" are skipped, because optString gives "" for a missing key and the text "null" for
		// a JSON null.
		List addList = new ArrayList();
		SoftReference<List> lsoftReference = new SoftReference<List>(addList);

		if (content == null) {
			return null;
		}
		try {

			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);

			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;

			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				int size = result.length();
				for (int i = 0; i < size; i++) {
					JSONObject dateObj = result.optJSONObject(i);
					// 经纬度
					String lat = dateObj.optString("lat");
					String lng = dateObj.optString("long");
					if (lat != null && !lat.equals("") && lng != null
							&& !lng.equals("") && !lat.equals("null")
							&& !lng.equals("null")) {
						SearchAddressModle model = new SearchAddressModle();
						// 名字
						model.name = dateObj.optString("name");
						model.lat = lat;
						model.lng = lng;
						// 真实地址
						model.address = dateObj.optString("address");
						// 距离
						model.distance = dateObj.optString("distance");
						addList.add(model);
					}
				}
				// Success can return an empty list when every entry lacked coordinates.
				return addList;
			}

		} catch (JSONException e) {

		}
		return null;
	}

	/**
	 * 解析包在回调函数中的附近地址（pois）
	 */
	public static List getAllAddressByLocation(String content) {
		// Parses a response wrapped in a callback call, such as cb({...}). The JSON is taken from
		// after the first "(" up to, but not including, the last character. The status field, not
		// errorCode, must be "0", and each point's y becomes lat and x becomes lng.
		List addList = new ArrayList();
		SoftReference<List> lsoftReference = new SoftReference<List>(addList);
		if (content == null) {
			return null;
		}
		try {
			int argsdex = content.indexOf("(");

			// A "(" at index 0 or no "(" at all returns null, since argsdex must be greater than
			// 0.
			if (argsdex > 0) {
				if (content == null) {
					return null;
				}
				// 截取出json字符串
				String subSrt = content.substring(argsdex + 1,
						content.length() - 1);
				JSONObject jsonObject = new JSONObject(subSrt);

				ERRORCODE = jsonObject.optString("status");
				if (ERRORCODE == null || !ERRORCODE.equals("0")) {
					return null;
				} else {
					JSONObject result = jsonObject.optJSONObject("result");
					JSONArray poisArray = result.optJSONArray("pois");
					if (poisArray != null && !poisArray.equals("")
							&& !poisArray.equals("null")) {
						for (int i = 0; i < poisArray.length(); i++) {
							JSONObject dateObj = poisArray.optJSONObject(i);
							String name = dateObj.optString("name");
							String address = dateObj.optString("addr");
							String lat = dateObj.optJSONObject("point")
									.optString("y");
							String lng = dateObj.optJSONObject("point")
									.optString("x");
							// Points missing a name, address or either coordinate are skipped.
							if (name != null && !name.equals("")
									&& address != null && !address.equals("")
									&& lat != null && !lat.equals("")
									&& lng != null && !lng.equals("")) {
								SearchAddressModle model = new SearchAddressModle();
								// 名字
								model.name = name;
								// 详细地址
								model.address = address;
								model.lat = lat;
								model.lng = lng;
								addList.add(model);
							}
						}
						return addList;
					}
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}


	/**
	 * Maps a place search response through Gson onto GoogleAddrLatlng and returns one GroupAddress
	 * per result, with place_id as adress_id. Null input gives an empty list, and malformed JSON
	 * raises Gson's exception because nothing here catches it.
	 */
	public static List<GroupAddress> getAddrByGoogle(String json){
		List<GroupAddress> dateList = new ArrayList<>();
		if (json!=null){
			Gson gson = new Gson();
			GoogleAddrLatlng googleAddrLatlng = gson.fromJson(json,GoogleAddrLatlng.class);
			if (googleAddrLatlng!=null){
				if (googleAddrLatlng.getResults()!=null&&googleAddrLatlng.getResults().size()>0){
					for (GoogleAddrLatlng.ResultsBean resultsBean:googleAddrLatlng.getResults()){
						GroupAddress mGroupAddress = new GroupAddress();
						mGroupAddress.name = resultsBean.getName();
						mGroupAddress.adress_id = resultsBean.getPlace_id();
						mGroupAddress.lat = resultsBean.getGeometry().getLocation().getLat();
						mGroupAddress.lng = resultsBean.getGeometry().getLocation().getLng();
						dateList.add(mGroupAddress);

					}
				}
			}

		}
		return dateList;
	}
	/**
	 * 解析google 地址 新
	 */
	public static List<GroupAddress> getAddrByGoogleNew(String content) {
		// Keeps only results whose geometry.location_type is ROOFTOP, RANGE_INTERPOLATED or
		// GEOMETRIC_CENTER, and drops later results with a name already in the list. Empty input
		// or a JSONException gives an empty or partly filled list, never null.
		ArrayList<GroupAddress> googleAddressList = new ArrayList<>();
		try {
			if(TextUtils.isEmpty(content)){
				return googleAddressList;
			}
			JSONObject mJSONObject = new JSONObject(content);
			JSONArray jsonArray=mJSONObject.optJSONArray("results");
			if(jsonArray!=null&&jsonArray.length()!=0){
				int arrLength=jsonArray.length();
				for(int i=0;i<arrLength;i++){
					JSONObject itemJsonObject=jsonArray.optJSONObject(i);
					if(itemJsonObject!=null){
						JSONObject geometryJsonObject=itemJsonObject.optJSONObject("geometry");
						if(geometryJsonObject!=null){
							 String location_type=geometryJsonObject.optString("location_type");
							 if(!TextUtils.isEmpty(location_type)){
								 if(location_type.equals("ROOFTOP")||location_type.equals("RANGE_INTERPOLATED")||location_type.equals("GEOMETRIC_CENTER")){
									 GroupAddress groupAddress=new GroupAddress();
									 // formatted_address becomes the name, and that name is what
									 // addAddressList compares when removing repeats.
									 groupAddress.name = itemJsonObject.optString("formatted_address");
									 groupAddress.place_id = itemJsonObject.optString("place_id");
									 JSONObject locationJsonObject=geometryJsonObject.optJSONObject("location");
									 if(locationJsonObject!=null){
										 // The coordinates go to latNew and lngNew; when location
										 // is missing they keep their defaults.
										 groupAddress.latNew = locationJsonObject.optDouble("lat");
										 groupAddress.lngNew = locationJsonObject.optDouble("lng");
									 }
									 addAddressList(googleAddressList,groupAddress);
								 }
							 }
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return googleAddressList;
	}
	// 名称已在列表中的地址不再添加
	public static void addAddressList(List<GroupAddress> groupAddressList,GroupAddress mGroupAddress){
		// Adds the address unless an entry already in the list has the same non-empty name. The
		// loop stops at the first match, so with names "A" and "B" present, adding "B" is refused
		// while adding "C" appends it. An empty name on either side never counts as a match, so
		// unnamed addresses are always added.
		boolean flag=true;
		for (GroupAddress itemGroupAddress : groupAddressList) {
			if(!TextUtils.isEmpty(itemGroupAddress.name)){
				if(!TextUtils.isEmpty(mGroupAddress.name)){
					if(itemGroupAddress.name.equals(mGroupAddress.name)){
						flag=false;
						break;
					}else{
						flag=true;
					}
				}else{
					flag=true;
				}
			}else{
				flag=true;
			}
		}
		if(flag){
			groupAddressList.add(mGroupAddress);
		}
	}
	/**
	 * Maps an autocomplete response through Gson onto GoogleAddr and returns one GroupAddress per
	 * prediction, with the description as name and place_id as adress_id. Null input gives an
	 * empty list.
	 */
	public static List<GroupAddress> getinputByGoogle(String json){
		List<GroupAddress> dateList = new ArrayList<>();
		if (json!=null){
			Gson gson = new Gson();
			GoogleAddr googleAddrLatlng = gson.fromJson(json,GoogleAddr.class);
			if (googleAddrLatlng!=null){
				if (googleAddrLatlng.getPredictions()!=null&&googleAddrLatlng.getPredictions().size()>0){
					for (GoogleAddr.PredictionsBean resultsBean:googleAddrLatlng.getPredictions()){
						GroupAddress mGroupAddress = new GroupAddress();
						mGroupAddress.name = resultsBean.getDescription();
						mGroupAddress.adress_id = resultsBean.getPlace_id();
						dateList.add(mGroupAddress);

					}
				}
			}

		}
		return dateList;
	}


	/**
	 * 解析google地址，获取经纬度和地址名称
	 */
	public static GroupAddress getLatlngByPlaceid(String mGoogleAddress){
		// Returns a GroupAddress filled from a place detail response. If any level from result
		// down to location is missing, or the input is null, a blank GroupAddress comes back
		// instead of null, so callers must check the fields.
		GroupAddress mGroupAddress = new GroupAddress();
		if (mGoogleAddress!=null){
			Gson gson = new Gson();
			GoogleAddrDetailModel model = gson.fromJson(mGoogleAddress,GoogleAddrDetailModel.class);
			if (model!=null&&model.getResult()!=null&&model.getResult().getGeometry()!=null&&model.getResult().getGeometry().getLocation()!=null){
				mGroupAddress.lat = model.getResult().getGeometry().getLocation().getLat();
				mGroupAddress.lng = model.getResult().getGeometry().getLocation().getLng();
				mGroupAddress.name = model.getResult().getName();
				// formatted_address is stored as area_txt, beside the short name.
				mGroupAddress.area_txt = model.getResult().getFormatted_address();
			}
		}
		return mGroupAddress;
	}
	/**
	 * 解析google地址，获取经纬度和地址名称（新）
	 */
	public static GroupAddress getLatlngByPlaceidNew(String mGoogleAddress){
		// Reads lat, lng, address_name and adress directly under result. A parse failure is
		// printed and returns a blank GroupAddress; missing coordinates are NaN.
		GroupAddress mGroupAddress = new GroupAddress();
		try {
			JSONObject mJSONObject = new JSONObject(mGoogleAddress);
			JSONObject mResultJsonObject=mJSONObject.optJSONObject("result");
			if(mResultJsonObject!=null){
				mGroupAddress.lat = mResultJsonObject.optDouble("lat");
				mGroupAddress.lng = mResultJsonObject.optDouble("lng");
				mGroupAddress.name = mResultJsonObject.optString("address_name");
				mGroupAddress.area_txt = mResultJsonObject.optString("adress");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGroupAddress;
	}
	/**
	 * 获取拼团数据（sparseArray 包含 1：轮播图，2：拼团详情，3：拼团标签，4：拼团规则，5：商家列表，6：拼团评价，
	 * 7：温馨提示，8-11：分享数据，12：可参与的团）
	 */
	public static SparseArray getPGroupData(String content) {
		// Parses a pin-group detail into a SparseArray using the integer keys listed in the method
		// comment. Key 2 is always present on success, while the other keys appear only when their
		// data has items. A missing now_group object gives null.
		SparseArray sparseArray = new SparseArray();
		// 空检查
		if (content == null) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);

			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {

				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}
				
				// 解析轮播图 img_arr
				JSONObject now_group_obj = result.optJSONObject("now_group");
				// now_group is required because both the carousel and the key 2 detail come from
				// it.
				if (now_group_obj == null) {
					return null;
				}
				JSONArray mJSONArray = now_group_obj.optJSONArray("img_arr");
				if (mJSONArray != null && mJSONArray.length() != 0) {
					int size = mJSONArray.length();
					ArrayList<String> mResultList = new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						mResultList.add(mJSONArray.optString(i));
					}
					sparseArray.put(1, mResultList);
				}
				// 解析拼团详情：group_name
				PGroupModel mGroupModel = new PGroupModel();
				mGroupModel.group_name = now_group_obj.optString("group_name");
				mGroupModel.group_desc = now_group_obj.optString("group_desc");
				mGroupModel.group_start_time = now_group_obj
						.optLong("group_start_time");
				mGroupModel.now_server_time = now_group_obj
						.optLong("now_server_time");
				mGroupModel.price = now_group_obj.optString("price");
				mGroupModel.is_collect = now_group_obj.optInt("is_collect");
				mGroupModel.time_desc = now_group_obj.optString("time_desc");
				mGroupModel.wx_cheap = now_group_obj.optDouble("wx_cheap");
				mGroupModel.score = now_group_obj.optInt("score");
				mGroupModel.score_money = now_group_obj.optString("score_money");
				mGroupModel.invite_num = now_group_obj.optString("invite_num");
				mGroupModel.pin_num = now_group_obj.optString("pin_num");
				mGroupModel.old_price = now_group_obj.optString("old_price");
				mGroupModel.content = now_group_obj.optString("content");
				// pin_need_num and can_join are ints, 0 when missing, while pin_num stays text.
				mGroupModel.pin_need_num = now_group_obj
						.optInt("pin_need_num");
				mGroupModel.score_mean = now_group_obj.optDouble("score_mean");
				mGroupModel.reply_count = now_group_obj.optInt("reply_count");
				mGroupModel.can_join = now_group_obj.optInt("can_join");
				sparseArray.put(2, mGroupModel);

				// 解析拼团标签：data : result:{"pin_sign":[]}
				JSONArray pin_sign_arr = result.optJSONArray("pin_sign");
				if (pin_sign_arr != null && pin_sign_arr.length() != 0) {
					int size = pin_sign_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						mResultList.add(pin_sign_arr.optString(i));
					}
					sparseArray.put(3, mResultList);
				}
				// 解析拼团规则：data : result:{"pin_rule":[]}
				JSONArray pin_rule_arr = result.optJSONArray("pin_rule");
				if (pin_rule_arr != null && pin_rule_arr.length() != 0) {
					int size = pin_rule_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						mResultList.add(pin_rule_arr.optString(i));
					}
					sparseArray.put(4, mResultList);
				}
				// 解析商家列表 store_list
				JSONArray store_list_arr = result.optJSONArray("store_list");
				if (store_list_arr != null && store_list_arr.length() != 0) {
					int size = store_list_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = store_list_arr.optJSONObject(i);
						// 创建商家信息对象，并赋值
						NewGroupMerchanterModel temp = new NewGroupMerchanterModel();
						temp.store_id = addressObj.optString("store_id");
						temp.name = addressObj.optString("name");

						// 区域名称
						temp.area_name = addressObj.optString("area_name");
						// 街道
						temp.address = addressObj.optString("adress");
						// 距离
						temp.range = addressObj.optString("range");
						temp.phone = addressObj.optString("phone");
						mResultList.add(temp);
					}
					sparseArray.put(5, mResultList);
				}
				// 解析拼团评价： reply_list
				JSONArray reply_list_arr = result.optJSONArray("reply_list");
				if (reply_list_arr != null && reply_list_arr.length() != 0) {
					int size = reply_list_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {

						JSONObject addressObj = reply_list_arr.optJSONObject(i);

						NewPingJiaModel temp = new NewPingJiaModel();

						String nickname = addressObj.optString("nickname");
						temp.nickname = nickname;
						String add_time = addressObj.optString("add_time");
						temp.add_time = add_time;
						String comment = addressObj.optString("comment");
						temp.comment = comment;
						String merchant_reply_content = addressObj
								.optString("merchant_reply_content");
						temp.merchant_reply_content = merchant_reply_content;

						double score = addressObj.optDouble("score");
						temp.score = score;

						JSONArray pics_arr = addressObj.optJSONArray("pics");
						if (pics_arr != null && pics_arr.length() != 0) {
							List<String> pic_list = new ArrayList<>();
							int size2 = pics_arr.length();
							for (int j = 0; j < size2; j++) {
								pic_list.add(pics_arr.optString(j));
							}
							temp.picList = pic_list;

						}

						mResultList.add(temp);
					}
					sparseArray.put(6, mResultList);
				}
				// 解析温馨提示 cue_arr
				JSONArray cue_arr = result.optJSONArray("cue_arr");
				if (cue_arr != null && cue_arr.length() != 0) {
					int size = cue_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = cue_arr.optJSONObject(i);
						// 创建温馨提示，并赋值
						KeyValueModel temp = new KeyValueModel();
						temp._key = addressObj.optString("key");
						temp._value = addressObj.optString("value");
						mResultList.add(temp);
					}
					sparseArray.put(7, mResultList);
				}
				// 解析可参与的团 can_join
				JSONArray can_join_arr = result.optJSONArray("can_join");
				if (can_join_arr != null && can_join_arr.length() != 0) {
					int size = can_join_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = can_join_arr.optJSONObject(i);
						// 创建可参与的团，并赋值
						CanJoinModel temp = new CanJoinModel();
						temp.nickname = addressObj.optString("nickname");
						temp.need_num = addressObj.optString("need_num");
						temp.avatar = addressObj.optString("avatar");
						temp.price = addressObj.optString("price");
						// end_time and server_time are longs, 0 when missing.
						temp.end_time = addressObj.optLong("end_time");
						temp.server_time = addressObj.optLong("server_time");
						temp.group_id = addressObj.optString("group_id");
						temp.id = addressObj.optString("id");
						mResultList.add(temp);
					}
					sparseArray.put(12, mResultList);
				}
				// 解析分享数据 share
				JSONObject share_obj = result.optJSONObject("share");
				if (share_obj != null) {
					// Keys 8 to 11 hold the share url, pic, title and content as strings, all set
					// together when share exists.
					sparseArray.put(8, share_obj.optString("url"));
					sparseArray.put(9, share_obj.optString("pic"));
					sparseArray.put(10, share_obj.optString("title"));
					sparseArray.put(11, share_obj.optString("content"));
				}
				return sparseArray;
			}

		} catch (JSONException e) {

		}

		return null;
	}

	/**
	 * 解析alipay签名 data : result{}
	 */
	public static String parserAliPayString(String content) {
		// 空检查
		if (content == null) {
			// Returns result.alipay_sign as text. optString gives "" when the key is absent, so
			// success without a signature returns an empty string, not null.
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);
			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				String alipay_sign = result.optString("alipay_sign");
				return alipay_sign;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析alipay回调地址 data : result:{"url":""}
	 */
	public static String app_alipay_back(String content) {
		// 空检查
		if (content == null) {
			// Returns result.url as text, "" when the key is absent; rejected envelopes and parse
			// errors give null.
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);
			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				String alipay_sign = result.optString("url");
				return alipay_sign;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	// 返回 "纬度,经度"
	public static String getlocation(String content){
		// Maps the response through Gson onto LocationModel and joins latitude and longitude with
		// a comma; for example, lat "31.2" and lng "121.5" give "31.2,121.5". A missing part, or
		// any exception from Gson, gives null.
		if(content == null){
			return null;
		}
		try {
			Gson gson = new Gson();
			LocationModel model = gson.fromJson(content, LocationModel.class);
			if (model!=null&&model.getResult()!=null&&model.getResult().getLat()!=null&&model.getResult().getLng()!=null){
				String lat = model.getResult().getLat();
				String lng = model.getResult().getLng();
				String location=lat+","+lng;
				return location;
			}
		}catch (Exception e){
		}
		return null;
	}

	/**
	 * Despite the name, this returns a String, not a parser; pass the result to new JSONObject. A
	 * null input comes back as null.
	 */
	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
		return in;
	}
}
