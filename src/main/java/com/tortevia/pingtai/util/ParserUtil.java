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

/**
 * Parses JSON API responses into app configuration and display data.
 */
public class ParserUtil {
    private static final String TAG = "ParserUtil";
    private static String ERRORCODE;
    private static String ERRORMSG;

    /**
     * 解析网络配置信息
     */
    public static SparseArray getNetInfos(String json) {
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
                if (node == null) {
                    return null;
                }
                String privacy_policy_url = node.optString("privacy_policy_url");
                String privacy_policy_md5 = node.optString("privacy_policy_md5");
                String register_agreement_md5 = node.optString("register_agreement_md5");
                SHTApp.is_hark_system = node.optBoolean("is_hark_system");
                String code_captcha_url = node.optString("code_captcha_url");
                SPUtils.getInstance("users").put("code_captcha_url",code_captcha_url);

                SparseArray infos = new SparseArray();
                infos.put(22, privacy_policy_url);
                infos.put(23,register_agreement_md5);
                infos.put(24,privacy_policy_md5);
                infos.put(214,node.optInt("is_open_pay_for_others"));
                ConfigurationParametersModel paremsModel = new ConfigurationParametersModel();
                JSONObject agentInfo = node.optJSONObject("city");
                int many_city = node.optInt("many_city");
                JSONObject wxAppInfo = node.optJSONObject("pay_share");
                JSONObject versionInfo = node.optJSONObject("appConfig");
                SHTApp.wap_around_show_type = node.optInt("wap_around_show_type");
                JSONObject config = node.optJSONObject("config");
                JSONObject house = node.optJSONObject("house");
                JSONArray url_check_arr = node.optJSONArray("url_check_arr");
                JSONObject house1 = node.optJSONObject("house");
                if(null!=house1){
                    SHTApp.show_open_door_btn = house1.optInt("show_open_door_btn");
                }

                SHTApp.sLoginSupportPhone = node.optBoolean("mobile_code_login");//验证码登录
                SHTApp.is_app_adver = node.optBoolean("is_app_adver");//开屏广告配置

                //猜你喜欢样式切换
                SHTApp.setCaiNiXiHuanType(node.optString("home_like_type"));
                SHTApp.search_default_type = node.optString("search_default_type");//默认搜索分类

                if(house != null) {
                    String house_door = house.optString("house_door");
                    String house_open = house.optString("house_open");
                    String show_open_door_btn = house.optString("show_open_door_btn");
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
                    houseStore.commit();
                }
                if (config != null) {

                    String systemType = config.optString("system_type");
                    if(!StringUtils.isEmpty(systemType)){
                        if("village".equals(systemType)){
                            SHTApp.is_village_system = true;
                        }
                    }
                        String mobile_index_tpl = config.optString("mobile_index_tpl");
                        if(!TextUtils.isEmpty(mobile_index_tpl) && mobile_index_tpl.equals("pure")){
                            SHTApp.is_app_adver = true;
                        }else{
                            SHTApp.is_app_adver = false;
                        }


                    if(config.has("merchant_not_show_sale_num")) {
                        SHTApp.is_merchant_not_show_sale_num = config.optBoolean("merchant_not_show_sale_num");
                    }


                    paremsModel.pay_alipay_app_open = config.optInt("pay_alipay_app_open");
                    paremsModel.pay_alipay_app_pid = config.optString("pay_alipay_app_pid");
                    paremsModel.pay_alipay_app_count = config.optString("pay_alipay_app_count");
                    paremsModel.pay_alipay_app_private_key = config.optString("pay_alipay_app_private_key");

                     paremsModel.new_pay_alipay_app_pid = config.optString("new_pay_alipay_app_pid");
                    paremsModel.new_pay_alipay_app_private_key = config.optString("new_pay_alipay_app_private_key");



                    paremsModel.group_alias_name = config.optString("group_alias_name");
                    paremsModel.meal_alias_name = config.optString("meal_alias_name");

                    SHTApp.have_appoint = config.optInt("have_appoint");//是否开启预约
                    SHTApp.group_alias_name = config.optString("group_alias_name");
                    SHTApp.meal_alias_name = config.optString("meal_alias_name");
                    SHTApp.shop_alias_name = config.optString("shop_alias_name");
                    SHTApp.cash_alias_name = config.optString("cash_alias_name");
                    SHTApp.open_score_fenrun = config.optString("open_score_fenrun");
                    SHTApp.find_msg = config.optInt("find_msg");
                    if (config.optInt("open_score_fenrun") == 1) {
                        SHTApp.isBuildNew = true;
                    }
                    SHTApp.fenrun_btn_location = config.optInt("fenrun_btn_location");
                    SHTApp.fenrun_award_url = config.optString("fenrun_award_url");
                    SHTApp.fenrun_money_url = config.optString("fenrun_money_url");
                    boolean shop_show_delivermoney = config.optBoolean("shop_show_delivermoney");
                    SHTApp.open_multilingual = config.optInt("open_multilingual");

                    SHTApp.is_demo_domain = config.optBoolean("is_demo_domain");
                    SHTApp.country_code = config.optString("country_code");
                    SHTApp.map_config = config.optString("map_config");


                    infos.put(16, shop_show_delivermoney);

                    //多语言相关参数
                    JSONObject lang_config = config.optJSONObject("lang_config");
                    if(lang_config != null ) {
                        JSONArray languagelist = lang_config.optJSONArray("lang_list");
                        if (languagelist != null && languagelist.length() > 0) {
                            SHTApp.language_list.clear();
                            for (int j = 0; j < languagelist.length(); j++) {
                                JSONObject mJson = languagelist.optJSONObject(j);
                                if(mJson != null){
                                    Gson gson1 = new Gson();
                                    LanglistModel langlistModel = gson1.fromJson(mJson.toString(), LanglistModel.class);
                                    SHTApp.language_list.add(langlistModel);
                                }
                            }
                        }
                        String now_lang = lang_config.optString("now_lang");
                        if(now_lang != null && !now_lang.equals("")){
                            SHTApp.now_lang_value = now_lang;
                        }
                    }
                    String currency_symbol = config.optString("Currency_symbol");
                    if(currency_symbol != null){
                        SHTApp.urrency_symbol = currency_symbol;
                        if(TextUtils.isEmpty(SHTApp.urrency_symbol)){
                            SHTApp.urrency_symbol = "¥";
                        }
                    }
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
                        infos.put(101, item);
                    }
                    int order_status_interval = node.optInt("order_status_interval");
                    SPUtils.getInstance("config").put("order_status_interval", order_status_interval);
                    SHTApp.footer_menu_bgcolor = node.optString("footer_menu_bgcolor");
                    SHTApp.footer_menu_txtactivecolor = node.optString("footer_menu_txtactivecolor");
                    SHTApp.footer_menu_txtcolor = node.optString("footer_menu_txtcolor");
                    SHTApp.international_phone = config.optBoolean("international_phone");

                    SHTApp.shop_alias_name = config.optString("shop_alias_name");
                    SHTApp.classify_name = config.optString("classify_name");

                    SHTApp.open_voice_search = config.optInt("open_voice_search");
                    SHTApp.house_show_center = config.optInt("house_show_center");
                    SHTApp.house_name = config.optString("house_name");
                    SHTApp.house_position = config.optInt("house_position");
                    SHTApp.house_market_name = config.optString("house_market_name");
                }

                if (agentInfo != null && wxAppInfo != null
                        && versionInfo != null) {

                    paremsModel.area_id = agentInfo.optString("area_id");
                    paremsModel.area_name = agentInfo.optString("area_name");
                    paremsModel.many_city = many_city;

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
                    paremsModel.versionCode = versionInfo
                            .optInt("android_version_code");
                    paremsModel.versionName = versionInfo
                            .optString("android_version");
                    paremsModel.about = versionInfo.optString("android_version_desc");

                    infos.put(1, paremsModel);

                    SHTApp.isMustUpdateApp = versionInfo
                            .optBoolean("android_must_upgrade");

                    JSONArray menuList = node
                            .optJSONArray("footer_menu_list");

                    SHTApp.register_agreement_url = node.optString("register_agreement_url");
                    if (!TextUtils.isEmpty(node.optString("score_name"))) {
                        SHTApp.score_name = node.optString("score_name");// 积分名称
                    }


                    if (menuList != null && menuList.length() != 0) {
                        int tabnum = menuList.length();
                        infos.put(20, tabnum);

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
                    if (url_check_arr != null && url_check_arr.length() != 0) {
                        int length = url_check_arr.length();
                        List<String> url_check_list = new ArrayList<String>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = url_check_arr.optJSONObject(i);
                            if (jsonObject != null) {
                                String key = jsonObject.optString("key");
                                url_check_list.add(key);
                            }
                        }
                        infos.put(15, url_check_list);
                    }
                } else {
                    return null;
                }

                return infos;
            } else {
                SHTApp.errorCode = ERRORCODE;
                SHTApp.errorMsg = ERRORMSG;
            }

        } catch (JSONException ex) {
        }
        return null;
    }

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
                    int open_tx_live = node.optInt("open_tx_live");
                    String tx_live_userName = node.optString("tx_live_userName");
                    String my_userName = node.optString("my_userName");
                    appStore.putInt("open_tx_live", open_tx_live);
                    appStore.putString("tencent_sdkAppID", tencent_SDKAppID);
                    appStore.putString("tx_live_userName", tx_live_userName);
                    appStore.putString("my_userName", my_userName);
                    appStore.commit();
                }
            }

        } catch (JSONException e) {
        }
    }


    public static Map getLangPackage(String json) {

        Map<String, String> result = new HashMap<>();
        if (json != null) {
            try {
                JSONObject paramsNode = new JSONObject(json);
                ERRORCODE = paramsNode.optString(Node.errorCode);
                ERRORMSG = paramsNode.optString(Node.errorMsg);
                if(ERRORCODE != null && ERRORCODE.equals("0") && paramsNode.optJSONObject("result") != null) {
                    Gson gson = new Gson();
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
                if(node == null){
                    return null;
                }
                JSONArray slidearr = node.optJSONArray("slider");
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
                        sortModels.add(sortArr.optInt(i));
                    }
                    ret.put(0, sortModels);
                }
                //菜单
                JSONObject categoryObj = node.optJSONObject("category");
                if(categoryObj != null) {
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
                        ret.put(sort, mainMenuModels);
                    }
                }

                //新闻
                JSONObject articleObj = node.optJSONObject("news");
                if(articleObj != null) {
                    int sort = articleObj.optInt("sort");
                    JSONArray articleArr = articleObj.optJSONArray("list");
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
                    ret.put(sort, cNewsModels);
                }


                //BBS
                JSONObject bbsObj = node.optJSONObject("bbs");
                if(bbsObj != null) {
                    int sort = bbsObj.optInt("sort");
                    String bbs_url = bbsObj.optString("bbs_url");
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
                            group.price = group_obj.optDouble("price");
                            group.wx_cheap = group_obj.optDouble("wx_cheap");
                            group.sale_count = group_obj.optInt("sale_count");
                            cGroupModels.add(group);
                        }
                    }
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
                            mealModel.mean_money = meal_obj.optDouble("mean_money");
                            mealModel.more_url = list_url;
                            mealModel.store_type = meal_obj.optInt("store_type");
                            mealModel.range = meal_obj.optString("range");
                            mealModel.sale_count = meal_obj.optInt("sale_count");
                            cMealModels.add(mealModel);
                        }
                    }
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
                            appointModel.payment_money = appoint_obj.optDouble("payment_money");
                            cAppointModels.add(appointModel);
                        }
                    }
                    ret.put(sort, cAppointModels);
                }
            } else {
                return null;
            }
        } catch (JSONException ex) {
            ret = null;
        }
        return ret;
    }
}
